/*
 * Glide custom target that puts a loaded bitmap into a portrait screen view chosen by option.
 * Option 0 fills the activity's background view, and any other value fills the static style view
 * shared by PortraitActivity. onLoadCleared does nothing, so the views keep the last bitmap set.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;

public final class PortraitBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    public final int option;
    public final PortraitActivity activity;

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public PortraitBitmapTarget(PortraitActivity activity, int option) {
        super();
        this.option = option;
        this.activity = activity;
    }


    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        switch (option) {
            case 0:
                activity.backgroundView.setImageBitmap(resource);
                break;

            default:
                PortraitActivity.styleView.setImageBitmap(resource);
                break;
        }
    }
}
