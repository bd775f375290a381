/*
 * Smooths edges for three cut-out screens. The activity supplies the masks, and
 * EdgeSmoothDismissListener reads out[0] when the dialog closes. The array is the only channel
 * between this worker and that listener, so out[0] must be written before dismiss is called, which
 * the finally block ensures.
 */
package app.listeners2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

/**
 * Smooths the edges of a cut-out on a worker thread: the bitmap keeps only the part of its alpha
 * that the blurred, shrunk outline mask covers. out[0] gets the result (null for no input, the
 * input itself for radius 0), then the dialog is dismissed. kind: 0 CutOut, 1 Drip, 2 RemoveBg.
 */
public final class EdgeSmoothTask implements Runnable {
    public final Activity activity;
    public final Bitmap[] out;
    public final Bitmap input;
    public final int radius;
    public final ProgressDialog dialog;
    public final int kind;

    public EdgeSmoothTask(Activity activity, Bitmap[] out, Bitmap input, int radius, ProgressDialog dialog, int kind) {
        this.activity = activity;
        this.out = out;
        this.input = input;
        this.radius = radius;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // A negative radius is handled like 0 and returns the input unchanged.
            if (input == null || radius <= 0) {
                out[0] = input;
                return;
            }
            Bitmap[] masks;
            switch (kind) {
                case 0:
                    masks = ((CutOutActivity) activity).createOutlineBitmaps(input, radius);
                    break;
                case 1:
                    masks = ((DripActivity) activity).createOutlineBitmaps(input, radius);
                    break;
                // Every kind other than 0 and 1 casts to RemoveBgActivity. Only masks[0] of the
                // returned array is used below.
                default:
                    masks = ((RemoveBgActivity) activity).buildStrokeMasks(input, radius);
                    break;
            }
            // The result is a new ARGB_8888 bitmap of the input's size, so the input bitmap itself
            // is never changed.
            Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(input, 0.0f, 0.0f, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps each copied pixel scaled by the mask's alpha at that spot and ignores
            // the mask's colour. Where the mask is transparent, the result is transparent too.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(masks[0], 0.0f, 0.0f, paint);
            out[0] = result;
        } finally {
            // Because dismissal sits in finally, an exception from a mask builder still closes the
            // dialog, and the listener then finds out[0] as it was before.
            dialog.dismiss();
        }
    }
}
