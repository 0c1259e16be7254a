/* Stand-in for the video engine's export sizes, smallest first: the short side in pixels and the bit rate. */
package mobi.charmer.ffplayerlib.core;

public enum VideoDpi {
    DPI_320(320, 1000000, Resolution.DPI_320),
    DPI_480(480, 2000000, Resolution.DPI_480),
    DPI_640(640, 3000000, Resolution.DPI_640),
    DPI_720(720, 4000000, Resolution.DPI_720),
    DPI_1080(1080, 8000000, Resolution.DPI_1080);

    public final int dpi;
    public final int bitRate;
    public final Resolution resolution;

    VideoDpi(int dpi, int bitRate, Resolution resolution) {
        this.dpi = dpi;
        this.bitRate = bitRate;
        this.resolution = resolution;
    }
}
