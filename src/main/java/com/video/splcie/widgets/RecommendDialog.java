/*
 * Promotion dialog that, on creation, fills its layout with a background color, two images, a
 * message and a styled open button. Open launches another app through AppLauncher by package and
 * activity class name, then dismisses. Cancel only dismisses.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobi.giphy.R;

import common.lib.util.launch.AppLauncher;

public class RecommendDialog extends Dialog {
    public RecommendDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up and styled here, so the dialog is filled once, on its first show().
        setContentView(com.spliceapp.videoeditor.makervideos.R.layout.dialog_recommend);

        Button btnOpen = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_open);
        Button btnCancel = findViewById(com.spliceapp.videoeditor.makervideos.R.id.btn_cancel);
        // With its background removed, the cancel button shows only as gray text; the color is set
        // below.
        btnCancel.setBackground(null);

        // This id is resolved through the imported R class, while the other ids here use the fully
        // qualified one.
        TextView textView = findViewById(R.id.text);
        View layout_root = findViewById(com.spliceapp.videoeditor.makervideos.R.id.root_layout);
        // Colors and images are set in code, so they replace whatever the layout declares for
        // these views.
        layout_root.setBackgroundColor(Color.parseColor("#349AFF"));

        ImageView logo1 = findViewById(com.spliceapp.videoeditor.makervideos.R.id.logo_1);
        logo1.setImageResource(com.spliceapp.videoeditor.makervideos.R.mipmap.img_uniad_04);
        ImageView logo2 = findViewById(com.spliceapp.videoeditor.makervideos.R.id.logo_2);
        logo2.setImageResource(com.spliceapp.videoeditor.makervideos.R.mipmap.img_google_icon);
        btnOpen.setBackgroundResource(com.spliceapp.videoeditor.makervideos.R.drawable.btn_mycollage_google_play);

        btnCancel.setTextColor(Color.parseColor("#C4C4C4"));
        textView.setText(com.spliceapp.videoeditor.makervideos.R.string.recommend_mago);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLauncher.launchApp(
                        getContext(),
                        "videoeditor.videoeffects.slideshow.musicvideomaker",
                        "videoeditor.videoeffects.slideshow.musicvideomaker.movieeffects.activity.MainActivity"
                );
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
