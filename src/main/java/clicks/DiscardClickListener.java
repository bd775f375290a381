package clicks;

import android.app.Dialog;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

/**
 * Discard in the editor's exit dialog: closes the dialog and leaves the editor without saving.
 */
public final class DiscardClickListener implements View.OnClickListener {
    public final int kind;
    public final PhotoEditorActivity activity;
    public final Dialog dialog;

    public DiscardClickListener(int kind, PhotoEditorActivity activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
