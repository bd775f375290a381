/*
 * Click handler that applies the overlay edit by starting EditorTask for the overlay activity with
 * an empty string argument array.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;

public final class OverlayApplyListener implements View.OnClickListener {
    public final OverlayActivity activity;

    public void onClick(View view) {
        new EditorTask(this.activity).execute(new String[0]);
    }

    public OverlayApplyListener(OverlayActivity overlayActivity) {
        this.activity = overlayActivity;
    }
}
