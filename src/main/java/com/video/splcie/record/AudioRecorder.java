/*
 * start() sets a volatile flag and runs record() on a new thread, which opens the microphone,
 * writes a blank 44-byte header, then appends each buffer it reads and reports it with the running
 * duration. stop() only clears the flag; the loop sees it after its current read, rewrites the
 * header with the final sizes and reports the path. Each instance writes one file named by its
 * creation time, and a failure or an empty recording ends with the file deleted or never made and
 * "" reported.
 */
package com.video.splcie.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone as 16-bit mono PCM at 44100 Hz into a WAV file of the app's folder,
 * reading in a worker thread. Callbacks come on that worker thread.
 */
public class AudioRecorder {
    public interface Callback {
        /** time: seconds recorded so far, including these bytes. */
        void onAudioData(byte[] bytes, int length, double time);

        /** file: the WAV's path, or "" when nothing could be recorded. */
        void onRecordFinished(String file);
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private final File file;
    private final Callback callback;
    /**
     * Volatile so the worker thread sees the flag cleared by stop() from another thread.
     */
    private volatile boolean recording;

    public AudioRecorder(Context context, Callback callback) {
        // getExternalFilesDir gives null when shared storage is unavailable; the app's internal
        // files folder is used then.
        File folder = context.getExternalFilesDir("record");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "record");
        }
        folder.mkdirs();
        this.file = new File(folder, "record_" + System.currentTimeMillis() + ".wav");
        this.callback = callback;
    }

    public void start() {
        recording = true;
        new Thread(this::record, "AudioRecorder").start();
    }

    /** Ends the recording; onRecordFinished follows from the worker thread. */
    public void stop() {
        recording = false;
    }

    private void record() {
        // getMinBufferSize returns a negative error code for unsupported settings; the floor keeps
        // the buffer at 4096 bytes or more.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            callback.onRecordFinished("");
            return;
        }
        long dataSize = 0;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Failing to initialise or start is thrown as IOException so it takes the same path as
            // a write error.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("AudioRecord not initialised");
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IOException("AudioRecord not started");
            }
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int length = audioRecord.read(buffer, 0, buffer.length);
                // A negative count is an error code from read and ends the recording; zero-byte
                // reads are skipped.
                if (length < 0) {
                    break;
                }
                if (length > 0) {
                    out.write(buffer, 0, length);
                    dataSize += length;
                    // The same buffer is refilled on the next read, so the callback must copy what
                    // it keeps. Time is bytes over 88200 bytes a second: 44100 bytes gives 0.5 s.
                    callback.onAudioData(buffer, length, dataSize / (2.0 * SAMPLE_RATE));
                }
            }
            out.seek(0);
            out.write(wavHeader(dataSize));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            dataSize = 0;
        } finally {
            try {
                // stop throws IllegalStateException when recording never started; it is ignored so
                // release still runs.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
        }
        if (dataSize == 0) {
            file.delete();
            callback.onRecordFinished("");
        } else {
            callback.onRecordFinished(file.getAbsolutePath());
        }
    }

    private static byte[] wavHeader(long dataSize) {
        byte[] h = new byte[HEADER_SIZE];
        putString(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        putInt(h, 4, (int) (dataSize + 36));
        putString(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, SAMPLE_RATE * 2);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        putString(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void putString(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes little-endian: 44100, hex AC44, is stored as the bytes 44 AC 00 00.
     */
    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
