/*
 * Glide bitmap request listener that lets every load pass through untouched. Both branches of the
 * option switch and the failure callback return false, so Glide still delivers the result or the
 * error to the target.
 */
package app.listeners2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapResultListener implements RequestListener<Bitmap> {

    /**
     * Branch selector: 0 has its own case, and every other value takes the default.
     */
    public final int option;
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        switch (option) {
            case 0: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            default:
                Bitmap bitmap = (Bitmap) resource;
                return false;
        }

    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    public BitmapResultListener(int option) {

        this.option = option;
    }
}
