/* Stand-in for the video engine's audio track: the audio parts that play together over the video. */
package mobi.charmer.ffplayerlib.core;

import java.util.ArrayList;
import java.util.List;

import mobi.charmer.ffplayerlib.part.AudioPart;

public class AudioTrack {
    private final List<AudioPart> audioParts = new ArrayList<>();

    public List<AudioPart> getAudioParts() {
        return audioParts;
    }
}
