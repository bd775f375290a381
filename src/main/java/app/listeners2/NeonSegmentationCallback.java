/*
 * Handles the neon screen's callbacks for frame selection, image loading and segmentation results.
 * Picking frame 0 sends the current cutout to EraserBgActivity for manual editing, frame 1 clears
 * both overlay images, and any other frame downloads its preview and icon from FreeLabApp.baseUrl.
 * A loaded preview becomes the static savedBitmap shown in fontPreview. A successful segmentation
 * stores its foreground in coverBitmap, BitmapHolder.bitmap and coverView.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

import app.adapter.FrameSelectListener;
import util.ViewUtils;
import shared.BitmapHolder;
import imaging.ImageLoadListener;

public final class NeonSegmentationCallback implements FrameSelectListener, OnFailureListener, ImageLoadListener, OnSuccessListener {

    public final NeonActivity activity;

    public NeonSegmentationCallback(NeonActivity neonActivity) {
        this.activity = neonActivity;
    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onBitmapReady(Bitmap input) {
        // savedBitmap and fontPreview are static on NeonActivity, so this result is shared by
        // every instance. The transparent color filter replaces any earlier tint, and colorSeek is
        // reset to 100.
        NeonActivity.savedBitmap = input;
        NeonActivity.fontPreview.setImageBitmap(NeonActivity.savedBitmap);
        NeonActivity.fontPreview.setColorFilter(Color.TRANSPARENT);
        activity.colorSeek.setProgress(100);
    }

    @Override
    public void onLoadingFailed() {
    }

    @Override
    public void onLoadingCancelled() {
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes the product details of ringModel's first data entry. These lookups run
        // before the branch, so position has to be in range even for the fixed positions 0 and 1.
        String preview = activity.ringModel.getData().get(0).getProductDetails().get(position).getPreview();
        String icon = activity.ringModel.getData().get(0).getProductDetails().get(position).getIcon();


        Log.e("ContentValues", "selFrame: " + activity.ringModel.getData().get(0).getProductDetails().get(position).getPreview());
        final String iconUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, icon);
        final String previewUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview);

        if (position == 0) {
            // The eraser screen is handed its input through the static cachedBitmap, so that field
            // is set before the launch. Request code 1024 identifies this launch in
            // onActivityResult.
            EraserBgActivity.cachedBitmap = activity.coverBitmap;
            Intent intent = new Intent(activity, EraserBgActivity.class);
            intent.putExtra("openFrom", "openFromNeon");
            activity.startActivityForResult(intent, 1024);
        } else if (position == 1) {
            // Resource id 0 leaves both views with no drawable.
            activity.backView.setImageResource(0);
            NeonActivity.fontPreview.setImageResource(0);
        } else {
            // The preview loads into hiddenView and arrives in onBitmapReady of a new instance of
            // this class. The icon loads into hiddenView2 through NeonCoverListener with the
            // placeholder options, and an ad is then requested.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(previewUrl, activity.hiddenView, activity.displayOptions, new NeonSegmentationCallback(activity));
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, activity.hiddenView2, activity.placeholderOptions, new NeonCoverListener(activity));

            activity.adManager.showAd();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (NeonActivity.sourceBitmap != null) {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        MLImageSegmentation segResult = (MLImageSegmentation) result;
        if (segResult != null) {
            // The foreground is kept in the activity field, in the static BitmapHolder.bitmap and
            // in coverView. A null result, like onFailure, only shows a short toast and leaves
            // these unchanged.
            activity.coverBitmap = segResult.getForeground();
            BitmapHolder.bitmap = activity.coverBitmap;
            activity.coverView.setImageBitmap(activity.coverBitmap);
            return;
        }
        if (NeonActivity.sourceBitmap != null) {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }
}
