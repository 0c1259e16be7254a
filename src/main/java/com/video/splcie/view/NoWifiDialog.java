/*
 * Dialog that shows a caller-supplied bitmap and two buttons, passing each press to a listener.
 * The layout and click handlers are built in onCreate, which runs on first show, and each handler
 * reads the listener field at click time.
 */
package com.video.splcie.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.spliceapp.videoeditor.makervideos.R;

/**
 * Tells the user there is no network and offers the Wi-Fi settings. The listener may be set after
 * show(); clicks before that do nothing.
 */
public class NoWifiDialog extends Dialog {

    /**
     * Set into img_no_wifi during onCreate, so it must be ready before the dialog is first shown.
     */
    private final Bitmap image;
    private NoWifiDialogListener listener;

    public NoWifiDialog(Context context, int themeResId, Bitmap image) {
        super(context, themeResId);
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_wifi);
        ((ImageView) findViewById(R.id.img_no_wifi)).setImageBitmap(image);
        findViewById(R.id.btn_conn_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the press does nothing, and this handler never dismisses the
                // dialog itself.
                if (listener != null) {
                    listener.onClickConnWifi();
                }
            }
        });
        findViewById(R.id.btn_cancel_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
    }

    public void setListener(NoWifiDialogListener listener) {
        this.listener = listener;
    }

    public interface NoWifiDialogListener {
        void onClickConnWifi();

        void onClickCancel();
    }
}
