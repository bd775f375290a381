/*
 * Handles the portrait screen's back control by running onBackPressed and then calling finish, so
 * the activity is finished once its back handling has run.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;

public final class PortraitBackClickListener implements View.OnClickListener {

    public final PortraitActivity activity;

    public PortraitBackClickListener(PortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        activity.finish();
    }
}
