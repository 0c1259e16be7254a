/*
 * Panel that toggles an AudioRecorder from one button and remembers the play position where
 * recording began. While recording, a main-thread runnable refreshes the elapsed time every 200
 * ms. stopRecord clears the recorder and refreshes one last time, and detaching the view stops any
 * recording still running. The recorder gets a RecorderListener bound to this view, and
 * calculateVolume turns a buffer of PCM bytes into the 0..100 level that VolumeView draws.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.activity.VideoEditorActivity;
import com.video.splcie.record.AudioRecorder;

import mobi.charmer.ffplayerlib.player.VideoPlayView;

/**
 * The recording panel: a record/stop button, the level of the microphone and the time recorded.
 * A recording starts at the play position of playView.
 */
public class RecorderView extends FrameLayout {
    public interface RecorderViewListener {
        void onLockPlay(boolean lock);

        /** start: project time in ms where the recording begins; file: the WAV's path. */
        void onRecordFinish(long start, String file, String name);

        void onBack();
    }

    /** The running recorder; null when not recording. */
    AudioRecorder recorder;
    /** Seconds recorded so far. */
    double recordTime;
    /** The play position, in ms, when recording started. */
    long recordStart;
    VolumeView volumeView;
    final Handler handler = new Handler(Looper.getMainLooper());
    RecorderViewListener recorderListener;

    private final VideoPlayView playView;
    private final TextView timeText;
    private final TextView recordButton;

    /**
     * Reposts itself only while recorder is non-null, so clearing recorder ends the loop; a
     * recordTime of 2.5 is shown as formatTime(2500).
     */
    private final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            timeText.setText(VideoEditorActivity.formatTime((long) (recordTime * 1000)));
            if (recorder != null) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public RecorderView(Context context, VideoPlayView playView) {
        super(context);
        this.playView = playView;
        LayoutInflater.from(context).inflate(R.layout.view_recorder, this, true);
        volumeView = findViewById(R.id.recorder_volume);
        timeText = findViewById(R.id.recorder_time);
        recordButton = findViewById(R.id.recorder_button);
        recordButton.setOnClickListener(v -> {
            // A null recorder is the idle state, so the same button both starts and stops.
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
    }

    public void setRecorderListener(RecorderViewListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    private void startRecord() {
        recordStart = playView.getPlayTime();
        recordTime = 0;
        recorder = new AudioRecorder(getContext(), new RecorderListener(this));
        recorder.start();
        recordButton.setSelected(true);
        recordButton.setText(R.string.recorder_stop);
        handler.post(timeUpdater);
    }

    private void stopRecord() {
        recorder.stop();
        // Cleared before the final timeUpdater.run(), so that run draws the last time and does not
        // repost.
        recorder = null;
        recordButton.setSelected(false);
        recordButton.setText(R.string.recorder_start);
        volumeView.setVolume(0);
        handler.removeCallbacks(timeUpdater);
        timeUpdater.run();
    }

    /** RMS of the 16-bit little-endian samples in dB, scaled to 0..100. */
    double calculateVolume(byte[] bytes, int length) {
        int count = length / 2;
        if (count == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            // The low byte is masked to unsigned and the high byte stays signed, so the bytes
            // 0x00,0x80 give -32768; an odd trailing byte is ignored.
            short sample = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
            sum += sample * (double) sample;
        }
        double rms = Math.sqrt(sum / count);
        // Below an RMS of 1 the log would be zero or negative, so the result is 0. Full scale
        // 32767 is about 90.3 dB and maps to 100; an RMS of 1000 is 60 dB, about 66.4.
        return rms < 1 ? 0 : Math.min(100, 20 * Math.log10(rms) * 100 / 90.3);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a recording still running when the view leaves the window, which also ends the
        // refresh loop.
        if (recorder != null) {
            stopRecord();
        }
    }
}
