/*
 * Closes the neon screen when its back control is clicked by finishing the activity, which returns
 * to the screen below it in the task.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

public final class NeonBackClickListener implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonBackClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
