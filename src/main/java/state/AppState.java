/*
 * Static holder for the theme flag and glitch source size shared across screens, plus two helpers
 * for a picked image. One resolves a uri to a file path where the provider exposes one. The other
 * decodes in two passes, bounds first and then sampled pixels, and scales the result down if it
 * still exceeds the requested size.
 */
package state;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import imaging.BitmapUtils;

/**
 * App-wide UI state and picked-image helpers.
 */
public final class AppState {
    /** Dark theme on: every screen sets it from prefs "push"/"dark" before inflating. */
    public static boolean darkTheme;
    /** Size of the source image the glitch screen renders. */
    public static int glitchWidth;
    public static int glitchHeight;

    /**
     * Static members only; no instances are made.
     */
    private AppState() {
    }

    /**
     * File path of a picked image: a file uri's path, or the MediaStore "_data" column of a
     * content uri. A uri with no file behind it (e.g. the photo picker) is returned as a string,
     * since it is decoded from the uri itself.
     */
    public static String pickedImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query may return null or an empty cursor; try-with-resources closes it either way.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception ignored) {
            // Providers without a "_data" column.
        }
        // Also reached when the column exists but holds null.
        return path != null ? path : uri.toString();
    }

    /**
     * Decodes the picked image as a mutable bitmap that fits inside width x height (sampled on
     * decode, then scaled). Throws when the uri cannot be read or decoded.
     */
    public static Bitmap decodePicked(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each decode needs its own stream, since the bounds pass consumes the first one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides still cover the target. For example,
        // 4000x3000 into 1000x750 goes 1, 2, 4 and stops before 8, since 500 < 1000. A
        // non-positive target, or failed bounds, leaves it at 1.
        while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inMutable = true;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        // Only shrinks; smaller images are returned at their decoded size.
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            bitmap = BitmapUtils.scaleToFit(bitmap, width, height);
        }
        return bitmap;
    }
}
