/*
 * Base for Robolectric tests of the app. Before each test it clears shared static state. The
 * helpers write fake clip files and register their duration, size and first frame with the shadow
 * MediaMetadataRetriever. They also open the editor or build a plain project on those paths, and
 * follow activities that have been started. settle is the common wait after anything that starts
 * background work.
 */
package com.video.splcie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.video.splcie.activity.SaveActivity;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.billing.BillingManger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import mobi.charmer.ffplayerlib.core.CloneableVideoSource;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.ffplayerlib.part.VideoPart;

/** Shared ground for the app's tests: clean state, clip files with their facts, and waiting for work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void resetAppState() {
        // getInstance returns one shared manager, so the VIP flag, device support and listener
        // would otherwise carry over from the previous test.
        BillingManger.getInstance(null).setVIPUser(false);
        BillingManger.getInstance(null).setSupportDevice(true);
        BillingManger.getInstance(null).setListener(null);
        // Also clears any draft and the project handed to SaveActivity.
        ProjectDraftHolder.SetProjectDraft(null);
        SaveActivity.videoProject = null;
    }

    /** Writes a clip file of the given facts, known to MediaMetadataRetriever, with a first frame. */
    protected static String clip(String name, long duration, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "clips/" + name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[4096];
        // The content varies only with the name's length, e.g. a 5-letter name fills every byte
        // with 5; byte 0 is then set to 1.
        Arrays.fill(bytes, (byte) name.length());
        bytes[0] = 1;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        // The frame is one tenth of the clip size, e.g. 1920x1080 gives 192x108; sides under 10
        // give 0, which createBitmap rejects.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(width / 10, height / 10, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** Opens the editor on the picked paths, as the album does. */
    protected static VideoEditorActivity editor(String... paths) {
        Intent intent = new Intent(app(), VideoEditorActivity.class)
                .putStringArrayListExtra(VideoEditorActivity.PATHS_KEY, new ArrayList<>(Arrays.asList(paths)));
        // setup() drives create, start and resume; settle then runs whatever those steps posted.
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** A project of whole clips. */
    protected static VideoProject project(String... paths) {
        VideoProject project = new VideoProject();
        for (String path : paths) {
            // Each path becomes one part, in the given order.
            project.addVideoPart(new VideoPart(new CloneableVideoSource(path)));
        }
        return project;
    }

    /** Lets worker threads finish and runs what they posted to the main thread. */
    protected static void settle() {
        // About 300 ms of real sleep in ten rounds, each followed by running main-looper tasks due
        // within 50 ms; work that takes longer is not awaited.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked failure, so callers need not declare it.
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the activity that the given one started last, and returns it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes the next started intent; none, or one for another class, fails the test with
        // the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
