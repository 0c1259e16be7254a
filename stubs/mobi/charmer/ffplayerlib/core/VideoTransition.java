/* Stand-in for the video engine's transition between two parts (drawn by the renderer, which is not rebuilt). */
package mobi.charmer.ffplayerlib.core;

import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;

public class VideoTransition {
    public static final long DEFAULT_DURATION = 1000;

    private final VideoTransitionType transitionType;

    public VideoTransition(VideoTransitionType transitionType) {
        this.transitionType = transitionType;
    }

    public VideoTransitionType getTransitionType() {
        return transitionType;
    }

    /** In milliseconds. */
    public long getDuration() {
        return DEFAULT_DURATION;
    }

    /** The stand-in draws no transitions, so it keeps no icons. */
    public void setIconFileName(String iconFileName) {
    }

    public void setSelectedIconPath(String selectedIconPath) {
    }
}
