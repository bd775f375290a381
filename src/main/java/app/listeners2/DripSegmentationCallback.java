/*
 * Handles three flows of DripActivity: background frame picks from bgRing, the bitmap of a style
 * preview that DripPanelCallback asked the image loader for, and the outcome of a Huawei ML image
 * segmentation task. A successful segmentation makes its foreground the subject shown in mainImage
 * and hides loadingView. A failed task or a null result only shows a short "Fail" toast.
 * Background previews are loaded with a DripPanelCallback, which puts them into bgImage.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import app.adapter.FrameSelectListener;
import shared.BitmapHolder;
import imaging.ImageLoadListener;
import util.ViewUtils;

/**
 * Callbacks for DripActivity covering frame picks, image loads and segmentation results.
 */
public final class DripSegmentationCallback implements FrameSelectListener, OnFailureListener, ImageLoadListener, OnSuccessListener {
    public final DripActivity activity;

    public DripSegmentationCallback(DripActivity dripActivity) {
        this.activity = dripActivity;
    }

    @Override
    public void onItemSelected(int position) {
        DripActivity dripActivity = this.activity;
        // The preview path is read before position is checked, so the first Datum's product list
        // must hold an entry at every position, including 0 and 1.
        String path = ((ProductDetail) ((Datum) dripActivity.bgRing.getData().get(0)).getProductDetails().get(position)).getPreview();
        Log.e("ContentValues",
                "selFrame: " + ((ProductDetail) ((Datum) dripActivity.bgRing.getData().get(0)).getProductDetails().get(position)).getPreview());
        String url = ViewUtils.join(new StringBuilder(), FreeLabApp.imageBaseUrl, path);
        // 0 opens the gallery with request code 20, and 1 clears the background image. Any other
        // position loads the frame preview from imageBaseUrl plus its path, then shows an ad.
        if (position == 0) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            // The picked image returns to DripActivity's onActivityResult with request code 20.
            dripActivity.startActivityForResult(intent, 20);
        } else if (position == 1) {
            dripActivity.bgImage.setImageResource(0);
        } else {
            ImageLoader.getInstance().displayImage(url, dripActivity.hiddenImage, dripActivity.displayOptions, new DripPanelCallback(dripActivity));
            dripActivity.adHelper.showAd();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Only a toast is shown; loadingView and the current bitmaps are not touched.
        Toast.makeText(this.activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void onLoadingCancelled() {
    }

    @Override
    public void onLoadingFailed() {
    }

    @Override
    public void onSuccess(Object result) {
        DripActivity dripActivity;
        // A null result is handled like a failure. On success, currentBitmap, the static
        // BitmapHolder.bitmap and mainImage all share the same foreground bitmap.
        if (result != null) {
            // The cast expects the task's result to be an MLImageSegmentation; any other object
            // throws ClassCastException.
            MLImageSegmentation image = (MLImageSegmentation) result;
            dripActivity = this.activity;
            Bitmap foreground = image.getForeground();
            dripActivity.currentBitmap = foreground;
            // Writing the static holder replaces whatever bitmap an earlier screen left there.
            BitmapHolder.bitmap = foreground;
            dripActivity.mainImage.setImageBitmap(foreground);
            dripActivity.loadingView.setVisibility(View.GONE);
        } else {
            dripActivity = this.activity;
            Toast.makeText(dripActivity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Loads started with this class as listener are the style previews requested by
        // DripPanelCallback, so the bitmap goes to styleImage.
        this.activity.styleImage.setImageBitmap(bitmap);
    }
}
