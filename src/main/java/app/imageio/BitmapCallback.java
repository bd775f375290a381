/*
 * Receives a decoded bitmap, or null on failure, together with the width and height given to the
 * loader.
 */
package app.imageio;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, int width, int height);
}
