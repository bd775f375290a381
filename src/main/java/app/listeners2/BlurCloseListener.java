/*
 * Click handler that leaves the blur screen by running the activity's back handling and then
 * finishing it.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;

public final class BlurCloseListener implements View.OnClickListener {
    public final BlurActivity activity;

    public void onClick(View view) {
        BlurActivity blurActivity = this.activity;
        // finish() follows, so the activity closes whatever onBackPressed did.
        blurActivity.onBackPressed();
        blurActivity.finish();
    }

    public BlurCloseListener(BlurActivity blurActivity) {
        this.activity = blurActivity;
    }
}
