/*
 * Glide request listener for bitmap loads that watches each load without consuming it. Every
 * branch returns false, as does the failure callback, so Glide still hands the bitmap or the error
 * to the request's target. A kind code fixed at construction picks the branch.
 */
package app.listeners2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapCallbackHolder implements RequestListener<Bitmap> {
    /**
     * Branch selector fixed at construction. Values 0 to 5 each have their own case, and any other
     * value falls to the default.
     */
    public final int kind;
    public final Object payload;

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            case 1: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            case 2: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            case 3: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            case 4: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            case 5: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            default: {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

        }

    }

    /**
     * Returning false lets Glide go on and call the target's own onLoadFailed.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    public BitmapCallbackHolder(Object payload, int kind) {

        this.kind = kind;
        this.payload = payload;
    }
}
