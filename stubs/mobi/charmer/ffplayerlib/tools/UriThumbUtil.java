/* Stand-in for the video engine's thumbnail tool for URIs: a frame from Android's MediaMetadataRetriever, scaled. */
package mobi.charmer.ffplayerlib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class UriThumbUtil {
    /** The clip's first frame, size x size; null when there is none. */
    public static Bitmap getThumbnail(Context context, Uri uri, int size) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return VideoThumbUtil.scale(retriever.getFrameAtTime(0), size, size);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
