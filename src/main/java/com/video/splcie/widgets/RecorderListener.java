/*
 * Audio recorder callback bound to a RecorderView. While recording it feeds the volume meter. When
 * recording ends it posts either the saved file or a back event to the view's listener through the
 * view's handler.
 */
package com.video.splcie.widgets;

import android.text.TextUtils;

import com.video.splcie.record.AudioRecorder;

import java.io.File;

 class RecorderListener implements AudioRecorder.Callback {
    final RecorderView recorderView;

    RecorderListener(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void onAudioData(byte[] bytes, int length, double time) {
        // Data arriving after the view's recorder has been cleared is dropped. The computed volume
        // is truncated to int for the meter.
        if (recorderView.recorder != null){
            recorderView.recordTime = time;
            double volume = recorderView.calculateVolume(bytes, length);
            recorderView.volumeView.setVolume((int)volume);
        }
    }

    @Override
    public void onRecordFinished(final String file) {
        if (!TextUtils.isEmpty(file)){
            final File recordFile = new File(file);
            if (recordFile.exists()){
                recorderView.handler.post(() -> {
                    recorderView.recorderListener.onLockPlay(true);
                    recorderView.recorderListener.onRecordFinish( recorderView.recordStart, file, recordFile.getName());
                });
                // Returning here keeps onBack from also being posted after a successful result.
                return;
            }
        }
        recorderView.handler.post(() -> recorderView.recorderListener.onBack());
    }
}
