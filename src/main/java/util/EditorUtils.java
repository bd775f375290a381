/*
 * Static editor helpers with no shared state: turning a bitmap upright from its EXIF code,
 * converting dp to pixels, applying asset fonts and giving the fixed font list.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's image and text helpers.
 */
public final class EditorUtils {

    private EditorUtils() {
    }

    /** Turns a bitmap upright by its EXIF orientation; the same bitmap when nothing changes. */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // A scale of -1 on x mirrors the image left to right.
                matrix.setScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1f, -1f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90f);
                // Transpose and transverse rotate first and then mirror; the post order means the
                // mirror acts on the already rotated image.
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90f);
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90f);
                break;
            default:
                // Normal, undefined or unknown codes need no work, so the caller gets back the
                // very same object and not a copy.
                return bitmap;
        }
        // createBitmap sizes the output to the transformed bounds, so 90 and 270 degree turns swap
        // width and height; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** dp to pixels. */
    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: for example, 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Sets a font of assets/fonts on the text view; an unreadable font leaves the view as it is. */
    public static void setFont(Context context, TextView textView, String fontName) {
        try {
            // The name is resolved under fonts/ in assets, so 1.ttf becomes fonts/1.ttf.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The font files under assets/fonts, in the order the font list shows them. */
    public static ArrayList<String> fontNames() {
        return new ArrayList<>(Arrays.asList("36.ttf", "1.ttf", "2.ttf"));
    }
}
