/*
 * Runnable whose mode picks its job on the portrait screen. Mode 0 posts a TaskRunnable with code
 * 21 to the activity's imageView, so that work runs later on the view's message queue. Any other
 * mode calls PortraitActivity.segmentPerson for the activity.
 */
package app.listeners2;

import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;

import ui.TaskRunnable;

public final class PortraitRunnable implements Runnable {
    public final int mode;
    public final PortraitActivity activity;

    public PortraitRunnable(PortraitActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                activity.imageView.post(new TaskRunnable(this, 21));
                return;
            }
            default: {
                PortraitActivity.segmentPerson(activity);
                return;
            }
        }
    }
}
