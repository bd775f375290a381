/*
 * Declares start and stop callbacks plus a per-frame callback that receives a long time value.
 */
package app.imageio;

public interface PlaybackListener {
    void onStart();

    void onStop();

    void onFrame(long time);
}
