/*
 * Callback object for the silhouette screen that serves as both a task failure listener and an
 * image-load listener. A task failure shows a short "Fail" toast, and a ready bitmap becomes the
 * background image. Load start, failure and cancel need no action.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;

import imaging.ImageLoadListener;

public final class SilhouetteResultListener implements OnFailureListener, ImageLoadListener {
    public final SilhoutteActivity activity;

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.activity.backgroundImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onLoadingFailed() {

    }

    @Override
    public void onLoadingCancelled() {

    }

    public SilhouetteResultListener(SilhoutteActivity silhoutteActivity) {

        this.activity = silhoutteActivity;
    }
}
