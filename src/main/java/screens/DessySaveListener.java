package screens;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

/**
 * Hands the shown image back to the editor.
 */
public final class DessySaveListener implements View.OnClickListener {
    public final DessyActivity activity;

    public DessySaveListener(DessyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mainImageView.getDrawable() instanceof BitmapDrawable) {
            BitmapHolder.bitmap = ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap();
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(-1, intent);
        activity.finish();
    }
}
