/*
 * Does nothing when an animation starts, repeats or ends. Only the kind given at construction is
 * kept, for callers that want to tell the two slides apart.
 */
package app.listeners2;

import android.view.animation.Animation;

/**
 * Listener of the editor's panel slide animations (0 slide up, 1 slide down); the views are
 * already shown or hidden when the animation starts, so nothing is left to do.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * The slide it was made for: 0 up, 1 down. None of the three callbacks reads it.
     */
    public final int kind;

    public AnimationEndListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
