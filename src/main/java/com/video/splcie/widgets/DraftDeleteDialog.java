/*
 * Confirmation dialog with a title, a reminder line and OK/cancel buttons, all texts in the
 * application's shared font. Its views are bound only in onCreate, which runs on the first show(),
 * so the setters below must be called after showing it.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobi.giphy.R;
import com.video.splcie.application.MyMovieApplication;

 public class DraftDeleteDialog extends Dialog {
    private FrameLayout okButton;
    private FrameLayout cancelButton;
    private TextView titleText;
    private TextView reminderText;
    private TextView okText;
    private TextView cancelText;

    public DraftDeleteDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the clicked view,
     * for example by comparing its id.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    public void setTitleText(String s) {
        titleText.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.spliceapp.videoeditor.makervideos.R.layout.dialog_draft_del);
        // The view ids come from the fully qualified R class, while the dialog style passed to the
        // constructor comes from the imported R.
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
    }

    /**
     * Like setTitleText, this throws NullPointerException if called before onCreate has bound the
     * view.
     */
    public void setReminderText(String s) {
        reminderText.setText(s);
    }
}
