/* Stand-in for the video engine's encoder: it decodes no frames and writes each part's share of its clip, in order, into one .mp4 file. */
package mobi.charmer.ffplayerlib.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.part.VideoPart;
import mobi.charmer.ffplayerlib.player.PlayerConfig;

public abstract class Recorder extends VideoCodingTask {
    protected final Project project;

    protected Recorder(Project project) {
        this.project = project;
    }

    public void startCoding(CodingListener listener) {
        setCodingListener(listener);
        start();
    }

    /** In PlayerConfig's save folder, named by the app and the time; set on the project as its output. */
    @Override
    protected File chooseOutput() {
        File file = new File(PlayerConfig.getSaveFolder(),
                (PlayerConfig.appName.isEmpty() ? "video" : PlayerConfig.appName) + "_" + System.currentTimeMillis() + ".mp4");
        project.setOutputPath(file.getPath());
        return file;
    }

    @Override
    protected void code(File output) throws IOException {
        List<File> clips = new ArrayList<>();
        List<long[]> ranges = new ArrayList<>();
        long total = 0;
        for (VideoPart part : project.getVideoParts()) {
            File clip = new File(VideoSource.toFilePath(part.getVideoSource().getPath()));
            if (!clip.isFile()) {
                throw new IOException("missing clip " + clip);
            }
            long[] range = part.getByteRange(clip.length());
            clips.add(clip);
            ranges.add(range);
            total += range[1] - range[0];
        }
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(output)) {
            for (int i = 0; i < clips.size(); i++) {
                try (RandomAccessFile in = new RandomAccessFile(clips.get(i), "r")) {
                    in.seek(ranges.get(i)[0]);
                    for (long left = ranges.get(i)[1] - ranges.get(i)[0]; left > 0; ) {
                        int n = (int) Math.min(buffer.length, left);
                        in.readFully(buffer, 0, n);
                        out.write(buffer, 0, n);
                        left -= n;
                        done += n;
                        if (!progress((int) (done * 1000 / total))) {
                            return;
                        }
                    }
                }
            }
        }
        progress(1000);
    }
}
