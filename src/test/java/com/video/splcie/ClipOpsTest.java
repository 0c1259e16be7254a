/*
 * Drives the video editor through Robolectric to check per-part operations on the timeline:
 * splitting, reversing with its cancel, and head transitions with their free and pro grids. Each
 * test opens the editor on freshly made clips via open(), taps timeline rows found through
 * timeline() and item(), and acts on whatever panel() returns from the editor's panel layout.
 * part() reads the project's live part list, so indices shift after a split; holding a VideoPart
 * reference is how a test follows one part across a split. The transition helpers expect the panel
 * they read to be open already.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.billing.BillingManger;
import com.video.splcie.widgets.PartOperateView;
import com.video.splcie.widgets.TransitionsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.mementos.VideoTransitionType;
import mobi.charmer.ffplayerlib.part.VideoPart;

public class ClipOpsTest extends AppTest {
    /**
     * Id of the recycler view from the library's resources. The timeline and the free transition
     * grid both use it, so every lookup is scoped to a parent view first.
     */
    private static final int GRID = com.mobi.giphy.R.id.recycler_view;
    private VideoEditorActivity activity;

    /**
     * Makes one 640x360 clip of 2000 ms per name and opens the editor on all of them in that
     * order; by the frame numbers the tests assert, each such clip is 60 frames long.
     */
    private void open(String... names) throws Exception {
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = clip(names[i], 2000, 640, 360);
        }
        activity = editor(paths);
    }

    private static View item(RecyclerView recycler, int position, int id) {
        // Idles the main looper for 100 ms first so pending layout and click work runs; if the row
        // is still not laid out, the holder lookup returns null and the next line throws.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View view = recycler.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row view itself rather than a child of it.
        return id == 0 ? view : view.findViewById(id);
    }

    private View timeline(int position, int id) {
        return item(activity.findViewById(R.id.video_progress).findViewById(GRID), position, id);
    }

    /**
     * Null when no panel is open, which is how the tests check that an action closed its panel.
     */
    private View panel() {
        return ((ViewGroup) activity.findViewById(R.id.editor_panel_layout)).getChildAt(0);
    }

    private VideoPart part(int index) {
        return activity.getProject().getVideoParts().get(index);
    }

    @Test
    public void splitCutsTheSelectedPartAtThePlayPositionAfterATransition() throws Exception {
        open("a.mp4", "b.mp4");
        VideoPart second = part(1);
        timeline(1, R.id.txt_part).performClick();
        assertTrue(panel() instanceof PartOperateView);
        // Project frame 10 lies inside the first 60-frame clip, not in the selected second part,
        // so the split below leaves the part count at two and only closes the panel.
        activity.getPlayView().seek(10);
        panel().findViewById(R.id.btn_split).performClick();
        assertEquals(2, activity.getProject().getVideoParts().size());
        assertNull(panel());

        TransitionsView view = openTransitions(1);
        // Row 2 of the free grid is the BLACK transition, as the transitions test asserts.
        item(grid(view, false), 2, 0).performClick();
        view.findViewById(R.id.btn_back).performClick();
        timeline(1, R.id.txt_part).performClick();
        // Project frame 110 is 50 frames into the second 60-frame clip; the assertions below show
        // the head transition does not shift that mapping.
        activity.getPlayView().seek(110);
        panel().findViewById(R.id.btn_split).performClick();
        // The split trims the selected part in place: the same object now ends at frame 50, and a
        // new part covering frames 50 to 60 of the same source follows it.
        assertSame(second, part(1));
        assertEquals(50, second.getEndFrameIndex());
        assertEquals(50, part(2).getStartFrameIndex());
        assertEquals(60, part(2).getEndFrameIndex());
        assertSame(second.getVideoSource(), part(2).getVideoSource());
        // The new third part follows another part, so its row shows a transition button.
        assertEquals(View.VISIBLE, timeline(2, R.id.btn_transition).getVisibility());
        // The package manager reports the editor activity as portrait-only.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).screenOrientation);
    }

    /**
     * Selects the part, opens the reverse dialog from its panel and presses start; the dialog is
     * returned still open so the caller can read its progress or cancel it.
     */
    private Dialog startReverse(int position) {
        timeline(position, R.id.txt_part).performClick();
        panel().findViewById(R.id.btn_reverse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_start).performClick();
        return dialog;
    }

    @Test
    public void reversePutsTheReversedPartInItsPlace() throws Exception {
        open("rev.mp4");
        // Kept for comparison: reversing gives a part a new source rather than changing this
        // object.
        VideoSource source = part(0).getVideoSource();
        timeline(0, R.id.txt_part).performClick();
        activity.getPlayView().seek(15);
        // Splitting at frame 15 leaves part 0 with frames 0 to 15 and part 1 with the other 45.
        panel().findViewById(R.id.btn_split).performClick();
        Dialog dialog = startReverse(1);
        settle();
        // The reversed output is written to the path the original source reports as its reverse
        // path.
        File reversed = new File(source.getReversePath());
        assertEquals(new File(source.getPath()).length() * 45 / 60, reversed.length()); // the part's 45 of 60 frames
        assertEquals("100.00%", ((TextView) dialog.findViewById(R.id.progress_txt)).getText().toString());
        assertFalse(dialog.isShowing());
        // Part 1 now plays the reversed file from its first frame over exactly its own 45 frames,
        // while part 0 keeps the original source object.
        assertEquals(reversed.getPath(), part(1).getVideoSource().getPath());
        assertEquals(0, part(1).getStartFrameIndex());
        assertEquals(45, part(1).getFrameLength());
        assertSame(source, part(0).getVideoSource());

        // Reversing the first part afterwards gives it a file sized for its 15 frames and leaves
        // part 1's 45-frame reversed file as it was.
        startReverse(0);
        settle();
        assertEquals(new File(source.getPath()).length() * 15 / 60, new File(part(0).getVideoSource().getPath()).length());
        assertEquals(new File(source.getPath()).length() * 45 / 60, new File(part(1).getVideoSource().getPath()).length());
    }

    @Test
    public void cancelStopsTheReverse() throws Exception {
        open("cancel.mp4");
        VideoSource source = part(0).getVideoSource();
        Dialog dialog = startReverse(0);
        Thread.sleep(100); // the reverser may finish before Cancel; its late finish must be dropped
        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();
        // After cancel the dialog is gone, the part keeps its source and no reversed file is left
        // on disk.
        assertFalse(dialog.isShowing());
        assertSame(source, part(0).getVideoSource());
        assertFalse(new File(source.getReversePath()).exists());
    }

    /**
     * Opens the transition panel through the row's transition button and checks that the panel
     * edits that same part.
     */
    private TransitionsView openTransitions(int position) {
        timeline(position, R.id.btn_transition).performClick();
        TransitionsView view = (TransitionsView) panel();
        assertSame(part(position), view.getVideoPart());
        return view;
    }

    /**
     * pro picks the separate pro grid; otherwise the free grid, found by the shared recycler id.
     */
    private static RecyclerView grid(TransitionsView view, boolean pro) {
        return view.findViewById(pro ? R.id.pro_recycler_view : GRID);
    }

    /**
     * A row counts as selected when its background colour is non-zero; the cast requires the row
     * background to be a ColorDrawable.
     */
    private static boolean lit(TransitionsView view, boolean pro, int position) {
        return ((ColorDrawable) item(grid(view, pro), position, 0).getBackground()).getColor() != 0;
    }

    @Test
    public void transitionsJoinTwoPartsAndCanApplyToAll() throws Exception {
        open("t1.mp4", "t2.mp4", "t3.mp4");
        // The first part has no part before it, so its row shows no transition button.
        assertEquals(View.GONE, timeline(0, R.id.btn_transition).getVisibility());
        TransitionsView view = openTransitions(1);
        // With no transition set, row 0 of the free grid is the highlighted one.
        assertTrue(lit(view, false, 0));
        item(grid(view, false), 2, 0).performClick();
        assertEquals(VideoTransitionType.BLACK, part(1).getHeadTransition().getTransitionType());
        // Apply-to-all copies part 1's BLACK transition onto the later part, which the check after
        // closing the panel confirms.
        view.findViewById(R.id.btn_all_trans).performClick();
        view.findViewById(R.id.btn_back).performClick();
        assertNull(panel());
        assertEquals(VideoTransitionType.BLACK, part(2).getHeadTransition().getTransitionType());

        view = openTransitions(2);
        assertTrue(lit(view, false, 2));
        assertFalse(lit(view, false, 0));
        // Choosing row 0 removes part 2's transition but leaves part 1's BLACK untouched.
        item(grid(view, false), 0, 0).performClick();
        view.findViewById(R.id.btn_back).performClick();
        assertNull(part(2).getHeadTransition());
        assertEquals(VideoTransitionType.BLACK, part(1).getHeadTransition().getTransitionType());
        // clearTransition works on a panel that was never shown and leaves part 0 without a head
        // transition.
        new TransitionsView(activity, part(0), activity.getProject()).clearTransition();
        assertNull(part(0).getHeadTransition());
    }

    @Test
    public void proGridShowsTheProTransitionsWithTheVipState() throws Exception {
        open("p1.mp4", "p2.mp4");
        TransitionsView view = openTransitions(1);
        // The pro grid holds every transition type not in the free grid, and its rows continue the
        // enum order after the free ones: pro row 1 maps to enum index free + 1.
        int free = grid(view, false).getAdapter().getItemCount();
        assertEquals(VideoTransitionType.values().length - free, grid(view, true).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(grid(view, true), 0, R.id.trans_pro_badge).getVisibility());
        // A user who is not VIP still gets the pro transition applied; the badge only marks it.
        item(grid(view, true), 1, 0).performClick();
        assertEquals(VideoTransitionType.values()[free + 1], part(1).getHeadTransition().getTransitionType());
        view.findViewById(R.id.btn_back).performClick();

        // Once the user is VIP, a reopened panel hides the pro badge and highlights the chosen pro
        // row instead of the free row 0.
        BillingManger.getInstance(app()).setVIPUser(true);
        view = openTransitions(1);
        assertEquals(View.GONE, item(grid(view, true), 0, R.id.trans_pro_badge).getVisibility());
        assertTrue(lit(view, true, 1));
        assertFalse(lit(view, false, 0));
    }
}
