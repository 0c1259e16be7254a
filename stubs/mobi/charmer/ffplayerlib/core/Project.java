/* Stand-in for the video engine's project: its parts, stickers, audio tracks and export settings. */
package mobi.charmer.ffplayerlib.core;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.resource.VideoSticker;

public class Project {
    private final List<VideoPart> videoParts = new ArrayList<>();
    private final List<VideoSticker> stickers = new ArrayList<>();
    private final List<AudioTrack> audioTracks = new ArrayList<>();
    private String outputPath;
    private long duration;

    public List<VideoPart> getVideoParts() {
        return videoParts;
    }

    public void addVideoPart(VideoPart part) {
        videoParts.add(part);
        refresh();
    }

    public List<VideoSticker> getStickers() {
        return stickers;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public int getAudioTrackCount() {
        return audioTracks.size();
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Recounts the duration: the parts' durations in full, as the timeline counts their frames,
     * so a play position and a split agree with or without transitions.
     */
    public void refresh() {
        long sum = 0;
        for (VideoPart part : videoParts) {
            sum += part.getDuration();
        }
        duration = sum;
    }

    /** In milliseconds, as of the last refresh. */
    public long getDuration() {
        return duration;
    }

    /** The stand-in encoder encodes nothing, so it has no use for the export size. */
    public void setExportDpi(VideoDpi exportDpi) {
    }

    /** Nor for the bit rate. */
    public void setBitRate(int bitRate) {
    }

    /** Nor for the quality. */
    public void setQuality(int quality) {
    }
}
