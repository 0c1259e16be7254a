/* Stand-in for the video engine's audio source: the file's path and its duration from MediaMetadataRetriever. */
package mobi.charmer.ffplayerlib.core;

import android.media.MediaMetadataRetriever;

public class AudioSource {
    private final String path;
    private long duration;

    public AudioSource(String path) {
        this.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
    }
}
