/*
 * Two listeners, one on each animation, hand off to each other, so the hint keeps alternating
 * without a timer.
 */
package app.listeners2;

import android.view.animation.Animation;

import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;

/**
 * Loops the hand hint of the Glitch screen: when one hand animation ends the other starts.
 * Kind 0 listens to handAnimStart, kind 1 to handAnimEnd.
 */
public final class HandAnimListener implements Animation.AnimationListener {
    public final GlitchActivity activity;
    public final int kind;

    public HandAnimListener(GlitchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Kind 0 chains to handAnimEnd and every other kind to handAnimStart; nothing in this
        // class stops the loop.
        activity.handLayout.startAnimation(kind == 0 ? activity.handAnimEnd : activity.handAnimStart);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
