/* Stand-in for the video engine's audio part: an audio source placed at a time of the project. */
package mobi.charmer.ffplayerlib.part;

import mobi.charmer.ffplayerlib.core.AudioSource;

public class AudioPart {
    private final AudioSource audioSource;
    private final long startTime;

    /** startTime is the project time, in milliseconds, where the audio begins. */
    public AudioPart(AudioSource audioSource, long startTime) {
        this.audioSource = audioSource;
        this.startTime = startTime;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    public long getStartTime() {
        return startTime;
    }
}
