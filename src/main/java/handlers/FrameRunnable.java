/*
 * A two-step preview refresh for FrameActivity: kind 0 defers the work onto ivCover's queue, and
 * the queued TaskRunnable leads to the direct updatePreview call.
 */
package handlers;

import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;

import ui.TaskRunnable;

public final class FrameRunnable implements Runnable {
    /**
     * Only 0 is told apart; any other value takes the direct path.
     */
    public final int kind;
    public final FrameActivity activity;

    public FrameRunnable(FrameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 posts a TaskRunnable (kind 17) to ivCover's queue. Every other kind fits the photo
     * into the frame directly.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                // View.post runs the TaskRunnable later on the UI thread, once ivCover's queue
                // reaches it.
                activity.ivCover.post(new TaskRunnable(this, 17));
                return;
            default:
                FrameActivity.updatePreview(activity);
                return;
        }
    }
}
