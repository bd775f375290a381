/*
 * Click handler that confirms a blur edit. It publishes the blur view's result bitmap through the
 * shared BitmapHolder and returns RESULT_OK with a "done" message to the caller. It then closes
 * the screen and asks the ad helper to show an ad.
 */
package app.listeners2;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

public final class BlurDoneListener implements View.OnClickListener {
    public final BlurActivity activity;

    public void onClick(View view) {
        Bitmap resultBitmap = BlurActivity.blurView.resultBitmap;
        // With no result bitmap the holder keeps whatever it held before, yet the OK result is
        // still sent.
        if (resultBitmap != null) {
            BitmapHolder.bitmap = resultBitmap;
        }
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // The result must be set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called after finish(), which only schedules the close, so the activity object is still
        // usable here.
        activity.adHelper.showAd();

    }

    public BlurDoneListener(BlurActivity activity) {
        this.activity = activity;
    }
}
