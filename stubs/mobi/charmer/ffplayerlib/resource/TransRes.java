/* Stand-in for the video engine's transition material: a transition kind with its icons; equal when the kind is. */
package mobi.charmer.ffplayerlib.resource;

import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;
import mobi.charmer.lib.resource.WBRes;

public class TransRes extends WBRes {
    private VideoTransitionType videoTransType = VideoTransitionType.NONE;
    private String selectedIconPath;

    public VideoTransitionType getVideoTransType() {
        return videoTransType;
    }

    public void setVideoTransType(VideoTransitionType videoTransType) {
        this.videoTransType = videoTransType;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransRes && ((TransRes) o).videoTransType == videoTransType;
    }

    @Override
    public int hashCode() {
        return videoTransType.hashCode();
    }
}
