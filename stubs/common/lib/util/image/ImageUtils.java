/*
 * Stand-in for the shared image helper that the code imports under several package names
 * (common.lib, common.app, imagelib, base.lib, lib.common): one small working replacement.
 */
package common.lib.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImageUtils {
    /** Bitmaps that the app decoded itself; a resource's bitmap, shared through Android's cache, is never among them. */
    private static final Set<Bitmap> OWN = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Marks a bitmap as the app's own, so that recycleImage may free it; returns it. */
    public static Bitmap own(Bitmap bitmap) {
        if (bitmap != null) {
            OWN.add(bitmap);
        }
        return bitmap;
    }

    /** Decodes an asset; null when it cannot be read. */
    public static Bitmap decodeAsset(Resources resources, String path) {
        return decodeAssetSampled(resources, path, 1);
    }

    /** Decodes an asset with the given sample size (2 halves each side). */
    public static Bitmap decodeAssetSampled(Resources resources, String path, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = resources.getAssets().open(path)) {
            return own(BitmapFactory.decodeStream(in, null, options));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmap(Resources resources, String path) {
        return decodeAsset(resources, path);
    }

    public static Bitmap loadBitmap(Resources resources, String path, int sample) {
        return decodeAssetSampled(resources, path, sample);
    }

    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        return decodeAsset(resources, path);
    }

    public static Bitmap getImageFromAssets(Resources resources, String path) {
        return decodeAsset(resources, path);
    }

    /** Takes the bitmap off the view and recycles it when the app decoded it itself. */
    public static void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageBitmap(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (OWN.remove(bitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void recycle(ImageView imageView) {
        recycleImage(imageView);
    }

    public static void releaseImage(ImageView imageView) {
        recycleImage(imageView);
    }
}
