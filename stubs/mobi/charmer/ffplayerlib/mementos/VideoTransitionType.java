/* Stand-in for the video engine's transition kinds. */
package mobi.charmer.ffplayerlib.mementos;

public enum VideoTransitionType {
    NONE, FADE, BLACK, WHITE, LEFT, RIGHT, UP, DOWN, ZOOM_IN, ZOOM_OUT, ROTATE, BLUR, CIRCLE, HEART, WIPE, DISSOLVE
}
