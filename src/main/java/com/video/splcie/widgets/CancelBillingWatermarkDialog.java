/*
 * Shows a dialog offering watermark removal, with a paid choice that displays a price and a free
 * choice. Five views share one click listener, which the caller sets through setOnClickListener
 * and tells apart by view id. The listener must be set before the dialog is first shown, because
 * onCreate reads clickListener only once when it attaches it to the views. The app font is applied
 * to the texts, and when SysConfig.isChina is set the header image is swapped for another
 * drawable.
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

public class CancelBillingWatermarkDialog extends Dialog implements ClickListenerSetter{

    private View.OnClickListener clickListener;
    /**
     * The only constructor always overwrites this, so the literal default never reaches the price
     * text.
     */
    private String  price = "$.99";

    public CancelBillingWatermarkDialog(Context context, int themeResId, String price) {
        super(context, themeResId);
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_billing_watermark);
        // Each view receives whatever clickListener holds at this moment; a listener set after
        // onCreate has run is never attached.
        findViewById(R.id.txt_cancel_agree).setOnClickListener(clickListener);
        findViewById(R.id.txt_cancel_break).setOnClickListener(clickListener);
        findViewById(R.id.get_water_pro_rl).setOnClickListener(clickListener);
        findViewById(R.id.get_water_free_rl).setOnClickListener(clickListener);
        findViewById(R.id.img_watermark_cancel).setOnClickListener(clickListener);

        ((TextView)findViewById(R.id.top_text)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_cancel_agree)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_cancel_break)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_water_pro)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_water_tips)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_water_price)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.free_remove)).setTypeface(MyMovieApplication.TextFont);
        ((TextView)findViewById(R.id.txt_free_remove)).setTypeface(MyMovieApplication.TextFont);

        ((TextView)findViewById(R.id.txt_water_price)).setText(price);

        if(SysConfig.isChina){
            ((ImageView)findViewById(R.id.image_watermark_cancel)).setImageResource(R.mipmap.img_watermark_cancel_zh);
        }
    }



    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
}
