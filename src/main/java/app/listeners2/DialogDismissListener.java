/*
 * Closes the given dialog when the bound view is clicked. Mode 0 is the collage-screen branch and
 * any other value is the photo-editor branch.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                int i = CollageActivity.DEFAULT_MODE;
                // Both branches end the same way, so the dialog closes whatever mode was given.
                dialog.dismiss();
                break;
            }
            default: {
                int i = PhotoEditorActivity.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
        }
    }
}
