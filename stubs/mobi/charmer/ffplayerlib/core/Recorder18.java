/* Stand-in for the video engine's encoder of this kind; all kinds write alike (see Recorder). */
package mobi.charmer.ffplayerlib.core;

public class Recorder18 extends Recorder {
    public Recorder18(Project project) {
        super(project);
    }
}
