/*
 * Click handler that closes the work screen by finishing its activity.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.WorkActivity;

public final class WorkFinishListener implements View.OnClickListener {
    public final WorkActivity activity;

    public WorkFinishListener(WorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
