/*
 * Bridges the ad layer's AdCallback to a task that runs on the splash screen.
 */
package app.compat;

import com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity;

import adsupport.AdCallback;
import ui.TaskRunnable;

/**
 * Told when the splash screen's app-open ad load is over (shown, failed or skipped); kind 10 then
 * goes on to Home the way the plain splash delay does.
 */
public final class InitCallback implements AdCallback {
    public final Object target;
    public final int kind;

    public InitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        // Runs the task right away on the calling thread rather than posting it. target must be a
        // SplashScreenActivity, or the cast throws ClassCastException.
        new TaskRunnable((SplashScreenActivity) target, 28).run();
    }
}
