/*
 * Holds a CanvasAdapter created in the constructor and passes a listener through to it. It
 * inflates no layout of its own.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.splcie.application.MyMovieApplication;
import com.video.splcie.widgets.adapters.CanvasAdapter;
import com.video.splcie.widgets.adapters.CanvasBgListener;

/**
 * 显示视频背景的view
 */
public class VideoCanvasView extends FrameLayout {
    private CanvasAdapter canvasAdapter;
    private CanvasBgListener bgListener;

    public void setBgListener(CanvasBgListener bgListener) {
        this.bgListener = bgListener;
    }

    /**
     * Adds no methods, so a CanvasViewListener is accepted wherever the adapter expects a
     * CanvasAdapter.CanvasListener.
     */
    public interface CanvasViewListener extends CanvasAdapter.CanvasListener {
    }

    /**
     * The adapter exists from construction, so this can be called at any time.
     */
    public void setListener(CanvasViewListener listener) {
        canvasAdapter.setCanvasListener(listener);
    }

    public void setTextFace(int id) {
        TextView textView = findViewById(id);
        textView.setTypeface(MyMovieApplication.TextFont);
    }

    public VideoCanvasView(Context context) {
        super(context);
        canvasAdapter = new CanvasAdapter();
    }
}
