/*
 * Click listener bound to one Double screen; whatever view is clicked, it calls that screen's
 * onBackPressed and does nothing else.
 */
package screens;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class DoubleCloseListener implements View.OnClickListener {
    public final DoubleActivity activity;

    public DoubleCloseListener(DoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
