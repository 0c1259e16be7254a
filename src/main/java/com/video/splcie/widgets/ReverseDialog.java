/*
 * Reverses a video part with a VideoCodingTask and shows its progress. setup stores the source,
 * part and callback. The start button builds a reverser suited to the device's API level and runs
 * it; the task's listener updates the bar and percentage text, and on stop hands the reversed path
 * to the callback. Cancel and stop both dismiss the dialog, reset the source's reverse status and
 * release the background image. A static list collects the output path of each started run, and
 * deleteTempFiles deletes those files from disk.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

import common.lib.util.image.ImageUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.charmer.ffplayerlib.core.CodingListener;
import mobi.charmer.ffplayerlib.core.VideoCodingTask;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.tools.VideoReverse;
import mobi.charmer.ffplayerlib.tools.VideoReverserApi18;
import mobi.charmer.ffplayerlib.tools.VideoReverserCompat;
import mobi.charmer.lib.sysutillib.DisplayUtil;

 /**
  * Modal dialog that runs a video reverse task. Call setup before show(), because both buttons use
  * videoSource, part and callback.
  */
 public class ReverseDialog extends Dialog {

    private TextView remindText;

    /**
     * cancel is called from the cancel button; finish is called from the task's stop callback with
     * the reversed file path.
     */
    public interface ReverseCallback{
        void cancel();
        void finish(String path);
    }
    private FrameLayout adContainer;

    private ImageView startBg;

    public ReverseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View reverseProgressBg;
    private View reverseProgress;
    private TextView progressText;
    private Button cancelButton;
    private Button startButton;

    private VideoCodingTask task;

    private VideoSource videoSource;

    private VideoPart part;

    private ReverseCallback callback;

    /**
     * Shared by all dialogs. Each run's start callback appends its reverse output path.
     */
    private static List<String> tempFiles = new ArrayList<>();

    /**
     * Deletes each listed file that still exists; null entries and missing files are skipped.
     */
    public static void deleteTempFiles(){
        if (tempFiles != null) {
            for (String f:
                 tempFiles) {
                if (f != null) {
                    File file = new File(f);
                    if (file.exists())
                        file.delete();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reverse);
        reverseProgress = findViewById(R.id.reverse_progress);
        reverseProgressBg = findViewById(R.id.reverse_progress_bg);
        cancelButton = findViewById(R.id.btn_cancel);
        startButton = findViewById(R.id.btn_start);
        progressText = findViewById(R.id.progress_txt);
        remindText = findViewById(R.id.remind_txt);
        startBg = findViewById(R.id.reverse_start_bg);
        progressText.setTypeface(MyMovieApplication.TextFont);
        remindText.setTypeface(MyMovieApplication.TextFont);
        adContainer = findViewById(R.id.reverse_dialog_ad);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startReverse();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time callback.cancel runs, the dialog is closed, the source's status is
                // NONE and any running task has been told to cancel.
                dismiss();
                videoSource.setReverseStatus(VideoReverse.ReverseStatus.NONE);
                releaseBackground();
                if (task != null)
                    task.cancel();

                if (callback != null){
                    callback.cancel();
                }
            }
        });

        // Back presses and outside touches cannot close the dialog, so neither can skip the status
        // reset done by the cancel and stop paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        loadBackground();
    }

    private void loadBackground(){
        Bitmap bitmap = ImageUtils.loadAssetBitmap(getContext().getResources(), "home/img_reverse_ad_bg.png");
        startBg.setImageBitmap(bitmap);
    }

    private void releaseBackground(){
        ImageUtils.releaseImage(startBg);
    }

    private void startReverse(){
        // API 18+ has its own reverser implementation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            task = new VideoReverserApi18(videoSource, part, null);
        }else{
            task = new VideoReverserCompat(videoSource, part, null);
        }

        // mkdir creates only the last level of the path, so the parent must already exist for the
        // folder to appear.
        File reverseFolder = new File("/sdcard/VideoLeep");
        if (!reverseFolder.exists()){
            reverseFolder.mkdir();
        }

        task.setCodingListener(new CodingListener() {
            @Override
            public void codingProgress(int percent) {
                updateProgress(percent);
                // percent counts tenths of a percent. valueOf(percent, 1) divides by ten, so 537
                // becomes 53.7; setScale(2) gives 53.70, and the text reads "53.70%".
                BigDecimal bigDecimal = BigDecimal.valueOf(percent, 1);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_UP);
                float floatValue = bigDecimal.floatValue();
                progressText.setText(String.format(Locale.US,"%.2f", floatValue) + "%");
            }

            @Override
            public void start() {
                // The output path is recorded at start, so deleteTempFiles can remove it even if
                // the run is cancelled later.
                String path = videoSource.getReversePath();
                tempFiles.add(path);
                reverseProgress.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Hiding the start button keeps a second task from being started while this one
                // runs.
                startButton.setVisibility(View.GONE);
            }

            @Override
            public void stop() {
                // The reversed path is read and handed to the callback before the dialog closes
                // and the status returns to NONE.
                if (callback != null){
                    callback.finish(videoSource.getReversePath());
                }
                dismiss();
                videoSource.setReverseStatus(VideoReverse.ReverseStatus.NONE);
                releaseBackground();
                task = null;
            }

            @Override
            public void onError() {

            }
        });
        task.start();
    }

    /**
     * Marks the source for reversal right away; both cancel and stop reset it to NONE.
     */
    public void setup(VideoSource videoSource, VideoPart part, ReverseCallback callback){
        this.videoSource = videoSource;
        this.part = part;
        videoSource.setReverseStatus(VideoReverse.ReverseStatus.REVERSE);
        videoSource.setReverseType(VideoReverse.ReverseType.REVERSE);
        this.callback = callback;
    }

    /**
     * p uses the same 0–1000 scale as the percent text. The bar width is that fraction of the
     * background's measured width, but never less than 8dp. At p = 500 and a 600 px background the
     * bar is 300 px. At p = 0, or before the background is laid out and still reports width 0, it
     * is 8dp.
     */
    private void updateProgress(int p){
        int width = reverseProgressBg.getWidth();
        int minWidth = DisplayUtil.dip2px(getContext(), 8);
        int newWidth = Math.round(p / 1000f * width);
        if (minWidth > newWidth){
            newWidth = minWidth;
        }
        // The cast requires the bar's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) reverseProgress.getLayoutParams();
        layoutParams.width = newWidth;
        reverseProgress.setLayoutParams(layoutParams);
    }
}
