/*
 * Runnable with two jobs picked by option. Option 0 posts a TaskRunnable with code 7 onto the
 * result image view's queue, so that work runs later on the UI thread. Any other value starts
 * segmentation on the activity directly.
 */
package app.listeners2;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;

import ui.TaskRunnable;

public final class CutOutRunnable implements Runnable {
    public final int option;
    public final CutOutActivity activity;

    @Override
    public final void run() {
        switch (option) {
            case 0:
                activity.resultImageView.post(new TaskRunnable(this, 7));
                return;

            default:
                CutOutActivity.startSegmentation(activity);
                return;

        }

    }

    public CutOutRunnable(CutOutActivity cutOutActivity, int option) {

        this.option = option;
        this.activity = cutOutActivity;
    }
}
