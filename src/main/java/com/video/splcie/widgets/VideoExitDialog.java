/*
 * Exit confirmation dialog with a title, a reminder line and OK/cancel buttons in the
 * application's shared font. Views are bound in onCreate on the first show(), so
 * setOnButtonClickListener must be called after show(). When SysConfig.isChina is set, the title
 * gets a fixed width and is centered.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobi.giphy.R;
import com.video.splcie.activity.SysConfig;
import com.video.splcie.application.MyMovieApplication;

import mobi.charmer.lib.sysutillib.DisplayUtil;

 public class VideoExitDialog extends Dialog{

    private TextView titleText;
    private TextView cancelText;
    private TextView reminderText;
    private TextView okText;
    private FrameLayout okButton;
    private FrameLayout cancelButton;


    public VideoExitDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * One listener serves both buttons, so it has to distinguish them by the clicked view's id.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view ids come from the fully qualified R class, while the style passed to the
        // constructor comes from the imported R.
        setContentView(com.spliceapp.videoeditor.makervideos.R.layout.dialog_video_exit);
        reminderText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_reminder);
        titleText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_title);
        cancelText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_cancel);
        okText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_ok);
        okButton = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_exit_ok);
        cancelButton = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_exit_cancel);
        reminderText.setTypeface(MyMovieApplication.TextFont);
        titleText.setTypeface(MyMovieApplication.TextFont);
        cancelText.setTypeface(MyMovieApplication.TextFont);
        okText.setTypeface(MyMovieApplication.TextFont);
        // The new params replace whatever the layout gave the title: 200dp wide, wrapping height,
        // centered by gravity. The params type requires the title's parent to be a LinearLayout.
        if (SysConfig.isChina){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(),200), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            titleText.setLayoutParams(params);
        }
    }
}
