package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

import app.adapter.FrameSelectListener;
import imaging.ImageLoadListener;
import util.ViewUtils;

/**
 * Loads ring previews and receives the loaded image. The load-start, fail and cancel callbacks do
 * nothing, so only a successful load changes profileView.
 */
public final class PixSelectionListener implements ImageLoadListener, FrameSelectListener {
    public final PixActivity activity;

    public PixSelectionListener(PixActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty; a failed or cancelled load leaves profileView unchanged.
     */
    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void onLoadingFailed() {
    }

    @Override
    public void onLoadingCancelled() {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.profileView.setImageBitmap(bitmap);
    }

    @Override
    public void onItemSelected(int ringId) {
        // ringId indexes the product details of the first data entry, so it must be within that
        // list even for entry 0.
        String preview = activity.ringModel.getData().get(0).getProductDetails().get(ringId).getPreview();
        Log.e("ContentValues", "selFrame: " + activity.ringModel.getData().get(0).getProductDetails().get(ringId).getPreview());
        String url = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview);
        if (ringId == 0) {
            // first entry picks an image from the gallery
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 20 is what onActivityResult receives for the picked image.
            activity.startActivityForResult(intent, 20);
        } else {
            // A fresh listener receives the result, so showBitmap puts the downloaded preview into
            // profileView.
            ImageLoader.getInstance().displayImage(url, activity.hiddenView, activity.displayOptions, new PixSelectionListener(activity));

            activity.adManager.showAd();
        }
    }
}
