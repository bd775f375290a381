/*
 * Click handler that sends the overlay screen's back button through the activity's own
 * onBackPressed, so it acts like the system back key.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;

public final class OverlayBackListener implements View.OnClickListener {
    public final OverlayActivity activity;

    public void onClick(View view) {
        this.activity.onBackPressed();
    }

    public OverlayBackListener(OverlayActivity overlayActivity) {
        this.activity = overlayActivity;
    }
}
