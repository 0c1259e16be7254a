/*
 * Stand-in for the video engine's play view (a renderer, not rebuilt): it decodes and draws no
 * frames; while playing it moves the play position through the project, a frame at a time.
 */
package mobi.charmer.ffplayerlib.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import mobi.charmer.ffplayerlib.core.Project;
import mobi.charmer.ffplayerlib.core.VideoSource;
import mobi.charmer.ffplayerlib.tools.PlayerManager;

public class VideoPlayView extends View {
    public interface PlayListener {
        /** The play position changed, or playback stopped there; in milliseconds. */
        void onPlayPosition(long time);
    }

    private static final double FRAME_TIME = 1000 / VideoSource.FRAME_RATE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Project project;
    private PlayListener listener;
    private boolean playing;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (frame + 1 >= getFrameCount()) {
                seek(getFrameCount());
                pause();
                return;
            }
            seek(frame + 1);
            handler.postDelayed(this, Math.round(FRAME_TIME));
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        PlayerManager.getInstance().add(this);
    }

    public void setProject(Project project) {
        this.project = project;
        seek(Math.min(frame, getFrameCount()));
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    public int getFrameCount() {
        return project == null ? 0 : (int) Math.round(project.getDuration() / FRAME_TIME);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays from the current position, from the start when at the end. */
    public void play() {
        if (playing || getFrameCount() == 0) {
            return;
        }
        if (frame >= getFrameCount()) {
            seek(0);
        }
        playing = true;
        handler.postDelayed(tick, Math.round(FRAME_TIME));
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPlayPosition(getPlayTime());
        }
    }

    /** Moves to a frame of the project, kept inside it. */
    public void seek(int frameNumber) {
        frame = Math.max(0, Math.min(frameNumber, getFrameCount()));
        if (listener != null) {
            listener.onPlayPosition(getPlayTime());
        }
    }

    public int getFrameNumber() {
        return frame;
    }

    /** In milliseconds. */
    public long getPlayTime() {
        return Math.round(frame * FRAME_TIME);
    }
}
