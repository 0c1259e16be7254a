/* Stand-in for the video engine's player registry: release stops every play view that is still playing. */
package mobi.charmer.ffplayerlib.tools;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.player.VideoPlayView;

public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();
    private final List<VideoPlayView> playViews = new ArrayList<>();

    public static PlayerManager getInstance() {
        return instance;
    }

    public void add(VideoPlayView playView) {
        playViews.add(playView);
    }

    public void release() {
        for (VideoPlayView playView : playViews) {
            playView.pause();
        }
        playViews.clear();
    }
}
