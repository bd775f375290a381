/*
 * Click handler that shows viewId, makes the splash view draw a grayscale copy of the source in
 * mode 0, and marks the gray button. It matches the manual listener step for step, except that
 * viewId stays visible here. The bitmap, matrix and refresh all go through SplashActivity's static
 * drawingView, so the view shows whatever the last mode listener set.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import util.ViewUtils;
import state.AppState;

/**
 * Switches the splash editor into gray mode.
 */
public final class SplashGrayClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashGrayClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Visible here, while the manual listener, which draws the same grayscale image, sets it
        // to GONE.
        activity.viewId.setVisibility(View.VISIBLE);
        SplashView drawingView = SplashActivity.drawingView;
        drawingView.mode = 0;
        // The grey brush is recomputed from the photo on every click.
        drawingView.imageBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        // The current matrix values are copied into matrixValues before refresh runs.
        SplashActivity.drawingView.matrix.getValues(SplashActivity.drawingView.matrixValues);
        SplashActivity.drawingView.refresh();
        // The gray button is tinted mainColor to mark it as active. The flag only chooses between
        // the iconColor and iconColorLight palettes for the other buttons.
        if (AppState.darkTheme) {
            ViewUtils.tintIcon(activity, R.color.iconColor, activity.colorButton);
            ViewUtils.tintIcon(activity, R.color.iconColor, activity.manualButton);
            ViewUtils.tintIcon(activity, R.color.mainColor, activity.grayButton);
            ViewUtils.tintIcon(activity, R.color.iconColor, activity.zoomButton);
            // This return skips the light-theme tinting below and serves as the else branch.
            return;
        }
        ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.colorButton);
        ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.manualButton);
        ViewUtils.tintIcon(activity, R.color.mainColor, activity.grayButton);
        ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.zoomButton);
    }
}
