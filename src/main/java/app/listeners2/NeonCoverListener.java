/*
 * An image-loader callback that acts only on success; a failed or cancelled load leaves backView
 * unchanged.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

import imaging.ImageLoadListener;

/**
 * Receives the back part of a neon style and shows it behind the subject.
 */
public final class NeonCoverListener implements ImageLoadListener {
    public final NeonActivity activity;

    public NeonCoverListener(NeonActivity activity) {
        this.activity = activity;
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

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.backView.setImageBitmap(bitmap);
        // The transparent filter replaces any tint set on backView for an earlier style.
        activity.backView.setColorFilter(Color.TRANSPARENT);
    }
}
