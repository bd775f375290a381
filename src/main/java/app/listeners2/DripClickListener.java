/*
 * Click handler for a DripActivity: every click starts a fresh EditorTask for that activity,
 * executed with an empty string array as its arguments.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DripActivity;

public final class DripClickListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripClickListener(DripActivity dripActivity) {
        this.activity = dripActivity;
    }

    @Override
    public void onClick(final View view) {
        new EditorTask(this.activity).execute(new String[0]);
    }
}
