/*
 * Holds the owning CropDialog rather than its view and reads cropImageView on each click. That
 * field must be set before the button can be pressed.
 */
package app.editor.dialog;

import android.view.View;

import util.ImageUtils;

/**
 * Each click passes ratio code 2 to ImageUtils.setRatio for the crop view.
 */
public final class CropFlipHorizontalListener implements View.OnClickListener {

    public final CropDialog owner;

    public CropFlipHorizontalListener(CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ImageUtils.setRatio(owner.cropImageView, 2);
    }
}
