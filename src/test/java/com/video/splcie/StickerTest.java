/*
 * Tests the editor's sticker panel. The panel shows a grid of app stickers, one per file in the
 * "sticker" asset folder, and a grid of the user's own stickers from the diy_sticker folder in the
 * app's files directory, with an add tile at position 0. The tests check that tapping a sticker
 * puts its path on the project and that the path survives a ProjectMemento round trip. They also
 * check that deleting a sticker removes its file, and that an image picked through the chooser is
 * copied into that folder. The helpers share the activity field, so openPanel must run before
 * grid, item or hint.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.widgets.DiyStickerFragment;
import com.video.splcie.widgets.StickerGridFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import mobi.charmer.ffplayerlib.mementos.ProjectMemento;

public class StickerTest extends AppTest {
    private VideoEditorActivity activity;

    /**
     * Sets the activity field that the other helpers read, then taps the bottom bar's sticker
     * button.
     */
    private void openPanel() throws Exception {
        activity = editor(clip("s.mp4", 3000, 640, 360));
        activity.findViewById(R.id.video_bottom).findViewById(R.id.btn_sticker).performClick();
        settle();
    }

    private RecyclerView grid(int container) {
        return activity.findViewById(container).findViewById(com.mobi.giphy.R.id.recycler_view);
    }

    private View item(int container, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // looper is idled for 100 ms first. Without that, the next line would throw
        // NullPointerException.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View view = grid(container).findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, which the tests use for the add tile.
        return id == 0 ? view : view.findViewById(id);
    }

    private int hint() {
        return activity.findViewById(R.id.diy_txt).getVisibility();
    }

    /**
     * Writes a blank 8 by 8 PNG and creates any missing parent folders. It returns the same file
     * so that callers can chain it.
     */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void appStickerTapsJoinTheProjectAndItsDraft() throws Exception {
        openPanel();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.sticker_grid_container) instanceof StickerGridFragment);
        // One grid item for each asset file.
        assertEquals(activity.getAssets().list("sticker").length, grid(R.id.sticker_grid_container).getAdapter().getItemCount());
        // Position 2 is the third item, which the assertion expects to be sticker_03.png.
        item(R.id.sticker_grid_container, 2, R.id.sticker_icon).performClick();
        assertEquals("sticker/sticker_03.png", activity.getProject().getStickers().get(0).getImagePath());
        // Building a new project from a ProjectMemento keeps the sticker path, so a saved draft
        // keeps the sticker.
        assertEquals("sticker/sticker_03.png",
                new ProjectMemento(activity.getProject()).buildProject().getStickers().get(0).getImagePath());

        activity.findViewById(R.id.btn_sticker_done).performClick();
        // The done button closes the panel, which leaves editor_panel_layout with no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.editor_panel_layout)).getChildCount());
    }

    @Test
    public void diyStickersArePickedListedUsedAndDeleted() throws Exception {
        // The file is created before the panel opens so that the grid lists it when it loads. The
        // absolute path matches the path the project stores.
        File own = png(new File(app().getFilesDir(), "diy_sticker/1.png")).getAbsoluteFile();
        openPanel();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.diy_sticker_container) instanceof DiyStickerFragment);
        // Two items: the add tile at 0 and the one file at 1.
        assertEquals(2, grid(R.id.diy_sticker_container).getAdapter().getItemCount());
        // The diy_txt hint stays hidden while at least one own sticker exists.
        assertEquals(View.GONE, hint());
        item(R.id.diy_sticker_container, 1, R.id.diy_sticker_icon).performClick();
        assertEquals(own.getAbsolutePath(), activity.getProject().getStickers().get(0).getImagePath());

        // Deleting a sticker removes its row and its file, and the hint returns.
        item(R.id.diy_sticker_container, 1, R.id.diy_sticker_del).performClick();
        assertEquals(1, grid(R.id.diy_sticker_container).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hint());
        assertFalse(own.exists());

        // Tapping the add tile starts a chooser, and the real pick intent rides in its
        // EXTRA_INTENT.
        item(R.id.diy_sticker_container, 0, 0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = new File(app().getCacheDir(), "picked.png");
        // picked.png does not exist yet, so this result adds nothing: the count stays 1 and the
        // hint stays visible.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, grid(R.id.diy_sticker_container).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hint());
        // The same result after png has written the file adds one sticker.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(picked))));
        assertEquals(2, grid(R.id.diy_sticker_container).getAdapter().getItemCount());
        assertEquals(View.GONE, hint());
        item(R.id.diy_sticker_container, 1, R.id.diy_sticker_icon).performClick();
        // The sticker is at index 1 because the earlier tap added index 0. The copy lands in the
        // diy_sticker folder, not the cache, and its equal length shows the bytes were copied.
        File copy = new File(activity.getProject().getStickers().get(1).getImagePath());
        assertEquals(own.getParentFile(), copy.getParentFile());
        assertEquals(picked.length(), copy.length());
    }
}
