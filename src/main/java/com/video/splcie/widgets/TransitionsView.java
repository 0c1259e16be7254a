/*
 * Panel for picking the transition from the previous video part into this one. Resources from
 * TransManager are split at getProIndex into a basic list and a pro list, each shown by its own
 * TransAdapter in a six-column grid. A click in either list applies the transition to the project,
 * records its type and clears the other list's selection. The done button is wired only by
 * setOnDoneListener; it can first copy the chosen type onto every other part, then passes the
 * click to the caller's listener.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.resources.TransManager;
import com.video.splcie.widgets.adapters.TransAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.core.CloneableVideoSource;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.core.VideoTransition;
import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.resource.TransRes;
import mobi.charmer.lib.resource.WBRes;

/**
 * 显示转场效果的view，包括基础转场与pro转场
 */
public class TransitionsView extends FrameLayout {
    private RecyclerView freeRecycler;
    private RecyclerView proRecycler;
    private TransAdapter freeAdapter;
    private TransAdapter proAdapter;
    private VideoPart videoPart;
    private ImageView backImage;
    private Handler handler = new Handler();

    private TransitionListener listener;
    private boolean allTransSelected = false;
    private VideoProject project;
    /**
     * Set by any item click; nothing in this class resets it.
     */
    private boolean transitionChanged;
    private View.OnClickListener doneListener;
    /**
     * Holds the type of the last clicked item, which the done button uses to find the resource to
     * apply to all parts. It stays NONE until an item is clicked.
     */
    private VideoTransitionType currentTransType = VideoTransitionType.NONE;

    public TransitionsView(Context context, VideoPart videoPart, VideoProject project) {
        super(context);
        this.project = project;
        this.videoPart = videoPart;
        initViews();
    }

    public VideoPart getVideoPart() {
        return videoPart;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The cast requires both grids to sit inside a RelativeLayout in the inflated layout. Each
        // grid gets the fixed height its adapter reports.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) freeRecycler.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = freeAdapter.getRecyclerHeight();
        freeRecycler.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) proRecycler.getLayoutParams();
        lp1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp1.height = proAdapter.getRecyclerHeight();
        proRecycler.setLayoutParams(lp1);

    }

    public void setListener(TransitionListener listener) {
        this.listener = listener;
    }

    public interface TransitionListener {
        void onTransSelected(TransRes res);
    }

    public void setOnDoneListener(View.OnClickListener listener) {
        this.doneListener = listener;
        // The done button gets the internal doneClickListener, not the caller's listener, so the
        // apply-to-all step runs before the caller is told.
        findViewById(R.id.btn_back).setOnClickListener(doneClickListener);
    }

    /**
     * Only the pro list is affected.
     */
    public void setVIPPro(boolean vipPro) {
        if (proAdapter != null) {
            proAdapter.setVipPro(vipPro);
        }
    }

    private TransAdapter.TransItemListener freeItemListener = new TransAdapter.TransItemListener() {
        @Override
        public void onItemClick(TransRes transRes) {
            // The transition is applied to the project before the caller's listener runs, so the
            // callback sees the updated parts.
            currentTransType = transRes.getVideoTransType();
            applyTransition(videoPart, transRes);
            transitionChanged = true;
            if (listener != null) {
                listener.onTransSelected(transRes);
            }

            // Only one grid shows a selection at a time: a basic pick clears the pro grid with -1,
            // and the pro listener below does the reverse.
            proAdapter.setSelectPos(-1);
        }
    };

    private TransAdapter.TransItemListener proItemListener = new TransAdapter.TransItemListener() {
        @Override
        public void onItemClick(TransRes transRes) {
            currentTransType = transRes.getVideoTransType();
            applyTransition(videoPart, transRes);
            transitionChanged = true;

            if (listener != null) {
                listener.onTransSelected(transRes);
            }
            freeAdapter.setSelectPos(-1);
        }
    };

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_transitions, this, true);
        // 拦截点击，避免穿透到下层
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        freeRecycler = this.findViewById(com.mobi.giphy.R.id.recycler_view);
        proRecycler = this.findViewById(R.id.pro_recycler_view);

        freeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        proRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));

        freeRecycler.setNestedScrollingEnabled(false);
        proRecycler.setNestedScrollingEnabled(false);

        TransManager transManager = TransManager.getInstance(getContext());
        List<TransRes> freeList = new ArrayList<TransRes>();

        // Indices below getProIndex form the basic list and the rest, up to getCount, form the pro
        // list, so each resource appears in exactly one grid.
        for (int i = 0; i < transManager.getProIndex(); i++) {
            freeList.add((TransRes) transManager.getRes(i));
        }

        freeAdapter = new TransAdapter(getContext(), freeList);
        freeRecycler.setAdapter(freeAdapter);
        freeAdapter.setItemListener(freeItemListener);

        List<TransRes> proList = new ArrayList<TransRes>();

        for (int i = transManager.getProIndex(); i < transManager.getCount(); i++) {
            proList.add((TransRes) transManager.getRes(i));
        }

        proAdapter = new TransAdapter(getContext(), proList);
        proRecycler.setAdapter(proAdapter);
        proAdapter.setItemListener(proItemListener);

        // If the part has a head transition, the matching resource is searched across the whole
        // manager and its global index is mapped to the right grid. Without one, the first basic
        // item is selected.
        VideoTransition headTrans = videoPart.getHeadTransition();

        if (headTrans != null) {
            int selected = 0;
            VideoTransitionType currentType = headTrans.getTransitionType();

            for (int i = 0; i < transManager.getCount(); i++) {
                TransRes res = (TransRes) transManager.getRes(i);

                // A probe TransRes carrying only the current type is compared with each resource
                // through TransRes.equals. If nothing matches, selected stays 0 and the first
                // basic item is marked.
                TransRes testRes = new TransRes();
                testRes.setVideoTransType(currentType);

                if (res.equals(testRes)) {
                    selected = i;
                    break;
                }
            }
            // Example: with getProIndex 10 and a match at index 12, the pro grid selects position
            // 2.
            if (selected >= transManager.getProIndex()) {
                proAdapter.setSelectPos(selected - transManager.getProIndex());
            } else {
                freeAdapter.setSelectPos(selected);
            }

        } else {
            freeAdapter.setSelectPos(0);
        }

        findViewById(R.id.btn_all_trans).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only toggles the flag and its background; nothing is applied until the done
                // button is pressed.
                allTransSelected = !allTransSelected;
                if (allTransSelected) {
                    findViewById(R.id.view_all_trans_select).setBackgroundResource(R.drawable.shape_trans_all_bg_select);
                } else {
                    findViewById(R.id.view_all_trans_select).setBackgroundResource(R.drawable.shape_trans_all_bg);
                }
            }
        });

        //Text face
        TextView textView = findViewById(R.id.trans_all_text);
        textView.setTypeface(MyMovieApplication.TextFont);
        TextView textView2 = findViewById(R.id.text_base);
        textView2.setTypeface(MyMovieApplication.TextFont);
        TextView textView3 = findViewById(R.id.text_pro);
        textView3.setTypeface(MyMovieApplication.TextFont);

        backImage = findViewById(R.id.img_back);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);
    }

    /**
     * Releases both adapters without the null checks that refresh makes.
     */
    public void release() {
        freeAdapter.release();
        proAdapter.release();
    }

    public void refresh() {
        if (freeAdapter != null) {
            freeAdapter.notifyDataSetChanged();
        }

        if (proAdapter != null) {
            proAdapter.notifyDataSetChanged();
        }
    }

    public boolean isTransitionChanged() {
        return transitionChanged;
    }

    /**
     * Links part to the part just before it in the project: both get the same VideoTransition
     * object, as the head of part and the end of the previous part. For NONE the link is removed
     * on both sides, and the removal tolerates a missing previous part. Adding a transition only
     * proceeds when project.canAddTransition(part) allows it.
     */
    private void applyTransition(VideoPart part, TransRes res) {
        int index = project.getIndexOfPart(part);
        VideoPart beforeVideoPart = project.getVideoPart(index - 1);

        if (res.getVideoTransType() != VideoTransitionType.NONE) {
            if (project.canAddTransition(part)) {
                // 前后片段共用同一视频源时，先为前一片段复制一份视频源
                if (beforeVideoPart.getVideoSource() != null && beforeVideoPart.getVideoSource() == part.getVideoSource()) {
                    VideoSource videoSource = part.getVideoSource();
                    // A source that is not a CloneableVideoSource stays shared between the two
                    // parts.
                    if (videoSource instanceof CloneableVideoSource) {
                        beforeVideoPart.replaceVideoSource(((CloneableVideoSource) videoSource).clone());
                    }
                }

                // The icon name and selected-icon path are copied from the resource so the stored
                // transition keeps its icons.
                VideoTransition transition = new VideoTransition(res.getVideoTransType());
                transition.setIconFileName(res.getIconFileName());
                transition.setSelectedIconPath(res.getSelectedIconPath());
                part.setHeadTransition(transition);
                beforeVideoPart.setEndTransition(transition, project.getTransitionParam());
            }
        } else {
            if (beforeVideoPart != null) {
                beforeVideoPart.setEndTransition(null, project.getTransitionParam());
            }

            part.setHeadTransition(null);
        }
    }

    /**
     * Removes the transition into this panel's part directly, without applyTransition, and marks
     * the first basic item. The pro grid's selection and transitionChanged are left as they are.
     */
    public void clearTransition() {
        int index = project.getIndexOfPart(videoPart);
        VideoPart beforeVideoPart = project.getVideoPart(index - 1);
        if (beforeVideoPart != null) {
            beforeVideoPart.setEndTransition(null, project.getTransitionParam());
        }
        videoPart.setHeadTransition(null);
        freeAdapter.setSelectPos(0);
    }

    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 选中"全部应用"时，把当前转场应用到其余所有片段
            if (allTransSelected && transitionChanged) {
                // Both flags must be set: turning on apply-to-all without picking an item applies
                // nothing. The first resource whose type equals currentTransType is used.
                TransManager transManager = TransManager.getInstance(getContext());
                TransRes transRes = null;
                for (int i = 0; i < transManager.getCount(); i++) {
                    WBRes res = transManager.getRes(i);
                    if (res instanceof TransRes) {
                        TransRes transRes1 = (TransRes) res;

                        if (transRes1.getVideoTransType() == currentTransType) {
                            transRes = (TransRes) res;
                            break;
                        }
                    }
                }
                if (transRes != null) {
                    // Each other part is linked to its own predecessor through applyTransition, so
                    // canAddTransition is checked per part, and a NONE choice removes the
                    // transitions on every other part as well.
                    for (VideoPart vp : project.getVideoParts()) {
                        if (videoPart != vp) {
                            applyTransition(vp, transRes);
                        }
                    }
                }
            }

            // This runs whether or not anything was applied. doneListener is always set by then,
            // because setOnDoneListener is what wires this listener.
            doneListener.onClick(v);
        }
    };

}
