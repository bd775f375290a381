/*
 * Click handler that closes the remove-background screen by finishing its activity.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

public final class RemoveBgFinishListener implements View.OnClickListener {
    public final RemoveBgActivity activity;

    public RemoveBgFinishListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
