/*
 * Panel inflated from view_part_operate whose buttons act on the part given through
 * setSelectedPart: split goes through PartOperateClickListener, reverse calls the listener
 * directly, and close detaches the panel.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spliceapp.videoeditor.makervideos.R;

import mobi.charmer.ffplayerlib.part.VideoPart;

/**
 * The panel of a selected timeline part: split it, reverse it or close the panel.
 */
public class PartOperateView extends FrameLayout {

    public interface PartOperateListener {
        void onSplit(VideoPart part);

        void onReverse(VideoPart part);
    }

    /**
     * Package access; this view is handed to PartOperateClickListener for the split button.
     */
    PartOperateListener operateListener;
    VideoPart selectedPart;

    public PartOperateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_part_operate, this, true);
        findViewById(R.id.btn_split).setOnClickListener(new PartOperateClickListener(this));
        findViewById(R.id.btn_reverse).setOnClickListener(v -> {
            if (operateListener != null) {
                // selectedPart is passed as stored, so it is null if setSelectedPart was never
                // called.
                operateListener.onReverse(selectedPart);
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            // Removing itself from a ViewGroup parent is the whole close action; with no such
            // parent the press does nothing.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    public void setSelectedPart(VideoPart part) {
        this.selectedPart = part;
    }

    public void setOperateListener(PartOperateListener listener) {
        this.operateListener = listener;
    }
}
