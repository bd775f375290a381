package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

public final class BlurDoneListener implements View.OnClickListener {
    public final BlurActivity activity;

    /**
     * Hands the blurred result back to the editor and closes this screen.
     */
    public void onClick(View view) {
        Bitmap bitmap = BlurActivity.originalBitmap;
        BlurActivity blurActivity = this.activity;
        blurActivity.getClass();
        Bitmap resultBitmap = BlurActivity.blurView.resultBitmap;
        // BitmapHolder keeps its previous bitmap when blurView has produced no result yet.
        if (resultBitmap != null) {
            BitmapHolder.bitmap = resultBitmap;
        }
        Intent intent = new Intent(blurActivity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // -1 is RESULT_OK. The result must be set before finish() so the caller receives it.
        blurActivity.setResult(-1, intent);
        blurActivity.finish();
        blurActivity.adHelper.showAd();

    }

    public BlurDoneListener(BlurActivity blurActivity) {
        this.activity = blurActivity;
    }
}
