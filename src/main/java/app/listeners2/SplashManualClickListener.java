/*
 * Click handler for the manual mode of the splash screen. It hides viewId, sets the shared
 * drawingView to mode 0 with a grayscale image of sourceBitmap, copies its matrix values and
 * refreshes it, then retints the four buttons so that only the manual one is highlighted. The gray
 * listener takes the same drawing steps but leaves viewId visible, so on screen the two modes
 * differ only by that view.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;

import state.AppState;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import util.ViewUtils;

/**
 * Switches the splash screen to the grayscale state: hides viewId, draws a grayscale copy of the
 * original, and highlights the manual button.
 */
public final class SplashManualClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashManualClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Context context = activity;
        activity.viewId.setVisibility(View.GONE);
        SplashView splashView = SplashActivity.drawingView;
        // All three painting listeners set mode 0; only the zoom listener sets 1.
        splashView.mode = 0;
        // sourceBitmap stays untouched; only the drawn bitmap is replaced by the grayscale
        // result.
        splashView.imageBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        // The matrix is copied before refresh, the same order the colour and gray listeners use.
        SplashActivity.drawingView.matrix.getValues(SplashActivity.drawingView.matrixValues);
        SplashActivity.drawingView.refresh();
        // In either branch only the manual button gets mainColor; the other three get iconColor or
        // iconColorLight.
        if (AppState.darkTheme) {
            ViewUtils.tintIcon(context, R.color.iconColor, activity.colorButton);
            ViewUtils.tintIcon(context, R.color.mainColor, activity.manualButton);
            ViewUtils.tintIcon(context, R.color.iconColor, activity.grayButton);
            ViewUtils.tintIcon(context, R.color.iconColor, activity.zoomButton);
        } else {
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.colorButton);
            ViewUtils.tintIcon(context, R.color.mainColor, activity.manualButton);
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.grayButton);
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.zoomButton);
        }
    }
}
