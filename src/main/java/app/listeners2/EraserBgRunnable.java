/*
 * Runs one step for the eraser screen, chosen by mode. Mode 0 and any other value post a
 * TaskRunnable (codes 12 and 14) to the UI thread and then pause the current thread for 500 ms.
 * Mode 1 sets the background cover, clears the activity's dirty flag and shows a non-cancelable
 * progress dialog. It then starts MultiRunnable with code 15 on a new thread and attaches
 * EraserDismissListener, which builds the editor once the dialog is dismissed.
 */
package app.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;

import handlers.MultiRunnable;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;

import imaging.BitmapUtils;
import ui.TaskRunnable;

public final class EraserBgRunnable implements Runnable {
    // selects which task run() performs
    public final int mode;
    public final EraserBgActivity activity;

    public EraserBgRunnable(EraserBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    TaskRunnable runnable = new TaskRunnable(this, 12);
                    // Posted first; the sleep that follows holds whichever thread runs this, and
                    // any exception is only logged.
                    activity.runOnUiThread(runnable);
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 1: {
                // Mode 1 sets views and shows a dialog, so it has to run on the UI thread. The
                // loading flag picks which of two drawables is decoded, sampled to the screen
                // width and maximum canvas height.
                if (activity.loading) {
                    activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled
                            (activity, R.drawable.tbg3, activity.screenWidth, activity.canvasMaxHeight));
                } else {
                    activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled
                            (activity, R.drawable.tbg2, activity.screenWidth, activity.canvasMaxHeight));
                }
                // Cleared before the import thread starts; EraserDismissListener reads it when the
                // dialog closes.
                activity.dirty = false;
                Dialog dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.importing_image), true);
                dialog.setCancelable(false);

                new Thread(new MultiRunnable(activity, dialog, 15))
                        .start();

                dialog.setOnDismissListener(new EraserDismissListener(activity));

                return;
            }

            default: {
                try {
                    TaskRunnable runnable = new TaskRunnable(this, 14);
                    activity.runOnUiThread(runnable);
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }
}
