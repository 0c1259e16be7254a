/*
 * Shows the activity_recommend_pro layout with a back button that closes the screen; it keeps no
 * state and has no other behaviour.
 */
package com.video.splcie.activity;

import android.os.Bundle;

import com.spliceapp.videoeditor.makervideos.R;

import mobi.charmer.lib.activity.FragmentActivityTemplate;

public class RecommendProActivity extends FragmentActivityTemplate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_pro);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
