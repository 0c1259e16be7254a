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

public class ImageUtils {
    /** Decodes an asset; null when it cannot be read. */
    public static Bitmap decodeAsset(Resources resources, String path) {
        return decodeAssetSampled(resources, path, 1);
    }

    /** Decodes an asset with the given sample size (2 halves each side). */
    public static Bitmap decodeAssetSampled(Resources resources, String path, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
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

    /** Takes the bitmap off the view and recycles it. */
    public static void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageBitmap(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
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
