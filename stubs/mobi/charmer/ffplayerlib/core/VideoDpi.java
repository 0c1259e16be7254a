/* Stand-in for the video engine's export sizes, smallest first: the short side in pixels and the bit rate. */
package mobi.charmer.ffplayerlib.core;

public enum VideoDpi {
    DPI_320(320, 1000000),
    DPI_480(480, 2000000),
    DPI_640(640, 3000000),
    DPI_720(720, 4000000),
    DPI_1080(1080, 8000000);

    public final int dpi;
    public final int bitRate;

    VideoDpi(int dpi, int bitRate) {
        this.dpi = dpi;
        this.bitRate = bitRate;
    }
}
