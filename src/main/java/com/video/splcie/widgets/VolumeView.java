/*
 * Plain view that fills a bar from the left in proportion to a clamped level.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar whose width shows the recording level, 0..100. */
public class VolumeView extends View {
    private final Paint paint = new Paint();
    private int volume;

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    /** May be called from any thread. */
    public void setVolume(int volume) {
        // Clamps, e.g. 150 to 100 and -5 to 0; postInvalidate schedules the redraw on the UI
        // thread.
        this.volume = Math.max(0, Math.min(100, volume));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width times volume over 100, e.g. 50 on a 400 px view fills 200 px.
        canvas.drawRect(0, 0, getWidth() * volume / 100f, getHeight(), paint);
    }
}
