package com.video.splcie.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.spliceapp.videoeditor.makervideos.R;

/**
 * In-layout dialog offering the Instagram hashtags to copy before sharing. Clicks on the dim
 * background (root_dialog) and on btn_dialog_copy go to the listener given to setOnClickListener.
 */
public class TagDialog extends FrameLayout {
    private static final int DELAY = 300;

    public TagDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tag_dialog, this, true);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.root_dialog).setOnClickListener(l);
        findViewById(R.id.btn_dialog_copy).setOnClickListener(l);
    }

    /** The hashtag text to copy. */
    @Override
    public String getTag() {
        return getResources().getString(R.string.share_tag_text);
    }

    /** Fades the dialog out over getDelay() ms; the caller removes the view afterwards. */
    public void hide() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DELAY);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public int getDelay() {
        return DELAY;
    }
}
