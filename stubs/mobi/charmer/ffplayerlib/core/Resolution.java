/* Stand-in for the video engine's export resolutions. */
package mobi.charmer.ffplayerlib.core;

public enum Resolution {
    DPI_320, DPI_480, DPI_640, DPI_720, DPI_1080
}
