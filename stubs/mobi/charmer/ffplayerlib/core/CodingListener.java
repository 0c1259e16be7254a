/* Stand-in for the video engine's coding callbacks; every call arrives on the main thread. */
package mobi.charmer.ffplayerlib.core;

public interface CodingListener {
    void start();

    /** Progress from 0 to 1000. */
    void codingProgress(int progress);

    void onError();

    void stop();
}
