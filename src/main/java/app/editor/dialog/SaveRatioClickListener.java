/*
 * On click, renders the ratio dialog's frame, with everything drawn inside it, into a new bitmap
 * and hands that bitmap to an EditorTask built with the dialog and 15.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import app.listeners2.EditorTask;

public final class SaveRatioClickListener implements View.OnClickListener {
    public final RatioFragment fragment;

    public SaveRatioClickListener(RatioFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        AsyncTask task = new EditorTask(fragment, 15);
        // Render the framed result into a bitmap for saving
        View frameWrapper = fragment.frameWrapper;
        // Uses the frame's current laid-out size. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(frameWrapper.getWidth(), frameWrapper.getHeight(), Bitmap.Config.ARGB_8888);
        frameWrapper.draw(new Canvas(bitmap));
        task.execute(new Bitmap[]{bitmap});
    }
}
