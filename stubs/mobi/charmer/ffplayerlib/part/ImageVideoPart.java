/* Stand-in for the video engine's photo part: a still image shown for a fixed time. */
package mobi.charmer.ffplayerlib.part;

import android.graphics.BitmapFactory;

import mobi.charmer.ffplayerlib.core.VideoSource;

public class ImageVideoPart extends VideoPart {
    public static final long IMAGE_DURATION = 3000;

    /** A photo's size comes from its file; it lasts IMAGE_DURATION. */
    public ImageVideoPart(String path) {
        this(source(path));
    }

    /** A photo part over the given frames, as a draft keeps it. */
    public ImageVideoPart(String path, int start, int end) {
        this(source(path), start, end);
    }

    private ImageVideoPart(VideoSource source) {
        super(source);
    }

    private ImageVideoPart(VideoSource source, int start, int end) {
        super(source, start, end);
    }

    private static VideoSource source(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(VideoSource.toFilePath(path), options);
        return new VideoSource(path, IMAGE_DURATION, options.outWidth, options.outHeight);
    }

    @Override
    protected VideoPart copy(int start, int end) {
        return new ImageVideoPart(getVideoSource(), start, end);
    }
}
