/*
 * Serves RemoveBgActivity as both image-load listener and frame picker. Picking a frame resets the
 * colour, fade and blur controls. It then either opens the gallery for the first entry or loads
 * the frame's preview from FreeLabApp.imageBaseUrl. That loaded bitmap arrives in onBitmapReady.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import app.adapter.FrameSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import imaging.ImageLoadListener;

public final class RemoveBgCallback implements ImageLoadListener, FrameSelectListener {
    public final RemoveBgActivity activity;

    public RemoveBgCallback(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onLoadingFailed() {
    }

    @Override
    public final void onLoadingCancelled() {
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // The bitmap is kept in a static field of RemoveBgActivity, shared across instances rather
        // than held per activity.
        RemoveBgActivity.maskBitmap = bitmap;
        activity.coverImageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onItemSelected(int index) {
        RemoveBgActivity activity = this.activity;
        activity.coverImageView.setColorFilter(Color.TRANSPARENT);
        activity.colorSeekBar.setProgress(100);
        activity.fadeSeekBar.setProgress(100);
        activity.blurSeekBar.setProgress(0);
        // The preview lookup runs before the index check, so even index 0 needs an entry in the
        // first Datum's product details, or get throws IndexOutOfBoundsException.
        final String preview = (((ProductDetail) ((Datum) activity.ringModel.getData().get(0)).getProductDetails().get(index)).getPreview());
        Log.e("ContentValues", "selFrame: " + ((ProductDetail) ((Datum) activity.ringModel.getData().get(0)).getProductDetails().get(index)).getPreview());
        final String previewUrl = FreeLabApp.imageBaseUrl + preview;
        if (index == 0) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            // Request code 20 tags the gallery pick for the activity's result handling.
            activity.startActivityForResult(intent, 20);
        } else {
            ImageLoader.getInstance().displayImage(previewUrl, activity.goneImageView, activity.imageOptions, new RemoveBgCallback(activity));
            activity.adHelper.showAd();
        }

    }
}
