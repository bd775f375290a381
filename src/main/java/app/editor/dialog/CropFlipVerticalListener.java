/*
 * Holds the CropDialog and reads its cropImageView only when a click arrives, so the view must
 * already be assigned by then.
 */
package app.editor.dialog;

import android.view.View;

import util.ImageUtils;

/**
 * Each click passes ratio code 1 to ImageUtils.setRatio for the crop view.
 */
public final class CropFlipVerticalListener implements View.OnClickListener {

    public final CropDialog owner;

    public CropFlipVerticalListener(CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ImageUtils.setRatio(owner.cropImageView, 1);
    }
}
