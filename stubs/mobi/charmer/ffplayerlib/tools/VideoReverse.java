/* Stand-in for the video engine's reverse states of a source. */
package mobi.charmer.ffplayerlib.tools;

public class VideoReverse {
    public enum ReverseStatus {
        NONE, REVERSE
    }

    public enum ReverseType {
        NONE, REVERSE
    }
}
