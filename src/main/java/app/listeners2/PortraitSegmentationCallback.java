/*
 * Handles the portrait screen's callbacks for frame selection, image loading and segmentation
 * results. Picking frame 0 sends currentBitmap to EraserBgActivity for manual editing. Any other
 * frame loads its preview and icon from FreeLabApp.baseUrl and requests an ad. A loaded preview is
 * shown in backgroundView, and a successful segmentation puts its foreground in currentBitmap,
 * BitmapHolder.bitmap and imageView.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;

import app.adapter.FrameSelectListener;
import util.ViewUtils;
import shared.BitmapHolder;
import imaging.ImageLoadListener;
import callbacks.MultiCallback;

public final class PortraitSegmentationCallback implements FrameSelectListener, OnFailureListener, ImageLoadListener, OnSuccessListener {

    public final PortraitActivity activity;

    @Override
    public void onLoadingStarted() {
    }

    public PortraitSegmentationCallback(PortraitActivity portraitActivity) {
        this.activity = portraitActivity;
    }

    @Override
    public void onBitmapReady(Bitmap input) {
        // Each preview load started in onItemSelected arrives here through a new instance, so the
        // preview whose load finishes last becomes the backdrop.
        activity.backgroundView.setImageBitmap(input);
    }

    @Override
    public void onLoadingFailed() {
    }

    @Override
    public void onLoadingCancelled() {
    }

    @Override
    public void onItemSelected(int position) {

        // position indexes the product details of ringModel's first data entry. All of these
        // lookups run before the branch, so position has to be in range even for frame 0.
        String preview = activity.ringModel.getData().get(0).getProductDetails().get(position).getPreview();
        String icon = activity.ringModel.getData().get(0).getProductDetails().get(position).getIcon();

        Log.e("ContentValues", "selFrame: " + activity.ringModel.getData().get(0).getProductDetails().get(position).getPreview());
        Log.e("ContentValues", "selFrame: " + activity.ringModel.getData().get(0).getProductDetails().get(position).getIcon());
        String previewUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview);
        final String iconUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, icon);
        if (position == 0) {
            // The eraser is handed its input through the static cachedBitmap, so that field is set
            // before the launch. Request code 1024 identifies this launch in onActivityResult.
            EraserBgActivity.cachedBitmap = activity.currentBitmap;
            Intent intent = new Intent(activity, EraserBgActivity.class);
            intent.putExtra("openFrom", "openFromArt");
            activity.startActivityForResult(intent, 1024);
        } else {
            // The preview goes to a new instance of this class and the icon to MultiCallback with
            // code 24. Each loads into its own view on the activity using the same displayOptions.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(previewUrl, activity.hiddenView, activity.displayOptions, new PortraitSegmentationCallback(activity));
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, activity.hiddenView2, activity.displayOptions, new MultiCallback(activity, 24));
            activity.adManager.showAd();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (PortraitActivity.sourceBitmap != null) {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        MLImageSegmentation segResult = (MLImageSegmentation) result;
        if (segResult != null) {
            // A null result, like onFailure, only shows a short toast and leaves currentBitmap,
            // BitmapHolder.bitmap and imageView unchanged.
            activity.currentBitmap = segResult.getForeground();
            BitmapHolder.bitmap = activity.currentBitmap;
            activity.imageView.setImageBitmap(activity.currentBitmap);
            return;
        }
        if (PortraitActivity.sourceBitmap != null) {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }
}
