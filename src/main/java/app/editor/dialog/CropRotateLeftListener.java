/*
 * Reads owner.cropImageView afresh on each click, so the dialog must assign it before this
 * listener can fire. The rotation itself is left to the crop view.
 */
package app.editor.dialog;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

/**
 * Each click rotates the crop dialog's image by ROTATE_M90D; nothing is stored here.
 */
public final class CropRotateLeftListener implements View.OnClickListener {

    public final CropDialog owner;

    public CropRotateLeftListener(CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cropImageView.rotateImage(RotateDegrees.ROTATE_M90D);
    }
}
