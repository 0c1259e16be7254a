/* Stand-in for the video engine's transition between two parts (drawn by the renderer, which is not rebuilt). */
package mobi.charmer.ffplayerlib.core;

import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;

public class VideoTransition {
    public static final long DEFAULT_DURATION = 1000;

    private final VideoTransitionType transitionType;
    private String iconFileName;
    private String selectedIconPath;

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

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }
}
