/*
 * Refreshes ProfileActivity's cover by way of TaskRunnable kind 24, either queued on coverImage or
 * run at once on the caller's thread.
 */
package handlers;

import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;

import ui.TaskRunnable;

public final class ProfileRunnable implements Runnable {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileRunnable(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 posts a TaskRunnable (kind 24) to coverImage's queue. Every other kind runs it at
     * once; it shows the photo only the first time.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                // View.post defers the work to the UI thread, once coverImage's queue reaches it.
                activity.coverImage.post(new TaskRunnable(this, 24));
                return;
            default:
                // Runs synchronously on the calling thread, so callers on this path must already
                // be on the UI thread.
                new TaskRunnable(this, 24).run();
                return;
        }
    }
}
