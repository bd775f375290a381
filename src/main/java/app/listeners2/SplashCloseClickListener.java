/*
 * Click handler that leaves the splash screen by calling onBackPressed, the same path the back key
 * takes, so no result is set here.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;

/**
 * Closes the splash screen without a result.
 */
public final class SplashCloseClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashCloseClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
