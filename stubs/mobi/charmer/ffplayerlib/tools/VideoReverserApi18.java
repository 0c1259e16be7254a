/*
 * Stand-in for the video engine's reverser: it decodes no frames and writes the blocks of the
 * part's share of the source file in reverse order to the source's reverse path (or the given path).
 */
package mobi.charmer.ffplayerlib.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import mobi.charmer.ffplayerlib.core.VideoCodingTask;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.part.VideoPart;

public class VideoReverserApi18 extends VideoCodingTask {
    private final VideoSource source;
    private final VideoPart part;
    private final String outputPath;

    public VideoReverserApi18(VideoSource source, VideoPart part, String outputPath) {
        this.source = source;
        this.part = part;
        this.outputPath = outputPath;
    }

    @Override
    protected File chooseOutput() {
        return new File(outputPath != null ? outputPath : source.getReversePath());
    }

    @Override
    protected void code(File output) throws IOException {
        byte[] block = new byte[64 * 1024];
        try (RandomAccessFile in = new RandomAccessFile(VideoSource.toFilePath(source.getPath()), "r");
             OutputStream out = new FileOutputStream(output)) {
            long[] range = part.getByteRange(in.length());
            long length = range[1] - range[0];
            for (long end = range[1]; end > range[0]; ) {
                int n = (int) Math.min(block.length, end - range[0]);
                end -= n;
                in.seek(end);
                in.readFully(block, 0, n);
                out.write(block, 0, n);
                if (!progress((int) ((range[1] - end) * 1000 / length))) {
                    return;
                }
            }
        }
        progress(1000);
    }
}
