/*
 * Click handler that sends a toolbar tap to the sketch activity's onBackPressed, so leaving by the
 * button and leaving by the back key follow one path.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class SketchCloseListener implements View.OnClickListener {
    public final SketchActivity activity;

    public SketchCloseListener(SketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
