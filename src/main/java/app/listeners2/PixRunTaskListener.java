/*
 * Click handler that starts an EditorTask for the Pix activity with no string arguments.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

public final class PixRunTaskListener implements View.OnClickListener {

    public final PixActivity activity;

    public PixRunTaskListener(PixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new EditorTask(activity).execute(new String[0]);
    }
}
