/*
 * Reads owner.cropImageView afresh on each click, so it must be assigned before the first press.
 * The crop view performs and keeps the rotation.
 */
package app.editor.dialog;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

/**
 * Each click rotates the crop dialog's image by ROTATE_90D; nothing is stored here.
 */
public final class CropRotateRightListener implements View.OnClickListener {

    public final CropDialog owner;

    public CropRotateRightListener(CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cropImageView.rotateImage(RotateDegrees.ROTATE_90D);
    }
}
