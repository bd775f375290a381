package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.c_2;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

import app.adapter.FrameSelectListener;
import loader.ImageLoadListener;
import util.ViewUtils;

/**
 * Loads ring previews and receives the loaded image. The load-start, fail and cancel callbacks do
 * nothing, so only a successful load changes coverView.
 */
public final class PixSelectionListener implements ImageLoadListener, FrameSelectListener {
    public final PixActivity activity;

    public PixSelectionListener(PixActivity act) {
        this.activity = act;
    }

    /**
     * Intentionally empty; a failed or cancelled load leaves coverView unchanged.
     */
    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadCancelled() {
    }

    @Override
    public void showBitmap(Bitmap bm) {
        activity.coverView.setImageBitmap(bm);
    }

    @Override
    public void onFrameSelected(int ringId) {
        // ringId indexes the product details of the first data entry, so it must be within that
        // list even for entry 0.
        String preview = activity.ringModel.getData().get(0).getProductDetails().get(ringId).getPreview();
        Log.e("ContentValues", "selFrame: " + activity.ringModel.getData().get(0).getProductDetails().get(ringId).getPreview());
        String imageStr = ViewUtils.concat(new StringBuilder(), FreeLabApp.baseUrl, preview);
        if (ringId == 0) {
            // first entry picks an image from the gallery
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 20 is what onActivityResult receives for the picked image.
            activity.startActivityForResult(intent, 20);
        } else {
            // A fresh listener receives the result, so showBitmap puts the downloaded preview into
            // coverView.
            c_2.b().a(imageStr, activity.hiddenView, activity.displayOptions, new PixSelectionListener(activity));

            activity.adManager.showAd();
        }
    }
}
