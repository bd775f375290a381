/*
 * Click handler that starts an EditorTask for the remove-background activity with no string
 * arguments.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

public final class RemoveBgStartListener implements View.OnClickListener {

    public final RemoveBgActivity activity;

    public RemoveBgStartListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new EditorTask(activity).execute(new String[0]);
    }
}
