package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;

/**
 * Handles the click that selects splash mode 1 and highlights the zoom button.
 */
public final class SplashClickListener2 implements View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public void onClick(View v) {
        // The mode is stored in the shared state so that other code reading sharedState sees the
        // selection.
        SplashActivity.sharedState.mode = 1;
        // The flag only picks the palette for the unselected buttons, iconColor or iconColorLight.
        // The zoom button gets mainColor either way.
        if (com.facebook.appevents.j_2.e) {
            ui.ViewUtils.tintView(activity, R.color.iconColor, activity.colorButton);
            ui.ViewUtils.tintView(activity, R.color.iconColor, activity.manualButton);
            ui.ViewUtils.tintView(activity, R.color.iconColor, activity.grayButton);
            ui.ViewUtils.tintView(activity, R.color.mainColor, activity.zoomButton);
        } else {
            ui.ViewUtils.tintView(activity, R.color.iconColorLight, activity.colorButton);
            ui.ViewUtils.tintView(activity, R.color.iconColorLight, activity.manualButton);
            ui.ViewUtils.tintView(activity, R.color.iconColorLight, activity.grayButton);
            ui.ViewUtils.tintView(activity, R.color.mainColor, activity.zoomButton);
        }
    }

    public SplashClickListener2(SplashActivity activity) {
        this.activity = activity;
    }
}
