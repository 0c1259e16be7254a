/* Stand-in for the video engine's source that can be copied, so that two parts need not share one decoder. */
package mobi.charmer.ffplayerlib.core;

public class CloneableVideoSource extends VideoSource implements Cloneable {
    public CloneableVideoSource(String path) {
        super(path);
    }

    public CloneableVideoSource(String path, long duration, int width, int height) {
        super(path, duration, width, height);
    }

    @Override
    public CloneableVideoSource clone() {
        return new CloneableVideoSource(path, duration, width, height);
    }
}
