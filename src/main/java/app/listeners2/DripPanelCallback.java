/*
 * Serves DripActivity in two roles. It switches the style, background and colour panels by tab
 * position, and it listens for the background images that DripSegmentationCallback asks the image
 * loader for, putting each one into bgImage. Its own frame picks read styleRing and hand the
 * loaded preview to a DripSegmentationCallback, whose onBitmapReady fills styleImage. The two
 * classes therefore each deliver the other's images. The loading hooks are empty, so a failed or
 * cancelled load leaves the current images unchanged.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import app.adapter.FrameSelectListener;
import app.adapter.ToolPositionListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import util.ImageUtils;
import imaging.ImageLoadListener;

/**
 * Callback for the drip screen: switches its three option panels, applies loaded background
 * bitmaps and acts on frame selection.
 */
public final class DripPanelCallback implements FrameSelectListener, ImageLoadListener, ToolPositionListener {
    /**
     * The screen whose views and fields every callback reads and writes; it is set once in the
     * constructor.
     */
    public final DripActivity activity;

    public DripPanelCallback(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(int position) {
        DripActivity activity = this.activity;
        // Positions 0, 1 and 2 show the style, background and colour panels, each hiding the other
        // two first; other positions change nothing.
        if (position == 0) {
            activity.findViewById(R.id.llColor).setVisibility(View.GONE);
            activity.findViewById(R.id.rlBg).setVisibility(View.GONE);
            ImageUtils.reveal(activity.findViewById(R.id.rlStyle));
        } else if (position == 1) {
            activity.findViewById(R.id.llColor).setVisibility(View.GONE);
            activity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
            ImageUtils.reveal(activity.findViewById(R.id.rlBg));
        } else if (position == 2) {
            activity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
            activity.findViewById(R.id.rlBg).setVisibility(View.GONE);
            ImageUtils.reveal(activity.findViewById(R.id.llColor));
        }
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
        // A loaded bitmap becomes the background, with any tint cleared and the colour bar reset
        // to 100.
        activity.bgImage.setImageBitmap(bitmap);
        activity.bgImage.setColorFilter(Color.TRANSPARENT);
        activity.colorBar.setProgress(100);
    }

    @Override
    public final void onItemSelected(int index) {
        DripActivity activity = this.activity;
        // The preview is read from the first Datum for every index, including 0 and 1 where it
        // goes unused; an index out of range throws.
        String preview = (((ProductDetail) ((Datum) activity.styleRing.getData().get(0)).getProductDetails().get(index)).getPreview());
        // The lookup is repeated here only to log the preview path.
        Log.e("ContentValues", "selFrame: " + ((ProductDetail) ((Datum) activity.styleRing.getData().get(0)).getProductDetails().get(index)).getPreview());
        // The URL is built for every index, but only the final branch uses it.
        final String previewUrl = FreeLabApp.imageBaseUrl + preview;
        if (index == 0) {
            // The current bitmap is handed over through a static field before the eraser screen
            // opens with request code 1024 and the "openFromDrip" marker.
            EraserBgActivity.cachedBitmap = activity.currentBitmap;
            Intent intent = new Intent(activity, EraserBgActivity.class);
            intent.putExtra("openFrom", "openFromDrip");
            // The eraser's result comes back to DripActivity's onActivityResult under request code
            // 1024.
            activity.startActivityForResult(intent, 1024);
        } else if (index == 1) {
            // Index 1 clears the style image instead of loading anything.
            activity.styleImage.setImageResource(0);
        } else {
            // Later frames are delivered to a DripSegmentationCallback instance, not to this class.
            ImageLoader.getInstance().displayImage(previewUrl, activity.hiddenImage, activity.displayOptions, new DripSegmentationCallback(activity));
            // displayImage returns before the image arrives, so the ad is requested while the
            // preview is still loading.
            activity.adHelper.showAd();
        }
    }
}
