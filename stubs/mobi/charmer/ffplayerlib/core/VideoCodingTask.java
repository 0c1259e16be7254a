/*
 * Stand-in for the video engine's coding task (encoder and reverser are renderers, not rebuilt):
 * it writes its output file on a worker thread and reports start, progress 0..1000, stop or
 * onError on the main thread; cancel stops it and removes the partial file.
 */
package mobi.charmer.ffplayerlib.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public abstract class VideoCodingTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodingListener codingListener;
    private volatile boolean cancelled;
    private File output;

    public void setCodingListener(CodingListener codingListener) {
        this.codingListener = codingListener;
    }

    /** The file that the task writes; chosen before it starts. */
    protected abstract File chooseOutput();

    /** Writes the output, calling progress as it goes. */
    protected abstract void code(File output) throws IOException;

    public void start() {
        cancelled = false;
        output = chooseOutput();
        post(() -> codingListener.start());
        new Thread(() -> {
            try {
                output.getParentFile().mkdirs();
                code(output);
                if (cancelled) {
                    output.delete();
                }
                post(() -> codingListener.stop());
            } catch (IOException e) {
                e.printStackTrace();
                output.delete();
                post(() -> codingListener.onError());
            }
        }).start();
    }

    /** Reports progress (0..1000); false once the task is cancelled. */
    protected boolean progress(int value) {
        if (cancelled) {
            return false;
        }
        post(() -> codingListener.codingProgress(value));
        return true;
    }

    public void cancel() {
        cancelled = true;
        if (output != null) {
            output.delete();
        }
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (codingListener != null && !cancelled) {
                runnable.run();
            }
        });
    }
}
