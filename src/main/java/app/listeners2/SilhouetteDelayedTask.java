/*
 * A Runnable whose role is fixed by kind at construction. The activity reference is passed
 * straight through to the segmentation call, and no state changes between runs.
 */
package app.listeners2;

import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;

import ui.TaskRunnable;

/**
 * Kind 0 posts the one-shot segmentation start (TaskRunnable 26) to the tint view's queue; any
 * other kind starts the segmentation directly.
 */
public final class SilhouetteDelayedTask implements Runnable {
    public final int kind;
    public final SilhoutteActivity activity;

    public SilhouetteDelayedTask(SilhoutteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Posting through the tint view queues the runnable to run later instead of during
                // this call. This instance goes to the TaskRunnable as its argument.
                activity.tintImageView.post(new TaskRunnable(this, 26));
                return;
            default:
                // The static segmentation method gets the activity explicitly instead of reading
                // it from an instance.
                SilhoutteActivity.segmentSourceImage(activity);
                return;
        }
    }
}
