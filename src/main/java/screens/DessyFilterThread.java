/*
 * Worker thread built with a snapshot of slider values. Its run filters a copy of the shared
 * source pixels off the UI thread, builds an ARGB_8888 bitmap from the result and posts it to the
 * given image view through the activity's UI thread.
 */
package screens;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;

/**
 * Runs the native black-and-white filter on a copy of the source pixels and shows the result.
 * Type 0 (Colored) tones the result with the red/green/blue values and uses the first hardness;
 * type 1 (GrayScale) gives plain grey with the second hardness.
 */
public final class DessyFilterThread extends Thread {
    public final int bright;
    public final int contrast;
    public final int red;
    public final int green;
    public final int blue;
    public final int hardness;
    public final int grayHardness;
    public final int type;
    public final Bitmap bitmap;
    public final ImageView view;
    public final DessyActivity activity;
    public final int[] pixels;

    public DessyFilterThread(int bright, int contrast, int red, int green, int blue, int hardness, int grayHardness, int type, Bitmap bitmap, ImageView view, DessyActivity activity, int[] pixels) {
        this.bright = bright;
        this.contrast = contrast;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.hardness = hardness;
        this.grayHardness = grayHardness;
        this.type = type;
        this.bitmap = bitmap;
        this.view = view;
        this.activity = activity;
        this.pixels = pixels;
    }

    @Override
    public void run() {
        // The pixels are read by DessyTaskHolder; until then there is nothing to filter.
        if (bitmap == null || pixels == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Filtering a clone keeps the shared array unfiltered, so every run starts from the
        // original photo rather than stacking effects.
        int[] out = pixels.clone();
        if (type == 0) {
            DessyActivity.blackAndWhite(out, width, height, bright, contrast, red, green, blue, hardness);
        } else {
            // Any type other than 0 takes this branch, with zero colour values and grayHardness.
            DessyActivity.blackAndWhite(out, width, height, bright, contrast, 0, 0, 0, grayHardness);
        }
        // pixels must hold at least width times height entries, or createBitmap throws.
        final Bitmap result = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        // Views may only be touched on the UI thread, so the bitmap is handed over there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(result);
            }
        });
    }
}
