/*
 * Tests the voice recorder panel in the editor against a fake microphone installed through
 * ShadowAudioRecord. A working microphone yields a WAV file that becomes an audio part at the
 * playhead. A failing one closes the panel and leaves no track and no file. The source is cleared
 * after each test so the next one does not inherit it.
 */
package com.video.splcie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.widgets.RecorderView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import mobi.charmer.ffplayerlib.part.AudioPart;

public class RecorderTest extends AppTest {
    private VideoEditorActivity activity;

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** Feeds the microphone: each read fills the buffer with 0x40 bytes, or fails with -3. */
    private static void microphone(boolean works) {
        // Each read sleeps 5 ms, pacing the recording thread so the file grows gradually instead
        // of spinning.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (!works) {
                    return -3;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(data, offset, offset + size, (byte) 0x40);
                return size;
            }
        });
    }

    private RecorderView openRecorder() throws Exception {
        activity = editor(clip("r.mp4", 4000, 640, 360));
        // The seek sets where recording starts; the test below expects the new part at 1500.
        activity.getPlayView().seek(45);
        activity.findViewById(R.id.video_bottom).findViewById(R.id.btn_music).performClick();
        return (RecorderView) panel().getChildAt(0);
    }

    private ViewGroup panel() {
        return activity.findViewById(R.id.editor_panel_layout);
    }

    @Test
    public void recordingBecomesAnAudioPartWhereItStarted() throws Exception {
        microphone(true);
        RecorderView recorder = openRecorder();
        recorder.findViewById(R.id.recorder_button).performClick();
        File[] files = app().getExternalFilesDir("record").listFiles();
        // Recording runs on a real thread, so the test sleeps rather than idling the looper. It
        // polls up to 250 times, 20 ms apart (5 s in all), until the file holds more than the
        // 44-byte header.
        for (int i = 0; i < 250 && (files.length == 0 || files[0].length() <= 44); i++) {
            Thread.sleep(20);
            files = app().getExternalFilesDir("record").listFiles();
        }
        recorder.findViewById(R.id.recorder_button).performClick();
        settle();

        // Stopping closes the panel and adds exactly one audio track.
        assertEquals(0, panel().getChildCount());
        assertEquals(1, activity.getProject().getAudioTracks().size());
        AudioPart part = activity.getProject().getAudioTracks().get(0).getAudioParts().get(0);
        assertEquals(1500, part.getStartTime());
        File wav = new File(part.getAudioSource().getPath());
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
            // Bytes 40 to 42 are the low bytes of the little-endian data-chunk size. The file
            // length must equal 44 plus that size, and the first sample byte is the fake
            // microphone's 0x40.
            long data = (header[40] & 0xFF) | (header[41] & 0xFF) << 8 | (header[42] & 0xFF) << 16;
            assertTrue(data > 0);
            assertEquals(44 + data, wav.length());
            assertEquals(0x40, in.read());
        }
    }

    @Test
    public void failedRecordingGoesBackWithNothingAdded() throws Exception {
        microphone(false);
        RecorderView recorder = openRecorder();
        recorder.findViewById(R.id.recorder_button).performClick();
        settle();
        assertEquals(0, panel().getChildCount());
        assertTrue(activity.getProject().getAudioTracks().isEmpty());
        // A failed read leaves no file behind in the record folder.
        assertEquals(0, app().getExternalFilesDir("record").list().length);
    }
}
