package com.video.splcie.widgets;

import android.content.Context;

import mobi.charmer.ffplayerlib.core.VideoTransition;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.lib.sysutillib.DisplayUtil;

 public class PartShowHandler {
    private VideoPart part;

    private int extraWidth;
    private int partCount;
    private boolean hasExtra;
    private Context context;
    private int unitWidth;

    /**
     * Requires part to be non-null, unlike getHeadTransition.
     */
    public int getFrameLength() {
        return part.getFrameLength();
    }

    public VideoTransition getHeadTransition(){
        if (part != null){
            return part.getHeadTransition();
        }
        return null;
    }

    /**
     * Returns 0 when the part has no head transition. Requires part to be non-null.
     */
    public long getHeadTransitionDuration(){
        VideoTransition trans = part.getHeadTransition();
        if (trans != null)
            return trans.getDuration();
        return 0;
    }

    public int getExtraWidth(){
        if (hasExtra)
            return extraWidth;
        return 0;
    }

    public VideoPart getPart() {
        return part;
    }

    /**
     * The width is partCount units plus a fixed 6dp, plus extraWidth when hasExtra is set.
     * Example: 5 × 40px + 18px (6dp at density 3) = 218px.
     */
    public int getTotalWidth() {
        if (hasExtra)
            return partCount * unitWidth + DisplayUtil.dip2px(context,6) + extraWidth;
        else
            return partCount * unitWidth + DisplayUtil.dip2px(context,6);
    }

    @Override
    public String toString() {
        if (part != null)
            return part.toString();
        return "part_show_handler_def";
    }
}
