/*
 * Shows the project's parts as a horizontal timeline and converts the horizontal scroll offset
 * into a frame number for a FrameNumberListener. setVideoProject builds one handler per part and a
 * new adapter. Scroll deltas are summed in nowMove only while the activity's player is playing. A
 * touch while paused reports the frame for the current nowMove. setActivity must be called before
 * scrolling starts, because onScrolled dereferences the activity without a null check.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.widgets.adapters.TimelineAdapter;

import mobi.charmer.ffplayerlib.core.VideoProject;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressView extends FrameLayout {

    private RecyclerView recyclerView;
    private TimelineAdapter adapter;
    private VideoEditorActivity activity;
    private LinearLayoutManager layoutManager;

    private List<PartShowHandler> partShowList;

    /**
     * Summed horizontal scroll in pixels, clamped so it never goes below 0.
     */
    private int nowMove;
    //为true时滑动不通知帧号
    private boolean inhibitSeek;
    //是否忽略滑动事件
    private boolean ignoreScroll;

    //滑动状态
    private int scrollState;

    public VideoProgressView(Context context) {
        super(context);
        initView();
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 获取移动的位置
     */
    public int getNowMove() {
        return nowMove;
    }
    public List<PartShowHandler> getPartShowList() {
      return   partShowList;

    }

    /** Lists the project's parts, one PartShowHandler each; call again after the parts change. */
    public void setVideoProject(VideoProject project, TimelineAdapter.TimelineListener listener) {
        // Builds a new list on each call. The flag is true for every part except the first.
        partShowList = new ArrayList<>();
        for (int i = 0; i < project.getVideoParts().size(); i++) {
            partShowList.add(new PartShowHandler(getContext(), project.getVideoParts().get(i), i > 0));
        }
        adapter = new TimelineAdapter(partShowList, listener);
        recyclerView.setAdapter(adapter);
    }

    public void setActivity(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires setVideoProject to have run first; otherwise adapter is null.
     */
    public void setClickItem(boolean click) {
        adapter.setClickEnabled(click);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_video_progress, this, true);

        recyclerView = findViewById(com.mobi.giphy.R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Returns false so the RecyclerView still handles the touch. When the player is paused,
        // this reports the frame at the stored offset.
        recyclerView.setOnTouchListener((v, event) -> {
            if (activity != null && activity.getPlayView() != null && !activity.getPlayView().isPlaying()){
                notifyFrameNumber(nowMove);
            }
            return false;
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            long lastTime=0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!ignoreScroll && activity.getPlayView().isPlaying()) {
                    nowMove += dx;
                    if (nowMove < 0) {
                        nowMove = 0;
                    }
                    // This only skips a report when two scrolls fall in the same millisecond.
                    if (System.currentTimeMillis() - lastTime > 0 ) {
                        if (!inhibitSeek && !ignoreScroll){
                            notifyFrameNumber(nowMove);
                        }
                        lastTime=System.currentTimeMillis();
                    }
                }
            }
        });
    }

    /**
     * Walks the parts, adding their widths until the total reaches nowMove, and adds up the frames
     * of every part fully passed. For example, with widths 100 and 200 and nowMove 150, the first
     * part adds its full frame length. The second part then gives moveW 50. With extraWidth 20, no
     * head transition and 90 frames, percent is 30/180, which adds 15 frames. If nowMove is past
     * all parts, nothing is reported.
     */
    private void notifyFrameNumber(int nowMove) {
        if (partShowList == null)
            return;

        int frameNumber = 0, nowSumWidth = 0;
        for (int position = 0; position < partShowList.size(); position++) {
            PartShowHandler part = partShowList.get(position);
            nowSumWidth += part.getTotalWidth();
            if (nowSumWidth >= nowMove) {
                //当前part移动距离
                int moveW = nowMove - (nowSumWidth - part.getTotalWidth());
                if (part.getHeadTransition() == null) {
                    if (moveW >= part.getExtraWidth()) {
                        float percent = (moveW - part.getExtraWidth()) / (float) (part.getTotalWidth() - part.getExtraWidth());
                        frameNumber += Math.round(part.getFrameLength() * percent);
                    }
                } else {
                    // Frames taken by the head transition are its duration divided by the part's
                    // per-frame wait time. Inside the extra-width zone, the result stays at the
                    // transition's end frame.
                    int tranFrame = (int) Math.round(part.getHeadTransitionDuration() / part.getPart().getFrameWaitTime());
                    if (moveW < part.getExtraWidth()) {
                        frameNumber += tranFrame;
                    } else {
                        float percent = (moveW - part.getExtraWidth()) / (float) (part.getTotalWidth() - part.getExtraWidth());
                        frameNumber += tranFrame + Math.round((part.getFrameLength() - tranFrame) * percent);
                    }
                }
                if (frameNumber < 0)
                    frameNumber = 0;

                if (frameListener != null)
                    frameListener.moveFrameNumber(frameNumber);
                return;
            }
            frameNumber += part.getFrameLength();
        }
    }

    private FrameNumberListener frameListener;

    public void setListener(FrameNumberListener listener) {
        frameListener = listener;
    }

    public interface FrameNumberListener {
        void moveFrameNumber(int frameNumber);
    }

}
