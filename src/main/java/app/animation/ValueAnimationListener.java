/*
 * Implementers get the running animated value as a float through onUpdate.
 */
package app.animation;

/**
 * Listener of a value animation running from 0 to 1: start, each frame's value, end.
 */
public interface ValueAnimationListener {
    void onStart();

    void onUpdate(float value);

    void onFinish();
}
