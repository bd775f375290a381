/*
 * On a click, the effect session renders a bitmap. The bitmap is published through BitmapHolder,
 * and the Glitch screen finishes with RESULT_OK.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import state.AppState;
import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

/**
 * Hands the picture through the selected effect back to the editor, rendered at the photo's own
 * size that GlitchActivity records.
 */
public final class GlitchSaveListener implements View.OnClickListener {
    public final GlitchActivity activity;

    public GlitchSaveListener(GlitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap result = GlitchActivity.filterSession.render(AppState.glitchWidth, AppState.glitchHeight);
        // If render returns null, BitmapHolder keeps its earlier bitmap, yet RESULT_OK is still
        // sent.
        if (result != null) {
            BitmapHolder.bitmap = result;
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        // The intent carries only the "done" marker; the bitmap itself travels through the static
        // holder.
        intent.putExtra("MESSAGE", "done");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
