package com.video.splcie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * Ring showing how far the video export has got; progress runs from 0 to 1000.
 */
public class SaveProgressWidget extends View {
    public static final int MAX_PROGRESS = 1000;

    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SaveProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        int stroke = DisplayUtil.dip2px(context, 6);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#455A64"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4081"));
    }

    /** Export started: the ring restarts from empty. */
    public void start() {
        setProgress(0);
    }

    /** Progress on a 0..1000 scale; values outside are clamped. Safe to call off the UI thread. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        postInvalidate();
    }

    /** Export finished: the ring is shown full. */
    public void stop() {
        setProgress(MAX_PROGRESS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(oval, trackPaint);
        if (progress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);
        }
    }
}
