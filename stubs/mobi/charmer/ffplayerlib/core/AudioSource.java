/* Stand-in for the video engine's audio source: the sound file's path. */
package mobi.charmer.ffplayerlib.core;

public class AudioSource {
    private final String path;

    public AudioSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void release() {
    }
}
