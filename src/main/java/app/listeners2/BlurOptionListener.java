/*
 * Click handler for the two buttons of a blur dialog. Option 0 applies the edit by running
 * EditorTask. Any other value cancels by restoring the blur seek bar to the activity's previous
 * progress. Both dismiss the dialog.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;

public final class BlurOptionListener implements View.OnClickListener {
    public final int option;
    public final BlurActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        switch (option) {
            case 0:
                new EditorTask(activity).execute(new String[0]);
                dialog.dismiss();
                break;

            default:
                // Setting progress on the shared static seek bar puts the slider back to the value
                // saved before the change.
                BlurActivity.blurSeekBar.setProgress(activity.previousProgress);
                dialog.dismiss();
                break;
        }

    }

    public BlurOptionListener(BlurActivity blurActivity, Dialog dialog, int option) {

        this.option = option;
        this.activity = blurActivity;
        this.dialog = dialog;
    }
}
