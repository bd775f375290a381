/*
 * Holds the ProfileActivity it was built for and, on click, runs that activity's back handling.
 */
package common;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class ProfileCloseClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileCloseClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
