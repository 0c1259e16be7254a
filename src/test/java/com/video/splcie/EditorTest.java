/*
 * Exercises the editor from entry to exit: the album picker that starts a project, loading clips
 * and photos, playback and timeline seeking, selecting parts and opening panels, the export dialog
 * and the back prompt. clip() takes a length in milliseconds as its second argument, as the
 * asserted durations show (3000 plus 2000 gives 5000). pickedPhoto and addAvcEncoder register a
 * content provider and a video encoder with Robolectric's shadows so the album and export code can
 * find them. The text helpers read a TextView's text by id from an activity or a dialog.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.AlbumActivity;
import com.video.splcie.activity.SaveActivity;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.widgets.TickView;
import com.video.splcie.widgets.VideoProgressView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.part.ImageVideoPart;

public class EditorTest extends AppTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A photo as Android's picker hands it: a content URI with no extension, whose provider knows its type. */
    private static Uri pickedPhoto() {
        // A 60x40 PNG kept in memory; its width is what the album test checks on the image part.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://picker/image:103");
        // The registered stream answers reads of the URI, and the provider only supplies the MIME
        // type, since the URI has no file extension to go by.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        return uri;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: decoding the photo needs java.io opened
    public void albumPicksClipsForANewProjectAndCancelReturnsHome() throws IOException {
        Activity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // The album starts the system picker for a result as soon as it is set up.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        String a = clip("a.mp4", 3000, 1280, 720);
        String b = clip("b.mp4", 2000, 1280, 720);
        ClipData clips = ClipData.newRawUri("", Uri.fromFile(new File(a)));
        clips.addItem(new ClipData.Item(Uri.fromFile(new File(b))));
        clips.addItem(new ClipData.Item(pickedPhoto()));
        Intent result = new Intent();
        result.setClipData(clips);
        // Two file URIs and the content URI come back in one ClipData, as a multiple selection
        // does.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, result);
        // After a good pick the album finishes and opens the editor with one part per picked item,
        // in order.
        assertTrue(album.isFinishing());
        VideoEditorActivity editor = follow(album, VideoEditorActivity.class);
        assertEquals(3, editor.getProject().getVideoParts().size());
        assertTrue(editor.getProject().getVideoPart(2) instanceof ImageVideoPart);
        assertEquals(60, editor.getProject().getVideoPart(2).getVideoWidth());
        // 3000 plus 2000 ms of clips plus the photo's fixed duration, within 40 ms.
        assertEquals(5000 + ImageVideoPart.IMAGE_DURATION, editor.getProject().getDuration(), 40);

        Activity cancelled = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // A cancelled pick finishes the album; the loop checks that no started activity names a
        // class, so the editor was never opened.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        for (Intent next; (next = shadowOf(cancelled).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void editorLoadsClipsPhotosAndTheProjectBackFromExport() throws IOException {
        // A 60x40 photo written as a file and passed by path next to a clip.
        File photo = new File(app().getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoEditorActivity editor = editor(clip("a.mp4", 4000, 1280, 720), photo.getPath());
        VideoProject project = editor.getProject();
        assertEquals(1280, project.getVideoParts().get(0).getVideoWidth());
        assertTrue(project.getVideoParts().get(1) instanceof ImageVideoPart);
        assertEquals(4000 + ImageVideoPart.IMAGE_DURATION, project.getDuration(), 40);
        // The 4-second clip and the photo's fixed length together show as 00:07.
        assertEquals("00:07", text(editor, R.id.txt_total_time));

        // Project type 5 takes the project from SaveActivity's static field, and the editor uses
        // that same instance.
        SaveActivity.videoProject = project;
        VideoEditorActivity back = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(app(), VideoEditorActivity.class).putExtra("project_type_key", 5)).setup().get();
        assertSame(project, back.getProject());
    }

    @Test
    public void playButtonPlaysAndTimelineScrollSeeks() throws IOException {
        VideoEditorActivity editor = editor(clip("a.mp4", 10000, 1280, 720), clip("b.mp4", 10000, 1280, 720));
        editor.findViewById(R.id.btn_play_back).performClick();
        assertTrue(editor.getPlayView().isPlaying());
        settle();
        // Playback advanced while the looper ran.
        assertTrue(editor.getPlayView().getPlayTime() > 0);
        assertEquals("00:20", text(editor, R.id.txt_total_time));

        VideoProgressView progress = editor.findViewById(R.id.video_progress);
        assertEquals(2, progress.getPartShowList().size());
        // Half of the first part's width in pixels; scrolling the timeline by it seeks the player.
        int half = progress.getPartShowList().get(0).getTotalWidth() / 2;
        RecyclerView recycler = progress.findViewById(com.mobi.giphy.R.id.recycler_view);
        recycler.scrollBy(half, 0);
        // Half of a 10-second part is 5 seconds, frame 150, which fits 30 frames per second.
        assertEquals(150, editor.getPlayView().getFrameNumber());
        assertEquals("00:05", text(editor, R.id.txt_now_time));

        editor.findViewById(R.id.btn_play_back).performClick();
        assertFalse(editor.getPlayView().isPlaying());
        // Frame 595 is 5 frames before the end of the 600-frame project, so playback reaches the
        // end while the looper runs.
        editor.getPlayView().seek(595);
        editor.findViewById(R.id.btn_play_back).performClick();
        // The button is selected while playing and is cleared once playback stops at the last
        // frame.
        assertTrue(editor.findViewById(R.id.btn_play_back).isSelected());
        settle();
        assertFalse(editor.getPlayView().isPlaying());
        assertFalse(editor.findViewById(R.id.btn_play_back).isSelected());
        editor.findViewById(R.id.btn_play_back).performClick();
        editor.findViewById(R.id.btn_sticker).performClick(); // a panel pauses playback
        assertFalse(editor.findViewById(R.id.btn_play_back).isSelected());

        TickView tick = editor.findViewById(R.id.tick_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 40, Bitmap.Config.ARGB_8888));
        // Drawing the ruler records its text calls on the shadow canvas, which are joined with
        // spaces below.
        tick.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        String labels = "";
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            labels += drawn.getDrawnTextEvent(i).text + " ";
        }
        // The first label is 00:00s and the next begins 00:0, so ticks start at zero with the
        // seconds suffix.
        assertTrue(labels, labels.startsWith("00:00s 00:0"));
    }

    @Test
    public void tappingAPartSelectsItAndTheStickerButtonOpensItsPanel() throws IOException {
        VideoEditorActivity editor = editor(clip("a.mp4", 3000, 1280, 720));
        RecyclerView recycler = editor.findViewById(com.mobi.giphy.R.id.recycler_view);
        View part = recycler.getChildAt(0).findViewById(R.id.txt_part);
        VideoProgressView timeline = editor.findViewById(R.id.video_progress);
        android.view.ViewGroup panel = editor.findViewById(R.id.editor_panel_layout);
        // With item clicks turned off, tapping a part does nothing and no panel opens.
        timeline.setClickItem(false);
        part.performClick();
        assertEquals(0, panel.getChildCount());
        timeline.setClickItem(true);
        part.performClick();
        settle();
        // Once clicks are allowed the tapped part is marked selected and its panel fills the panel
        // layout.
        assertTrue(recycler.getChildAt(0).findViewById(R.id.txt_part).isSelected());
        assertEquals(1, panel.getChildCount());

        // The sticker button hides its red dot and replaces the open panel rather than adding a
        // second one; the filter button replaces it the same way.
        editor.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.sticker_red_dot).getVisibility());
        assertEquals(1, panel.getChildCount());
        editor.findViewById(R.id.btn_filter).performClick();
        assertEquals(1, panel.getChildCount());
    }

    private static void addAvcEncoder() {
        // Describes one encoder for H.264 video at baseline profile, level 3.1, taking flexible
        // YUV 4:2:0 input, and adds it to the shadow codec list.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    private static void pick(int row) {
        // Takes the latest popup's list and clicks the given row, building the row's view fresh
        // from the adapter.
        ListView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void exportDialogOffersTheEncoderSizesAndHandsTheProjectToSave() throws IOException {
        addAvcEncoder();
        VideoEditorActivity editor = editor(clip("a.mp4", 10000, 1280, 720));
        VideoProject project = editor.getProject();
        editor.findViewById(R.id.btn_editor_export).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 720 P for a 1280x720 clip.
        assertEquals("720 P", text(dialog, R.id.video_dpi_txt));

        dialog.findViewById(R.id.video_dpi_layout).performClick();
        ListView sizes = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // Four output sizes are offered for this encoder and clip.
        assertEquals(4, sizes.getAdapter().getCount());
        pick(2);
        // The size estimate follows the chosen output size; choosing quality row 0, High quality,
        // then raises it from 13.00M to 20.00M.
        assertEquals("480 P", text(dialog, R.id.video_dpi_txt));
        assertEquals("13.00M", text(dialog, R.id.video_size_txt));
        dialog.findViewById(R.id.video_quality_layout).performClick();
        pick(0);
        assertEquals("High quality", text(dialog, R.id.video_quality_txt));
        assertEquals("20.00M", text(dialog, R.id.video_size_txt));

        // Export hands the project to SaveActivity through its static field, starts that activity
        // and finishes the editor.
        dialog.findViewById(R.id.btn_export).performClick();
        assertSame(project, SaveActivity.videoProject);
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() throws IOException {
        VideoEditorActivity editor = editor(clip("a.mp4", 3000, 1280, 720));
        // Back goes through onKeyDown, which opens a leave prompt instead of finishing.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the prompt and keeps the editor open; OK on a second prompt finishes it.
        dialog.findViewById(R.id.btn_exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_ok).performClick();
        assertTrue(editor.isFinishing());
    }
}
