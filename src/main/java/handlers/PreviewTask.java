/*
 * Carries an ImageView and a bitmap so that a worker thread can hand the result to the UI thread.
 */
package handlers;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ui.TaskRunnable;

/**
 * Shows a bitmap made off the UI thread in its view: run() queues TaskRunnable kind 9 on the
 * view, which sets the bitmap there.
 */
public final class PreviewTask implements Runnable {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public PreviewTask(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Safe to call from any thread: View.post queues the TaskRunnable, which holds this and
        // reads both fields on the UI thread.
        imageView.post(new TaskRunnable(this, 9));
    }
}
