/*
 * A two-step start for DoubleActivity's segmentation: kind 0 defers the work onto imageView's
 * queue, and the queued TaskRunnable leads to the direct call.
 */
package handlers;

import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;

import ui.TaskRunnable;

public final class DoubleRunnable implements Runnable {
    /**
     * Only 0 is told apart; any other value, negative included, takes the direct path.
     */
    public final int kind;
    public final DoubleActivity activity;

    public DoubleRunnable(DoubleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 posts a TaskRunnable (kind 10) to imageView's queue. Every other kind starts
     * segmentation directly on the calling thread.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                // View.post runs the TaskRunnable later on the UI thread, so it sees the view as
                // laid out.
                activity.imageView.post(new TaskRunnable(this, 10));
                return;
            default:
                DoubleActivity.startSegmentation(activity);
                return;
        }
    }
}
