/*
 * Builds MainActivity under Robolectric with native graphics on a 360 by 640 dp xxhdpi screen,
 * lets pending main-thread work run, then draws the whole window into a bitmap and writes it as a
 * PNG under target.
 */
package com.video.splcie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.video.splcie.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start command: runs the app from its launcher and saves a picture of the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits 300 ms for work posted from other threads. idleMainLooper then runs every task
        // queued on the main looper, so the picture shows their results.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size that setup's layout gave the decor view; at xxhdpi each dp is
        // three pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. The target folder must already
        // exist, or the stream throws FileNotFoundException.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + file.getAbsolutePath());
    }
}
