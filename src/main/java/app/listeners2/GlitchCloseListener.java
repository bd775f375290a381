/*
 * Forwards any click to GlitchActivity.onBackPressed with no other work, so whatever that method
 * does on leaving also happens here.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;

/**
 * Routes the toolbar close button through onBackPressed, so both behave alike.
 */
public final class GlitchCloseListener implements View.OnClickListener {
    public final GlitchActivity activity;

    public GlitchCloseListener(GlitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
