/*
 * Click listener bound to one Dessy screen; whatever view is clicked, it calls that screen's
 * onBackPressed and does nothing else.
 */
package screens;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class DessyCloseListener implements View.OnClickListener {
    public final DessyActivity activity;

    public DessyCloseListener(DessyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
