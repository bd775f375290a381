/*
 * Click handler that ends the sketch screen. It shares the shown bitmap through the static
 * BitmapHolder slot, returns RESULT_OK with a MESSAGE extra to the caller, and finishes.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;

import shared.BitmapHolder;

/**
 * Hands the shown sketch back to the editor.
 */
public final class SketchSaveListener implements View.OnClickListener {
    public final SketchActivity activity;

    public SketchSaveListener(SketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a BitmapDrawable yields a bitmap; any other drawable, or none at all, leaves
        // BitmapHolder.bitmap as it was.
        if (activity.mainImageView.getDrawable() instanceof BitmapDrawable) {
            BitmapHolder.bitmap = ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap();
        }
        // The intent names PhotoEditorActivity but only carries the result back; setResult does
        // not start that screen.
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
