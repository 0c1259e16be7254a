/*
 * Covers drafts on the home screen: how many are listed, which thumbnail each cell gets, what
 * survives a stop and restart, and that tapping a draft reopens it in the editor. saveDraft writes
 * projects through the draft holder, and damagedDraft puts an unreadable file beside them in the
 * draft folder. strip and cell read the home screen's draft row and a cell's bitmap.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.MainActivity;
import com.video.splcie.activity.VideoEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.charmer.ffplayerlib.core.Project;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.charmer.ffplayerlib.part.ImageVideoPart;
import mobi.charmer.ffplayerlib.player.PlayerConfig;

public class DraftTest extends AppTest {
    /** Stores the project as a new draft on disk. */
    static void saveDraft(Project project) {
        // Emptying the holder first makes the replace below store a new draft instead of updating
        // one already held; emptying it again leaves nothing in memory for the activity under
        // test.
        ProjectDraftHolder.SetProjectDraft(null);
        ProjectDraftHolder.ReplaceLatestMemento(project, null);
        // Lets the write finish before the holder is cleared.
        settle();
        ProjectDraftHolder.SetProjectDraft(null);
    }

    private static void damagedDraft() throws IOException {
        PlayerConfig.getDraftFolder().mkdirs();
        // A file in the draft folder whose contents cannot be read as a draft.
        try (FileOutputStream out = new FileOutputStream(new File(PlayerConfig.getDraftFolder(), "0_bad.draft"))) {
            out.write("not a draft".getBytes());
        }
    }

    private static LinearLayout strip(MainActivity activity) {
        return activity.findViewById(R.id.home_draft_container);
    }

    private static Bitmap cell(MainActivity activity, int index) {
        ImageView image = strip(activity).getChildAt(index).findViewById(R.id.image_view);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void homeShowsUpToThreeGoodDraftsWithThumbnailsOrThePlaceholder() throws IOException {
        damagedDraft();
        String gone = clip("gone.mp4", 2000, 640, 360);
        // This draft's clip is deleted after saving, so its source is missing when the home screen
        // loads.
        saveDraft(project(gone));
        new File(gone).delete();
        for (int i = 0; i < 3; i++) {
            saveDraft(project(clip("c" + i + ".mp4", 3000, 640, 360)));
        }
        File photo = new File(app().getFilesDir(), "photo.png"); // no frame can be taken of it
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoProject photoProject = new VideoProject();
        photoProject.addVideoPart(new ImageVideoPart(photo.getPath()));
        saveDraft(photoProject);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity activity = controller.get();
        // Three cells are shown although the folder holds six draft files.
        assertEquals(3, strip(activity).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.draft_text_layout).getVisibility());
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.mipmap.img_draft_miss_icon)).getBitmap();
        // A cell with no frame to show uses the placeholder bitmap itself, while a cell with a
        // frame gets its own bitmap.
        assertSame(placeholder, cell(activity, 0));
        Bitmap thumb = cell(activity, 1);
        assertNotSame(placeholder, thumb);

        // Restarting the activity recycles the old thumbnails and rebuilds the row, but the shared
        // placeholder must stay unrecycled because the new cells use it again.
        controller.stop().start();
        settle();
        assertTrue(thumb.isRecycled());
        assertEquals(3, strip(activity).getChildCount());
        assertSame(placeholder, cell(activity, 0));
        assertFalse(placeholder.isRecycled());
        // Drawing the rebuilt row checks that every cell can still be drawn after the restart.
        strip(activity).draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void homeHidesTheDraftHeadersWithoutDrafts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(0, strip(activity).getChildCount());
        // Both header views are hidden when there are no drafts.
        assertEquals(View.GONE, activity.findViewById(R.id.draft_text_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.draft_line_layout).getVisibility());
    }

    @Test
    public void tappingADraftOpensItInTheEditor() throws IOException {
        String a = clip("a.mp4", 3000, 640, 360);
        saveDraft(project(a, clip("b.mp4", 2000, 640, 360)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drops the starts made during setup so the next one seen comes from the tap.
        shadowOf(activity).clearNextStartedActivities();
        strip(activity).getChildAt(0).findViewById(R.id.btn_draft_edit).performClick();
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // Project type 4 marks an opened draft; the draft itself reaches the editor through the
        // holder, not the intent.
        assertEquals(4, intent.getIntExtra("project_type_key", 0));
        assertNotNull(ProjectDraftHolder.GetProjectDraft());

        VideoEditorActivity editor = follow(activity, VideoEditorActivity.class);
        // The editor rebuilt from the draft has both parts, the first still pointing at the path
        // of a.mp4.
        assertEquals(2, editor.getProject().getVideoParts().size());
        assertEquals(a, editor.getProject().getVideoParts().get(0).getVideoSource().getPath());
    }
}
