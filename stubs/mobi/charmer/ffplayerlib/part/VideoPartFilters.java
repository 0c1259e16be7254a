/* Stand-in for the video engine's per-part filters; the renderer that applies them is not rebuilt. */
package mobi.charmer.ffplayerlib.part;

public class VideoPartFilters {
    private String videoFilter;

    /** The filter's name, null for none. */
    public String getVideoFilter() {
        return videoFilter;
    }
}
