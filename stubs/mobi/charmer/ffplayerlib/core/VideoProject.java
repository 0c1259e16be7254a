/* Stand-in for the video engine's editable project: finding parts, their shape and transitions between them. */
package mobi.charmer.ffplayerlib.core;

import mobi.charmer.ffplayerlib.part.VideoPart;

public class VideoProject extends Project {
    public int getIndexOfPart(VideoPart part) {
        return getVideoParts().indexOf(part);
    }

    /** Null outside the list. */
    public VideoPart getVideoPart(int index) {
        return index >= 0 && index < getVideoParts().size() ? getVideoParts().get(index) : null;
    }

    /** A part takes a head transition when it has a part before it and both outlast the transition. */
    public boolean canAddTransition(VideoPart part) {
        VideoPart before = getVideoPart(getIndexOfPart(part) - 1);
        return before != null && before.getDuration() > getTransitionParam() && part.getDuration() > getTransitionParam();
    }

    /** The length of a transition, in milliseconds. */
    public long getTransitionParam() {
        return VideoTransition.DEFAULT_DURATION;
    }

    /** Width over height of the first part; 1 without parts. */
    public float getAspectRatio() {
        VideoPart first = getVideoPart(0);
        if (first == null || first.getVideoWidth() <= 0 || first.getVideoHeight() <= 0) {
            return 1;
        }
        return first.getVideoWidth() / (float) first.getVideoHeight();
    }

    /** Splits the part at a frame inside it; the new part follows it. False when the frame is not inside. */
    public boolean splitPart(VideoPart part, int frame) {
        VideoPart after = part.split(frame);
        if (after == null) {
            return false;
        }
        getVideoParts().add(getIndexOfPart(part) + 1, after);
        refresh();
        return true;
    }
}
