/*
 * Dialog with a watch button and a cancel button whose presses are passed to a listener; the
 * layout and handlers are set up in onCreate on first show.
 */
package com.video.splcie.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.spliceapp.videoeditor.makervideos.R;

import mobi.charmer.lib.resource.WBRes;

/**
 * Asks whether to watch a rewarded video to unlock a material. The listener may be set after
 * show(); clicks before that do nothing.
 */
public class WatchAdDialog extends Dialog {

    private WatchAdDialogListener listener;

    public WatchAdDialog(Context context, int themeResId, WBRes res) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_ad);
        findViewById(R.id.btn_watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is pressed, not when onCreate ran, so
                // setListener works at any time; neither handler dismisses the dialog.
                if (listener != null) {
                    listener.onClickWatchAd();
                }
            }
        });
        findViewById(R.id.btn_cancel_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancelAd();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences both buttons.
     */
    public void setListener(WatchAdDialogListener listener) {
        this.listener = listener;
    }

    public interface WatchAdDialogListener {
        void onClickWatchAd();

        void onClickCancelAd();
    }
}
