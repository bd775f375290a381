/*
 * Click handler that switches the splash drawing view into mode 1 and retints the four mode
 * buttons so the zoom button stands out. Unlike the colour, gray and manual listeners, it leaves
 * viewId, the drawn bitmap and the matrix alone, so the picture on screen stays whatever the last
 * painting mode drew.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import state.AppState;

/**
 * Handles the click that selects splash mode 1 and highlights the zoom button.
 */
public final class SplashZoomModeClickListener implements View.OnClickListener {
    /**
     * Supplies the Context for the tint calls and the button views; the drawing view itself is
     * read from SplashActivity's static field.
     */
    public final SplashActivity activity;

    @Override
    public void onClick(View v) {
        // The mode is stored in the drawing view, so its touch handling sees the
        // selection.
        SplashActivity.drawingView.mode = 1;
        // The flag only picks the palette for the unselected buttons, iconColor or iconColorLight.
        // The zoom button gets mainColor either way.
        if (AppState.darkTheme) {
            util.ViewUtils.tintIcon(activity, R.color.iconColor, activity.colorButton);
            util.ViewUtils.tintIcon(activity, R.color.iconColor, activity.manualButton);
            util.ViewUtils.tintIcon(activity, R.color.iconColor, activity.grayButton);
            util.ViewUtils.tintIcon(activity, R.color.mainColor, activity.zoomButton);
        } else {
            util.ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.colorButton);
            util.ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.manualButton);
            util.ViewUtils.tintIcon(activity, R.color.iconColorLight, activity.grayButton);
            util.ViewUtils.tintIcon(activity, R.color.mainColor, activity.zoomButton);
        }
    }

    public SplashZoomModeClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
