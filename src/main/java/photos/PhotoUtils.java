/*
 * Rotates a bitmap upright by a right angle taken from either a degree count or an EXIF
 * orientation tag.
 */
package photos;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

/**
 * Turns a decoded photo upright. orientation is either degrees (MediaStore: 0, 90, 180, 270) or
 * an EXIF orientation tag (6 = 90, 3 = 180, 8 = 270).
 */
public final class PhotoUtils {
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Tag values 6, 3 and 8 are mapped first; anything else is read as degrees, so 450 becomes
        // 90.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : orientation % 360;
        // Null input, zero and angles that are not right angles return the input unchanged.
        if (bitmap == null || degrees % 90 != 0 || degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
