/*
 * Bridges Universal Image Loader's four-argument callbacks to simpler hooks, so an implementer may
 * supply only onBitmapReady and get the same result from a direct load or a loader request.
 */
package imaging;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Receives a bitmap loaded for a screen, directly or from a Universal Image Loader request
 * (ImageLoader.displayImage). The loader's events are passed on to the no-argument hooks and to
 * onBitmapReady.
 */
public interface ImageLoadListener extends ImageLoadingListener {

    void onBitmapReady(Bitmap bitmap);

    /**
     * Defaults do nothing, so overriding them is optional.
     */
    default void onLoadingStarted() {
    }

    default void onLoadingFailed() {
    }

    default void onLoadingCancelled() {
    }

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onLoadingStarted();
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadingFailed();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loader's bitmap is passed on as is; the URI and view are dropped.
        onBitmapReady(loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        onLoadingCancelled();
    }
}
