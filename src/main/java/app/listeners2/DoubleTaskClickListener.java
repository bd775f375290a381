/*
 * Starts a new EditorTask for the DoubleActivity on each click with no string arguments, so every
 * tap launches its own run.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;

public final class DoubleTaskClickListener implements View.OnClickListener {
    public final DoubleActivity activity;

    public DoubleTaskClickListener(DoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(activity).execute(new String[0]);

    }
}
