/*
 * Stand-in for the video engine's clip source. It decodes no frames: it keeps the clip's path,
 * the facts that Android's MediaMetadataRetriever reports (duration, size), and how many reverses
 * were asked of it.
 */
package mobi.charmer.ffplayerlib.core;

import android.media.MediaMetadataRetriever;

import java.io.File;

import mobi.charmer.ffplayerlib.player.PlayerConfig;
import mobi.charmer.ffplayerlib.tools.VideoReverse;

public class VideoSource {
    public static final double FRAME_RATE = 30;

    protected final String path;
    protected long duration;
    protected int width;
    protected int height;
    private int reverses;

    /** Reads the clip's facts; a path may also be a file:// URI. */
    public VideoSource(String path) {
        this.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(toFilePath(path));
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                int w = width;
                width = height;
                height = w;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public VideoSource(String path, long duration, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public static String toFilePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPath() {
        return path;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    /** Milliseconds between two frames. */
    public double getFrameWaitTime() {
        return 1000 / FRAME_RATE;
    }

    public int getFrameCount() {
        return (int) Math.round(duration / getFrameWaitTime());
    }

    /** Each reverse asked for gets its own file, so reversing one half of a split clip keeps the other's. */
    public void setReverseStatus(VideoReverse.ReverseStatus reverseStatus) {
        if (reverseStatus == VideoReverse.ReverseStatus.REVERSE) {
            reverses++;
        }
    }

    /** The stand-in reverser knows one way only. */
    public void setReverseType(VideoReverse.ReverseType reverseType) {
    }

    /** Where the reverser writes this clip played backwards. */
    public String getReversePath() {
        String name = new File(toFilePath(path)).getName();
        return new File(new File(PlayerConfig.getAppFolder(), ".reverse"), name + "." + reverses + ".reverse.mp4").getPath();
    }

    public void release() {
    }
}
