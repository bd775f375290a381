/*
 * On click, creates a new EditorTask for the crop dialog and executes it with no arguments; each
 * click starts a fresh task.
 */
package app.editor.dialog;

import android.view.View;

import app.listeners2.EditorTask;

public final class CropSaveClickListener implements View.OnClickListener {
    public final CropDialog cropDialog;

    public CropSaveClickListener(CropDialog cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onClick(View view) {
        CropDialog dialog = this.cropDialog;
        (new EditorTask(dialog, 13)).execute(new Void[0]);
    }
}
