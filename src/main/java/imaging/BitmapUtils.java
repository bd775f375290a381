/*
 * Static helpers for the tool screens: fitting a bitmap into a box, decoding a resource at a
 * reduced sample size, converting dp to pixels and cutting a photo to a mask's alpha. Each returns
 * a new bitmap and leaves its inputs unchanged, except scaleToFit on an empty box, which returns
 * its input.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;

/**
 * Bitmap scaling, decoding and masking used by the tool screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits inside
     * width x height. Returns it unchanged when the box is empty (a view not laid out yet).
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Takes the tighter of the two ratios so both sides fit: a 4000 x 3000 bitmap in a 1000 x
        // 1000 box scales by min(0.25, 0.333) = 0.25 to 1000 x 750.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Clamped to at least 1, because createScaledBitmap rejects a zero dimension that a thin
        // image could round to.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Decodes a drawable resource, sampled down while it stays at least width x height. */
    public static Bitmap decodeSampled(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // Doubles while the next halving still covers the target: a 4000 x 3000 image and a 1000 x
        // 700 target end at sample 4, giving 1000 x 750. A zero or negative target keeps sample 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** Called after a background was swapped: lets the old decoded bitmap be collected. */
    public static void release(int resId, Context context) {
        System.gc();
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 42 dp at density 2.625 is 110.25, giving 110.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The source image, scaled to the mask's size, kept only where the mask is opaque (the
     * eraser's edited cut-out decides which pixels of the photo stay).
     */
    public static Bitmap maskBitmap(Bitmap source, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The null source rect draws the whole source, stretched to the mask's size even if the
        // aspect ratios differ.
        canvas.drawBitmap(source, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
        // DST_IN multiplies the drawn photo's alpha by the mask's alpha, so the mask's colours
        // never show and fully transparent mask pixels clear the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}
