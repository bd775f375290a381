/*
 * Precomputes DessyActivity's pixel array on its own thread, then returns to the UI thread with
 * TaskRunnable kind 8.
 */
package holders;

import android.graphics.Bitmap;

import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;

import ui.TaskRunnable;

/**
 * Reads the source pixels once, off the UI thread; every filter run starts from a copy of them.
 * Then shows the source (TaskRunnable kind 8).
 */
public final class DessyTaskHolder extends Thread {
    public final DessyActivity activity;

    public DessyTaskHolder(DessyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap source = activity.sourceBitmap;
        // With no source the pixel array is left as it was, but the UI step still runs below.
        if (source != null) {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            // Stride equals width, so row y starts at pixels[y * width]; a 100 x 50 source gives
            // 5000 entries.
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            activity.pixels = pixels;
        }
        // Always queued, so the screen moves on whether or not pixels were read.
        activity.runOnUiThread(new TaskRunnable(this, 8));
    }
}
