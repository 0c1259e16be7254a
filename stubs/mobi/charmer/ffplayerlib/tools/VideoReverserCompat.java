/* Stand-in for the video engine's reverser for old devices; it writes alike (see VideoReverserApi18). */
package mobi.charmer.ffplayerlib.tools;

import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.part.VideoPart;

public class VideoReverserCompat extends VideoReverserApi18 {
    public VideoReverserCompat(VideoSource source, VideoPart part, String outputPath) {
        super(source, part, outputPath);
    }
}
