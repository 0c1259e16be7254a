/* Stand-in for the video engine's thumbnail tool: a frame from Android's MediaMetadataRetriever, scaled. */
package mobi.charmer.ffplayerlib.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import common.lib.util.image.ImageUtils;

public class VideoThumbUtil {
    /** The clip's first frame scaled to width x height; null when there is none. */
    public static Bitmap getThumbnail(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return scale(retriever.getFrameAtTime(0), width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static Bitmap scale(Bitmap frame, int width, int height) {
        if (frame == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        if (scaled != frame) {
            frame.recycle();
        }
        return ImageUtils.own(scaled);
    }
}
