/*
 * Shows a two-button dialog about a draft, with a settable title and one shared listener for OK
 * and Cancel. The view fields are only filled in onCreate, so setTitle and setButtonListeners work
 * only after the dialog has been shown.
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

public class DraftBadDialog extends Dialog {

    private TextView titleText, cancelText, okText;
    private FrameLayout okButton, cancelButton;

    public DraftBadDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Before onCreate has run, titleText is still null and this call throws.
     */
    public void setTitle(String text) {
        titleText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.spliceapp.videoeditor.makervideos.R.layout.dialog_draft_bad);

        titleText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_title);
        cancelText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_cancel);
        okText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_ok);
        okButton = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_exit_ok);
        cancelButton = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_exit_cancel);

        titleText.setTypeface(MyMovieApplication.TextFont);
        cancelText.setTypeface(MyMovieApplication.TextFont);
        okText.setTypeface(MyMovieApplication.TextFont);
    }

    /**
     * Both buttons share one listener, which must tell them apart by view id; this call also
     * requires onCreate to have run.
     */
    public void setButtonListeners(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

}
