package com.video.splcie.widgets.adapters;

/**
 * Listener for the canvas background, set on VideoCanvasView.
 */
public interface CanvasBgListener {
}
