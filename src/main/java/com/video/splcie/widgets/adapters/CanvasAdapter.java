package com.video.splcie.widgets.adapters;

/**
 * Adapter behind VideoCanvasView; holds the listener that view hands it.
 */
public class CanvasAdapter {
    private CanvasListener canvasListener;

    public void setCanvasListener(CanvasListener canvasListener) {
        this.canvasListener = canvasListener;
    }

    public interface CanvasListener {
    }
}
