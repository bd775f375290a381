/*
 * Starts the capture of the finished exposure edit on each click of the done button.
 */
package listeners;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;

import app.listeners2.EditorTask;

/**
 * Each click starts a new EditorTask, which captures the screen's layout and hands the result back.
 */
public final class ExposureDoneListener implements View.OnClickListener {
    public final ExposureActivity activity;

    public ExposureDoneListener(ExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh task each time, since an AsyncTask instance can run only once; repeated clicks
        // start overlapping captures.
        new EditorTask(activity).execute(new String[0]);
    }
}
