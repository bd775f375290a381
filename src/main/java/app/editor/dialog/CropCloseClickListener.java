/*
 * On click, dismisses the CropDialog without applying any crop.
 */
package app.editor.dialog;

import android.view.View;

public final class CropCloseClickListener implements View.OnClickListener {
    public final CropDialog cropDialog;

    public CropCloseClickListener(CropDialog cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onClick(View view) {
        this.cropDialog.dismiss();
    }
}
