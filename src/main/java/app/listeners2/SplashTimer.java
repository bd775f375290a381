/*
 * Counts down two seconds with one-second ticks that do nothing; on finishing, it posts a
 * TaskRunnable for the splash activity with argument 28 to run two seconds later.
 */
package app.listeners2;

import android.os.CountDownTimer;
import android.os.Handler;

import com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity;
import ui.TaskRunnable;

public final class SplashTimer extends CountDownTimer {
    public final SplashScreenActivity activity;

    public SplashTimer(final SplashScreenActivity activity) {
        super(2000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        final SplashScreenActivity activity = this.activity;
        new Handler().postDelayed(new TaskRunnable(activity, 28), 2000L);
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }
}
