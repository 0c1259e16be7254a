/* Stand-in for the video engine's part: a frame range of a source, with the transitions at its ends. */
package mobi.charmer.ffplayerlib.part;

import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.core.VideoTransition;

public class VideoPart {
    private VideoSource videoSource;
    private int startFrameIndex;
    private int endFrameIndex;
    private VideoTransition headTransition;
    private VideoTransition endTransition;
    private long endTransitionDuration;

    public VideoPart(VideoSource videoSource, int startFrameIndex, int endFrameIndex) {
        this.videoSource = videoSource;
        this.startFrameIndex = startFrameIndex;
        this.endFrameIndex = endFrameIndex;
    }

    /** A part over the whole source. */
    public VideoPart(VideoSource videoSource) {
        this(videoSource, 0, videoSource.getFrameCount());
    }

    public VideoSource getVideoSource() {
        return videoSource;
    }

    /** The new source holds just this part's frames (a reversed copy), so the part spans it whole. */
    public void replaceVideoSource(VideoSource videoSource) {
        this.videoSource = videoSource;
        endFrameIndex = getFrameLength();
        startFrameIndex = 0;
    }

    /**
     * The bytes [from, to) of a source file of the given length that hold this part's frames, the
     * frames taking equal shares of it; the whole file when the source's frame count is unknown.
     */
    public long[] getByteRange(long fileLength) {
        int count = videoSource.getFrameCount();
        if (count <= 0) {
            return new long[]{0, fileLength};
        }
        return new long[]{Math.min(fileLength, fileLength * startFrameIndex / count),
                Math.min(fileLength, fileLength * endFrameIndex / count)};
    }

    public int getStartFrameIndex() {
        return startFrameIndex;
    }

    public int getEndFrameIndex() {
        return endFrameIndex;
    }

    public int getFrameLength() {
        return endFrameIndex - startFrameIndex;
    }

    public double getFrameWaitTime() {
        return videoSource.getFrameWaitTime();
    }

    /** In milliseconds. */
    public long getDuration() {
        return Math.round(getFrameLength() * getFrameWaitTime());
    }

    public int getVideoWidth() {
        return videoSource.getVideoWidth();
    }

    public int getVideoHeight() {
        return videoSource.getVideoHeight();
    }

    public VideoTransition getHeadTransition() {
        return headTransition;
    }

    public void setHeadTransition(VideoTransition headTransition) {
        this.headTransition = headTransition;
    }

    public void setEndTransition(VideoTransition endTransition, long duration) {
        this.endTransition = endTransition;
        this.endTransitionDuration = endTransition == null ? 0 : duration;
    }

    /**
     * Splits this part at a frame inside it (counted from the part's start): this part keeps the
     * frames before it, the returned part, on the same source, takes the rest and the end
     * transition. Null when the frame is not inside the part.
     */
    public VideoPart split(int frame) {
        if (frame <= 0 || frame >= getFrameLength()) {
            return null;
        }
        VideoPart after = copy(startFrameIndex + frame, endFrameIndex);
        after.setEndTransition(endTransition, endTransitionDuration);
        endFrameIndex = startFrameIndex + frame;
        endTransition = null;
        return after;
    }

    protected VideoPart copy(int start, int end) {
        return new VideoPart(videoSource, start, end);
    }

    @Override
    public String toString() {
        return videoSource.getPath() + "[" + startFrameIndex + "," + endFrameIndex + ")";
    }
}
