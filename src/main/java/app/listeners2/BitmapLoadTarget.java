/*
 * Glide custom target that takes a decoded bitmap and places it on one of several screens. The
 * screen is chosen by an option code and an untyped target object, both given at construction.
 * Glide calls onResourceReady, which forwards to applyBitmap, where the option decides what the
 * object is cast to and which view gets the image. The pair must match, or the cast throws
 * ClassCastException.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;

import ads.AdNetworkHandler;
import app.editor.dialog.RatioFragment;

public final class BitmapLoadTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    /**
     * Routing code: 0 is the frame screen, 2 pix, 3 profile, 4 remove-background and 5 silhouette.
     * Option 1 ignores the bitmap, and any other value takes the ratio-fragment path.
     */
    public final int option;
    public final Object target;

    /**
     * The target keeps no drawable of its own, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    /**
     * Callers must pass the object whose type matches the option, for example a ProfileActivity
     * with option 3.
     */
    public BitmapLoadTarget(Object target , int option) {
        super();
        this.option = option;
        this.target = target;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        applyBitmap(resource);
    }

    public final void applyBitmap(Bitmap bitmap) {
        switch (option) {
            case 0:
                ((FrameActivity) this.target).ivProfile.setImageBitmap(bitmap);
                break;

            case 1:
                break;

            case 2:
                PixActivity pixActivity = (PixActivity) this.target;
                pixActivity.profileView.setImageBitmap(bitmap);
                break;

            case 3:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                profileActivity.profileImage.setImageBitmap(bitmap);
                break;

            case 4:
                // The bitmap is also kept in a static field, so it stays reachable after this
                // target is gone.
                RemoveBgActivity.maskBitmap = bitmap;
                ((RemoveBgActivity) this.target).coverImageView.setImageBitmap(bitmap);
                break;

            case 5:
                ((SilhoutteActivity) this.target).backgroundImageView.setImageBitmap(bitmap);
                break;

            default:
                // Any other option expects an AdNetworkHandler whose state holds an attached
                // RatioFragment. The bitmap becomes the frame wrapper's background, with display
                // density taken from the fragment activity's resources, and the blur image is
                // hidden.
                AdNetworkHandler adNetworkHandler = (AdNetworkHandler) this.target;
                ((RatioFragment) adNetworkHandler.state).frameWrapper.setBackground(new BitmapDrawable(((RatioFragment) adNetworkHandler.state).getActivity().getResources(), bitmap));
                ((RatioFragment) adNetworkHandler.state).blurImage.setVisibility(View.GONE);
                break;

        }

    }
}
