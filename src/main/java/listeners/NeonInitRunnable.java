/*
 * Starts NeonActivity's segmentation in two steps: kind 0 queues TaskRunnable 18 on the cover
 * view, which leads to the direct runSegmentation call.
 */
package listeners;

import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

import ui.TaskRunnable;

/**
 * Kind 0 posts the one-shot segmentation start (TaskRunnable 18) to the cover view's queue; any
 * other kind starts the segmentation directly.
 */
public final class NeonInitRunnable implements Runnable {
    public final int kind;
    public final NeonActivity activity;

    public NeonInitRunnable(NeonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // View.post defers the start to the UI thread, once the cover view's queue reaches
                // it.
                activity.coverView.post(new TaskRunnable(this, 18));
                return;
            default:
                NeonActivity.runSegmentation(activity);
                return;
        }
    }
}
