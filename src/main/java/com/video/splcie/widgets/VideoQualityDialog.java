/*
 * Lets the user choose an export resolution and a quality level, then writes the choice into the
 * VideoProject. buildOptions makes one QualityOption per VideoDpi value the AVC level check
 * accepts, and precomputes a bit rate and a size label for each level. The two popups change
 * selectedOption, and each change runs refreshUi, which pushes the export DPI, bit rate and
 * quality number to the project. The Export listener can only be attached after onCreate has set
 * the content view.
 */
package com.video.splcie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spliceapp.videoeditor.makervideos.R;
import com.video.splcie.application.MyMovieApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mobi.charmer.ffplayerlib.codec.AvcLevelChecker;
import mobi.charmer.ffplayerlib.core.VideoDpi;
import mobi.charmer.ffplayerlib.core.VideoProject;
import mobi.charmer.ffplayerlib.part.ImageVideoPart;
import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.lib.sysutillib.DisplayUtil;

public class VideoQualityDialog extends Dialog {

    private VideoProject movie;
    /**
     * Read once in the constructor, so the size labels use the project duration as it was then.
     */
    private long durationMs ;

    private View qualityLayout, dpiLayout;
    private TextView qualityText, dpiText, sizeText;

    private QualityPopup qualityPopup;
    private ResolutionPopup exportPopup;

    private QualityOption selectedOption;
    private List<QualityOption> options;
    /**
     * A scratch value shared across loop passes in initOptionLevels and set again for each level.
     */
    private float scale = 1;
    /**
     * The bit rate at scale 0; each level moves a fraction of the way from this value to the
     * resolution's bit rate.
     */
    private int baseSize = 100000;


    public VideoQualityDialog(Context context, VideoProject movie, int themeResId) {
        super(context, themeResId);
        this.movie = movie;
        durationMs=movie.getDuration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_quality2);

        dpiText = findViewById(R.id.video_dpi_txt);
        qualityText = findViewById(R.id.video_quality_txt);
        sizeText = findViewById(R.id.video_size_txt);

        dpiText.setTypeface(MyMovieApplication.TextFont);
        qualityText.setTypeface(MyMovieApplication.TextFont);
        sizeText.setTypeface(MyMovieApplication.TextFont);
        dpiLayout = findViewById(R.id.video_dpi_layout);
        dpiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDpiPopup();
            }
        });
        qualityLayout = findViewById(R.id.video_quality_layout);
        qualityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualityPopup();
            }
        });

        buildOptions();
        refreshUi();

    }



    private void buildOptions() {
            int maxVideoPixel = 0;
            List<VideoPart> parts = movie.getVideoParts();
            for (VideoPart part : parts) {
                int minPixel = Math.min(part.getVideoWidth(),part.getVideoHeight());
                if (part instanceof ImageVideoPart) {
                    minPixel= DisplayUtil.getScreenWidth(getContext());
                }

                if (minPixel > maxVideoPixel) {
                    maxVideoPixel = minPixel;
                }
            }

            options = new ArrayList<>();
            // Goes through VideoDpi values in declared order and stops at the first size the
            // checker rejects, so later values are never tried.
            VideoDpi[] dpis = VideoDpi.values();

            AvcLevelChecker avcLevel = new AvcLevelChecker();
            for (int i = 0; i < dpis.length; i++) {
                VideoDpi type = dpis[i];

                float aspectRatio = movie.getAspectRatio();
                int width, height;
                // For an aspect ratio of about 1.78 with dpi 720, height is 720 and width is 1280.
                // For 0.5625, width is 720 and height is 1280.
                if (aspectRatio > 1) {
                    //width > height

                    height = type.dpi ;
                    width = (int) (height * aspectRatio);

                } else {
                    //width <= height
                    width = type.dpi;
                    height = (int) (width / aspectRatio);

                }
                //向下取整为16的倍数
                if(width%16>0)
                    width = (int) Math.abs((((float)width/16))) * 16;
                if(height%16>0)
                    height = (int) Math.abs((((float)height/16 ))) * 16;


                boolean result = avcLevel.isSupported(width, height);
                if (result) {
                    QualityOption option = new QualityOption();
                    option.resolution = type;
                    initOptionLevels(option);
                    options.add(option);
                } else {
                    break;
                }
            }
            avcLevel.release();

            // If no resolution passes the check, DPI_320 is used as the only option.
            if (options.size() == 0) {
                QualityOption option = new QualityOption();
                option.resolution = VideoDpi.DPI_320;
                initOptionLevels(option);
                options.add(option);
            }

            // After the reverse, the largest supported resolution comes first. With five options,
            // the second is preselected; otherwise the first is.
            Collections.reverse(options);
        if(options.size()==5){
                selectedOption = options.get(1);
        }
        else {
            selectedOption = options.get(0);
        }
    }


    /**
     * A new popup is built on each open; picking a row updates selectedOption and then closes it.
     */
    private void showDpiPopup() {
        qualityPopup = new QualityPopup(getContext(), movie);
        qualityPopup.setupOptions(options, new QualityPopup.OptionSelectListener() {
            @Override
            public void onOptionSelected(QualityOption option) {
                selectedOption = option;
                refreshUi();
                if (qualityPopup != null) {
                    qualityPopup.dismiss();
                }
                qualityPopup = null;
            }
        }, selectedOption);

        int margin = DisplayUtil.dip2px(getContext(),16);
        qualityPopup.showAsDropDown(dpiLayout, -margin, 0);
    }


    /**
     * The chosen level is stored on selectedOption itself, so it stays if that resolution is
     * picked again later.
     */
    private void showQualityPopup() {
        exportPopup = new ResolutionPopup(getContext(), movie);
        exportPopup.setOptions(new ResolutionPopup.OnResolutionSelectedListener() {
            @Override
            public void onResolutionSelected(QualityLevel level) {
                selectedOption.setLevel(level);
                refreshUi();
                if (exportPopup != null) {
                    exportPopup.dismiss();
                }
                exportPopup = null;
            }
        }, selectedOption);

        int margin = DisplayUtil.dip2px(getContext(),16);
        exportPopup.showAsDropDown(qualityLayout, -margin, 0);
    }

    /**
     * The quality numbers passed to the project are 10, 6 and 4 for high, medium and low.
     */
    public void refreshUi() {
        movie.setExportDpi(selectedOption.resolution);
        movie.setBitRate(selectedOption.getSize());

        dpiText.setText(selectedOption.resolution.dpi + getContext().getText(R.string.save_pixel).toString());
        sizeText.setText(selectedOption.getLabel());
        String qualityStr = "";
        switch (selectedOption.level) {
            case HIGHT:
                qualityStr = getContext().getText(R.string.high).toString();
                movie.setQuality(10);
                break;
            case MEDIUM:
                qualityStr = getContext().getText(R.string.medium).toString();
                movie.setQuality(6);

                break;
            case LOW:
                qualityStr = getContext().getText(R.string.low).toString();
                movie.setQuality(4);
                break;
        }
        qualityText.setText(qualityStr+ getContext().getText(R.string.quality_1).toString());
    }

    /**
     * Before onCreate has set the content view, findViewById finds nothing and this call throws.
     */
    public void setExportListener(View.OnClickListener listener) {
        findViewById(R.id.btn_export).setOnClickListener(listener);
    }


    /**
     * For each level, the bit rate is baseSize plus (bitRate − baseSize) × scale. For example,
     * with a bit rate of 4,000,000 at MEDIUM: 100000 + 3,900,000 × 0.63 = 2,557,000. The label is
     * that bit rate / 1,000,000 × durationMs / 1000; over 60,000 ms this gives 153.42. Math.round
     * runs before setScale, so the label becomes "153.00M". The level ends on MEDIUM.
     */
    private void initOptionLevels(QualityOption option) {
        VideoDpi resolution = option.resolution;
        for (QualityLevel level : QualityLevel.values()) {
            option.setLevel(level);


            switch (level) {
                case HIGHT:
                    scale = 1;
                    break;
                case MEDIUM:
                    scale = 0.63F;
                    break;
                case LOW:
                    scale = 0.3f;
                    break;
            }
            float size1 = baseSize + (((float) resolution.bitRate - baseSize) * scale);
            option.setSize(Math.round(size1));

            BigDecimal bg = new BigDecimal(Math.round(size1 / 1000000 * durationMs/ 1000));
            float size = bg.setScale(2, BigDecimal.ROUND_UP).floatValue();
            option.setLabel(String.format(Locale.US,"%.2f",size) + "M");
        }
        option.setLevel(QualityLevel.MEDIUM);
    }


    /**
     * Keeps one size and one label per level. setSize and setLabel write into the slot for the
     * current level, so setLevel must come before them.
     */
    public static class QualityOption {
        public VideoDpi resolution;

        private int highSize, mediumSize, lowSize;
        public String highLabel, mediumLabel, lowLabel;
        public QualityLevel level = QualityLevel.MEDIUM;

        public int getSize() {
            switch (level) {
                case HIGHT:
                    return highSize;
                case MEDIUM:
                    return mediumSize;
                case LOW:
                    return lowSize;
            }

            return mediumSize;
        }

        public String getLabel() {
            switch (level) {
                case HIGHT:
                    return highLabel;
                case MEDIUM:
                    return mediumLabel;
                case LOW:
                    return lowLabel;
            }

            return mediumLabel;
        }

        public void setLevel(QualityLevel level) {
            this.level = level;
        }

        public void setLabel(String label) {
            switch (level) {
                case HIGHT:
                    this.highLabel = label;
                    break;
                case MEDIUM:
                    this.mediumLabel = label;
                    break;
                case LOW:
                    this.lowLabel = label;
                    break;
            }
        }

        public void setSize(int size) {
            switch (level) {
                case HIGHT:
                    this.highSize = size;
                    break;
                case MEDIUM:
                    this.mediumSize = size;
                    break;
                case LOW:
                    this.lowSize = size;
                    break;
            }
        }
    }

    /**
     * The order of the values sets the order of the passes in initOptionLevels.
     */
    public enum QualityLevel {
        HIGHT,
        MEDIUM,
        LOW
    }
}
