/*
 * Decodes a MediaStore photo in two passes. A bounds-only decode reads the size, and the chosen
 * power-of-two sample size then drives the real decode. The result is rotated when an orientation
 * is given.
 */
package gallery;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Gallery thumbnails.
 */
public final class ThumbnailLoader {
    /** Longest side of a gallery thumbnail, in pixels. */
    public static final int THUMBNAIL_SIZE = 256;

    private ThumbnailLoader() {
    }

    /**
     * A small copy of the MediaStore photo with the given id, turned upright by its orientation
     * (degrees); null when the photo cannot be read.
     */
    public static Bitmap load(Context context, long id, Integer orientation) {
        // Any failure, such as an unreadable URI or a stream error, is caught and turns into a
        // null return.
        try {
            android.net.Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            // The bounds pass has consumed this stream, so the full decode opens a fresh one.
            bounds.close();
            int sampleSize = 1;
            // For 4000x3000, the loop checks 2000, 1000 and 500 (all ≥ 256), then stops at 250, so
            // the sample size is 8 and the result is about 500x375. The longest side stays at
            // least THUMBNAIL_SIZE for large photos, and smaller photos decode at full size.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            InputStream input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            // A null orientation, or any multiple of 360, skips the rotation.
            if (bitmap == null || orientation == null || orientation % 360 == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // A rotation of 90 or 270 swaps width and height; true turns on bilinear filtering.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
