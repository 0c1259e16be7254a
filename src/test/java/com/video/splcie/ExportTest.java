/*
 * Robolectric tests for the save screen, which encodes a project, saves a draft, offers the output
 * file for playback and sharing, and lists past exports. Each test builds a project from clips
 * made by the AppTest helpers and passes it to SaveActivity through the static videoProject field.
 * The test then reads the output path back from that same field. export() lets the whole encode
 * finish before returning. encoding() stops as soon as the private recorder field is set, so tests
 * can press back or tear the screen down while encoding is still running.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.MainActivity;
import com.video.splcie.activity.MyVideoActivity;
import com.video.splcie.activity.SaveActivity;
import com.video.splcie.activity.VideoEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.lib.sysutillib.PrefsUtil;

public class ExportTest extends AppTest {
    /**
     * Builds a two-clip project and splits its first part, so the encoder gets three parts.
     * settle() drains the queued work, so the file, the draft and the toast all exist by the time
     * this returns.
     */
    private static SaveActivity export() throws IOException {
        VideoProject project = project(clip("a.mp4", 3000, 1280, 720), clip("bb.mp4", 2000, 1280, 720));
        project.splitPart(project.getVideoPart(0), 45);
        // The field is set before buildActivity so the screen has its project when it is created;
        // it is static, so each later export replaces it.
        SaveActivity.videoProject = project;
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void exportSavesTheDraftEncodesAndOffersTheFile() throws IOException {
        SaveActivity activity = export();
        // The draft saved during export is what the freshly built home screen shows as its single
        // draft entry.
        assertNotNull(ProjectDraftHolder.GetProjectDraft());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.home_draft_container)).getChildCount());
        String path = SaveActivity.videoProject.getOutputPath();
        assertEquals(3, ((VideoProject) SaveActivity.videoProject).getVideoParts().size());
        assertEquals(8192, new File(path).length()); // two clips of 4096 bytes, the split one once
        assertEquals(activity.getString(R.string.save_done), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_content_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.txt_save_done)).getText().toString().endsWith(path));
        // The first MediaStore insert carries the output path, so the export is registered with
        // the media provider and not only written to disk.
        assertEquals(path, shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // The play button hands the file over as a content URI with a video MIME type rather than
        // a raw file path.
        activity.findViewById(R.id.video_save_done_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content", play.getData().getScheme());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void shareSendsTheFileToEachApp() throws IOException {
        SaveActivity activity = export();
        // Installing a package under this name lets the dedicated share button target it. The
        // intent it sends names that package and carries the file as EXTRA_STREAM.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.btn_share_whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The generic share sets no package, so the system chooser decides where it goes.
        activity.findViewById(R.id.btn_share_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertNull(more.getPackage());

        // The Instagram share inflates its hashtag prompt into this in-layout container, not into
        // a Dialog window, so its child count shows whether the prompt is open.
        ViewGroup dialogLayout = activity.findViewById(R.id.dialog);
        activity.findViewById(R.id.btn_share_ins).performClick();
        assertEquals(1, dialogLayout.getChildCount());
        // Copy puts share_tag_text on the clipboard and also starts the share. The prompt then
        // closes with a delay, which is why the looper is idled for a second before the count
        // drops to 0.
        dialogLayout.findViewById(R.id.btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.share_tag_text), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, dialogLayout.getChildCount());

        activity.findViewById(R.id.btn_share_ins).performClick();
        // Tapping the prompt's root dismisses it the same delayed way, without copying.
        dialogLayout.findViewById(R.id.root_dialog).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, dialogLayout.getChildCount());

        // With the sysconfig hashtag pref set to "n", the prompt is skipped and the share starts
        // at once.
        PrefsUtil.putString(activity, "sysconfig", "hashtag", "n");
        activity.findViewById(R.id.btn_share_ins).performClick();
        assertEquals(0, dialogLayout.getChildCount());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. It returns that view's
     * performClick result. A match with no click listener returns false, so the parent loop goes
     * on trying later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the string resource and searches the dialog's decor view, failing the test when no
     * matching clickable view is found.
     */
    private static void click(Dialog dialog, int text) {
        assertTrue(click(dialog.getWindow().getDecorView(), dialog.getContext().getString(text)));
    }

    /** Opens the save screen on one clip and runs one task at a time until encoding starts. */
    private static ActivityController<SaveActivity> encoding() throws IOException {
        SaveActivity.videoProject = project(clip("a.mp4", 3000, 1280, 720));
        ActivityController<SaveActivity> save = Robolectric.buildActivity(SaveActivity.class).setup();
        // Runs main-looper tasks one at a time until reflection sees recorder set. Draining
        // everything at once would let the encode finish, so polling the private field by name is
        // what stops the screen mid-encode.
        while (ReflectionHelpers.getField(save.get(), "recorder") == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return save;
    }

    @Test
    public void backWhileEncodingAsksAndCancels() throws Exception {
        SaveActivity activity = encoding().get();
        // Portrait is checked through the package manager, so it comes from the declared activity
        // info, not the runtime state.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A first back during encoding only asks. Cancel closes the question and leaves the encode
        // running and the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("finished", activity.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask, R.string.dialog_cancel);
        assertFalse(ask.isShowing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Confirming stops the encode: the partial output is removed and no done toast appears.
        // The screen finishes only after a delay, then reopens the editor.
        click(ShadowDialog.getLatestDialog(), R.string.dialog_ok);
        String path = SaveActivity.videoProject.getOutputPath();
        settle();
        assertFalse(new File(path).exists());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWhileEncodingCancelsIt() throws Exception {
        // Tearing the activity down through the lifecycle cancels the encode the same way: no
        // output file and no toast.
        encoding().pause().stop().destroy();
        settle();
        assertFalse(new File(SaveActivity.videoProject.getOutputPath()).exists());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void encodingEndsWhenTheLegacyRetryFailsToo() throws Exception {
        // The clip is created and then deleted, so encoding has no source. After settling, back
        // finishes the screen at once and no toast has been shown.
        String gone = clip("gone.mp4", 3000, 1280, 720);
        new File(gone).delete();
        SaveActivity.videoProject = project(gone);
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backAfterEncodingReturnsToTheEditor() throws IOException {
        SaveActivity activity = export();
        // Once encoding is done, back finishes without asking and starts the editor with
        // project_type_key 5. The default of 0 would expose a missing extra.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, editor.getIntExtra("project_type_key", 0));
    }

    @Test
    public void myVideosListsExportsNewestFirstAndOpensOne() throws IOException {
        export();
        String first = SaveActivity.videoProject.getOutputPath();
        // Pushing the first file's modification time back 60 seconds makes newest-first ordering
        // deterministic even if both exports land in the same clock tick.
        new File(first).setLastModified(System.currentTimeMillis() - 60000);
        export();
        String second = SaveActivity.videoProject.getOutputPath();
        MyVideoActivity videos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.list_my_video);
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the second export, and the adapter item is a suffix of its path. Clicking
        // position 1 opens the older file through ACTION_VIEW, matched by file name.
        assertTrue(second.endsWith(list.getAdapter().getItem(0).toString()));
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(first).getName(), open.getData().getLastPathSegment());
    }
}
