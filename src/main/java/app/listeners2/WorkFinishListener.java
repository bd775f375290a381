package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.WorkActivity;

/**
 * Closes the work screen when clicked; it does nothing else.
 */
public final class WorkFinishListener implements View.OnClickListener {
    public final WorkActivity activity;

    public WorkFinishListener(WorkActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {

        WorkActivity act1 = activity;


        act1.finish();
    }
}
