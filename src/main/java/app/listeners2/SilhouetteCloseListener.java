/*
 * Each click calls finish on the stored silhouette activity and does nothing else.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;

/**
 * Closes the silhouette screen without a result.
 */
public final class SilhouetteCloseListener implements View.OnClickListener {
    public final SilhoutteActivity activity;

    public SilhouetteCloseListener(SilhoutteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
