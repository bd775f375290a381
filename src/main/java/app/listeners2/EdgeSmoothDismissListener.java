/*
 * Runs when the progress dialog is dismissed, which EdgeSmoothTask does only after writing out[0].
 * The shared one-element array therefore carries the worker thread's result to the activity.
 */
package app.listeners2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

/**
 * Shows the smoothed bitmap that EdgeSmoothTask left in out[0] once its dialog closes, keeping the
 * previous one as the seek listeners do at progress 0. kind: 0 CutOut, 1 Drip, 2 RemoveBg.
 */
public final class EdgeSmoothDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final Bitmap[] out;
    public final int kind;

    public EdgeSmoothDismissListener(Activity activity, Bitmap[] out, int kind) {
        this.activity = activity;
        this.out = out;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Bitmap bitmap = out[0];
        // A null result, from a missing input bitmap, leaves the screen and its shared bitmaps
        // unchanged.
        if (bitmap == null) {
            return;
        }
        switch (kind) {
            case 0:
                // The old temp bitmap moves to sharedInputBitmap before it is replaced, so the
                // state before smoothing is still held.
                CutOutActivity.sharedInputBitmap = CutOutActivity.sharedTempBitmap;
                CutOutActivity.sharedTempBitmap = bitmap;
                ((CutOutActivity) activity).resultImageView.setImageBitmap(bitmap);
                break;
            case 1:
                // Drip keeps no previous copy; only resultBitmap is replaced.
                DripActivity.resultBitmap = bitmap;
                ((DripActivity) activity).mainImage.setImageBitmap(bitmap);
                break;
            // Any kind other than 0 and 1 is treated as RemoveBg, so the cast throws if the
            // activity is of another class.
            default:
                RemoveBgActivity.previousBitmap = RemoveBgActivity.currentBitmap;
                RemoveBgActivity.currentBitmap = bitmap;
                ((RemoveBgActivity) activity).shadowImageView.setImageBitmap(bitmap);
                break;
        }
    }
}
