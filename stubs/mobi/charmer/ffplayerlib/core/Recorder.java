/* Stand-in for the video engine's encoder: it decodes no frames and writes the project's clips, in order, into one .mp4 file. */
package mobi.charmer.ffplayerlib.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
        long total = 0;
        for (VideoPart part : project.getVideoParts()) {
            File clip = new File(VideoSource.toFilePath(part.getVideoSource().getPath()));
            if (!clip.isFile()) {
                throw new IOException("missing clip " + clip);
            }
            clips.add(clip);
            total += clip.length();
        }
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(output)) {
            for (File clip : clips) {
                try (InputStream in = new FileInputStream(clip)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (!progress(total == 0 ? 1000 : (int) (done * 1000 / total))) {
                            return;
                        }
                    }
                }
            }
        }
        progress(1000);
    }
}
