/*
 * Runs one of two steps on RemoveBgActivity: mode 0 calls detectForeground directly. Any other
 * mode posts a TaskRunnable, built from this runnable and 25, to shadowImageView, which runs it on
 * the UI thread after pending messages.
 */
package app.listeners2;

import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

import ui.TaskRunnable;

public final class RemoveBgRunnable implements Runnable {
    public final int mode;
    public final RemoveBgActivity activity;

    public RemoveBgRunnable(RemoveBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RemoveBgActivity.detectForeground(activity);
                break;
            }
            default: {
                activity.shadowImageView.post(new TaskRunnable(this, 25));
                break;
            }
        }
    }
}
