/*
 * Computes pixel widths for one video part's timeline strip from its duration and the hasExtra
 * flag. It also passes through the part's frame length and head transition.
 */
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
     * One unit of 40dp a second of the part, at least one; a part after another has a 24dp slot
     * for its transition control at its head.
     */
    public PartShowHandler(Context context, VideoPart part, boolean hasExtra) {
        this.context = context;
        this.part = part;
        this.hasExtra = hasExtra;
        unitWidth = DisplayUtil.dip2px(context, 40);
        extraWidth = DisplayUtil.dip2px(context, 24);
        // The duration is divided by 1000.0, so it is read as milliseconds: 2400 rounds to 2
        // units, 2500 to 3, and 300 to 0, which is raised to 1.
        partCount = (int) Math.max(1, Math.round(part.getDuration() / 1000.0));
    }

    /** The width of the part's strip, without the transition slot. */
    public int getPartWidth() {
        return getTotalWidth() - getExtraWidth();
    }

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
     * Returns 0 when the part has no head transition.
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
     * Units plus a 6dp margin, plus the slot when hasExtra is set. At density 2, three units with
     * the slot give 3*80 + 12 + 48 = 300 px, and getPartWidth then gives 252.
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
