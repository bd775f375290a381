/*
 * Shows PixActivity's static cached bitmap in coverView, scaled to fit 1024 by 1024, and does
 * nothing when that bitmap is null.
 */
package app.listeners2;

import android.graphics.Bitmap;

import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

import imaging.BitmapUtils;

public final class PixImageRunnable implements Runnable {
    // 0 shows the source bitmap only when a refresh is pending, other values always show it
    public final int mode;

    public final PixActivity activity;

    public PixImageRunnable(PixActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Mode 0 clears autoApply first, so a later mode-0 run shows nothing until the
                // flag is set again.
                if (activity.autoApply) {
                    activity.autoApply = false;
                    Bitmap source = PixActivity.cachedBitmap;
                    if (source != null) {
                        Bitmap bitmap = BitmapUtils.scaleToFit(source, 1024, 1024);
                        activity.coverView.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            default: {
                // Any other mode ignores autoApply and leaves it unchanged.
                Bitmap source = PixActivity.cachedBitmap;
                if (source != null) {
                    Bitmap bitmap = BitmapUtils.scaleToFit(source, 1024, 1024);
                    activity.coverView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
