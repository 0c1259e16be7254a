/*
 * Two-button dialog whose title and button texts come from string resources in a typeface the
 * caller chooses. Its views are bound only in onCreate, on the first show(), so the setters must
 * be called after showing it.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mobi.giphy.R;

 public class InstagramDialog extends Dialog{

    private TextView okText;
    private TextView cancelText;
    private TextView titleText;


    public InstagramDialog(Context context) {
        super(context, R.style.dialog);
    }


    public void setTitleText(int id, Typeface typeface){
        titleText.setText(id);
        titleText.setTypeface(typeface);
    }

    /**
     * The click listener is attached to the text view itself, so the tappable area is the text's
     * own bounds.
     */
    public void setOkButton(int id, Typeface typeface, View.OnClickListener listener){
        okText.setText(id);
        okText.setTypeface(typeface);
        okText.setOnClickListener(listener);

    }

    /**
     * Same pattern as setOkButton; id must be a string resource id, because TextView.setText(int)
     * loads it as one.
     */
    public void setCancelButton(int id, Typeface typeface, View.OnClickListener listener){
        cancelText.setText(id);
        cancelText.setTypeface(typeface);
        cancelText.setOnClickListener(listener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.spliceapp.videoeditor.makervideos.R.layout.dialog_instagram);
        titleText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_title);
        cancelText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_cancel);
        okText = findViewById(com.spliceapp.videoeditor.makervideos.R.id.txt_exit_ok);
    }
}
