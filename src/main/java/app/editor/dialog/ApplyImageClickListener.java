/*
 * Applies the result of the HslFragment. It takes the bitmap shown in ratioImage, sets it as the
 * image source of the editor view and dismisses the fragment. The callback must be a
 * PhotoEditorActivity and ratioImage must hold a BitmapDrawable, or the casts throw
 * ClassCastException.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import app.editor.EditorTool;

public final class ApplyImageClickListener implements View.OnClickListener {
    public final HslFragment dialog;

    public ApplyImageClickListener(HslFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        HslFragment fragment = this.dialog;
        HslDialogHost callback = fragment.callback;
        Bitmap bitmap = ((BitmapDrawable)fragment.ratioImage.getDrawable()).getBitmap();
        PhotoEditorActivity activity = (PhotoEditorActivity)callback;
        activity.photoEditorView.setImageSource(bitmap);
        activity.currentViewType = EditorTool.NONE;
        fragment.dismiss();
    }
}
