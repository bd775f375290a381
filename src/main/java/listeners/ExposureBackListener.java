/*
 * Sends the close button's click to the activity's back handling, so any change to onBackPressed
 * applies to both.
 */
package listeners;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class ExposureBackListener implements View.OnClickListener {
    public final ExposureActivity activity;

    public ExposureBackListener(ExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
