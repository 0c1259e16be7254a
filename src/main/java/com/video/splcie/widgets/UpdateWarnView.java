/*
 * Inflates an information panel and applies the app's shared typeface to its five text views. A
 * click listener set on the panel also handles taps on the tv_yes text.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

/**
 * 显示一些介绍信息的view
 */
public class UpdateWarnView extends FrameLayout {

    public UpdateWarnView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_update_warn, this, true);

        //Text Face
        setTextFace(R.id.tv_happy_easter);
        setTextFace(R.id.tv_mymovie);
        setTextFace(R.id.tv_content);
        setTextFace(R.id.tv_more_details);
        setTextFace(R.id.tv_yes);
    }

    /**
     * The id must exist in the inflated layout, since findViewById returns null otherwise.
     */
    private void setTextFace(int id) {
        TextView textView = findViewById(id);
        textView.setTypeface(MyMovieApplication.TextFont);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        findViewById(R.id.tv_yes).setOnClickListener(l);
    }

    public void onConfirm() {
    }
}
