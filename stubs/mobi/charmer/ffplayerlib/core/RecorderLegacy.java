/* Stand-in for the video engine's encoder of this kind; all kinds write alike (see Recorder). */
package mobi.charmer.ffplayerlib.core;

public class RecorderLegacy extends Recorder {
    public RecorderLegacy(Project project) {
        super(project);
    }
}
