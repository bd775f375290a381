/*
 * Applies a stored drawable resource and enabled flag to an ImageView when run, bundling both
 * changes into one Runnable that can be handed to a Handler or View.post.
 */
package app.listeners2;

import android.widget.ImageView;

public final class ImageResourceSetter implements Runnable {

    public final ImageView imageView;
    public final int resId;
    public final boolean enabled;

    public ImageResourceSetter(ImageView imageView, int resId, boolean enabled) {
        this.imageView = imageView;
        this.resId = resId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        imageView.setImageResource(resId);
        imageView.setEnabled(enabled);
    }
}
