/*
 * Inflates a playback control bar that shows the current and total time strings. setNowTime both
 * displays and stores the current time, so getNowTime returns the last value set, or null before
 * any call.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;

public class VideoControlView extends FrameLayout {
    private TextView nowTimeText;
    private TextView totalTimeText;
    private String nowTime;

    public VideoControlView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_video_control, this, true);

        nowTimeText = findViewById(R.id.txt_now_time);
        totalTimeText = findViewById(R.id.txt_total_time);
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
        nowTimeText.setText(nowTime);
    }

    public void setTotalTime(String totalTime) {
        this.totalTimeText.setText(totalTime);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overridden without calling super: the listener goes only to the btn_play_back view, so
        // taps elsewhere on the bar do not trigger it.
        findViewById(R.id.btn_play_back).setOnClickListener(l);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


}
