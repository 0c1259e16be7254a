/*
 * Draws a time ruler: evenly spaced vertical ticks across a width set from outside, with a longer
 * tick and an mm:ss label at every fourth one. The labels spread totalTime evenly over the ticks.
 * The constructor converts every dimension field from dp to pixels and builds the paints and the
 * formatter once. setViewWidth and setTotalTime must be called before drawing, or only the tick
 * and label at x = 0 appear.
 */
package com.video.splcie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import mobi.charmer.lib.sysutillib.DisplayUtil;

/**
 * 显示时间刻度的view
 */

public class TickView extends View {
    /**
     * These start as dp values; the constructor overwrites each with its pixel size, so after
     * construction they hold pixels.
     */
    private int tickWidth = 30;
    private int shortTickLength = 3;
    private int longTickLength = 10;
    private int tickStrokeWidth = 1;
    private int timeTextSize = 9;
    private int timeTextBaseline = 8;
    private int textOutWidth = 36;
    private int timeTextOffsetX = 3;

    private long totalTime;
    private int viewWidth;
    private Paint tickPaint;
    private SimpleDateFormat timeFormat;
    private Paint textPaint;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickWidth = DisplayUtil.dip2px(getContext(), tickWidth);
        shortTickLength = DisplayUtil.dip2px(getContext(), shortTickLength);
        longTickLength = DisplayUtil.dip2px(getContext(), longTickLength);
        tickStrokeWidth = DisplayUtil.dip2px(getContext(), tickStrokeWidth);
        timeTextSize = DisplayUtil.dip2px(getContext(), timeTextSize);
        timeTextBaseline = DisplayUtil.dip2px(getContext(), timeTextBaseline);
        textOutWidth = DisplayUtil.dip2px(getContext(), textOutWidth);
        timeTextOffsetX = DisplayUtil.dip2px(getContext(), timeTextOffsetX);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(Color.parseColor("#979797"));

        timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        textPaint = new Paint();
        textPaint.setTextSize(timeTextSize);
        textPaint.setColor(Color.parseColor("#979797"));
        textPaint.setAntiAlias(true);
    }

    public int getTextOutWidth(){
        return textOutWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If viewWidth was never set, count is 0 and only position 0 is drawn. Example: viewWidth
        // 600 and tickWidth 30 give count 20, so ticks run from 0 to 600 px with long ones at i =
        // 0, 4, ..., 20.
        int count = viewWidth / tickWidth;

        for (int i = 0; i <= count; i++) {
            int x = i * tickWidth;
            if (i % 4 == 0) {//画长线
                canvas.drawLine(x, 0, x, longTickLength, tickPaint);
            } else {//画短线
                canvas.drawLine(x, 0, x, shortTickLength, tickPaint);
            }
        }

        for (int i = 0; i <= count; i += 4) {
            int x = i * tickWidth + timeTextOffsetX;
            // Each label's time is the tick's linear share of the total. Example: totalTime 50000
            // with count 20 gives 20000 at i = 8, which the GMT-zoned mm:ss formatter prints as
            // 00:20 before the s suffix. Minutes wrap past an hour.
            long time = (long) (((float) totalTime) * i / count);
            canvas.drawText(timeFormat.format(time) + "s", x, timeTextBaseline, textPaint);
        }
    }

    /**
     * Takes pixels directly, unlike the dp default that the constructor converts. None of the
     * setters requests a redraw.
     */
    public void setTickWidth(int tickWidth) {
        this.tickWidth = tickWidth;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
