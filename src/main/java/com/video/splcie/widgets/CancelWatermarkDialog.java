/*
 * Shows a confirm dialog about cancelling the watermark, with two text buttons that share one
 * caller-supplied click listener and are told apart by view id. setOnClickListener must come
 * before the dialog is first shown, because onCreate attaches clickListener once. When
 * SysConfig.isChina is set, the header image is replaced.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.SysConfig;
import com.video.splcie.application.MyMovieApplication;

public class CancelWatermarkDialog extends Dialog implements ClickListenerSetter{

    private View.OnClickListener clickListener;

    public CancelWatermarkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_watermark);
        // Attaches the listener held at creation time; null here leaves both buttons without a
        // handler.
        findViewById(R.id.txt_cancel_agree).setOnClickListener(clickListener);
        findViewById(R.id.txt_cancel_break).setOnClickListener(clickListener);

        ((TextView)findViewById(R.id.top_text)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_cancel_agree)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_cancel_break)).setTypeface(MyMovieApplication.TextFont);

        if(SysConfig.isChina){
            ((ImageView)findViewById(R.id.image_watermark_cancel)).setImageResource(R.mipmap.img_watermark_cancel_zh);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
}
