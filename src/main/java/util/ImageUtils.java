/*
 * Static image and view helpers that share no state: asset decoding, a fade-in reveal, a
 * MediaStore path lookup and a mirror flip of a crop view's bitmap.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset images, panel reveal, MediaStore paths and image flips.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes an image shipped in assets, or null when it is missing. */
    public static Bitmap loadAsset(Context context, String path) {
        // try-with-resources closes the asset stream even when decoding fails, and decodeStream
        // can itself return null for unreadable data.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Shows a panel with a short fade-in. */
    public static void reveal(View view) {
        // Alpha goes to 0 before the view becomes visible, so the panel does not flash at full
        // opacity before the animation starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200L);
    }

    /** File path of a MediaStore entry ("_data"), or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // moveToFirst is false for an empty result, which then falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // No "_data" column.
        }
        return null;
    }

    /** Flips the crop view's image: 1 vertically, 2 horizontally. */
    public static void setRatio(ImageView cropView, int mode) {
        Drawable drawable = cropView.getDrawable();
        // Only bitmap drawables can be flipped; anything else, including no drawable at all,
        // leaves the view untouched.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix matrix = new Matrix();
        // Any mode other than 1 flips horizontally.
        if (mode == 1) {
            matrix.setScale(1f, -1f);
        } else {
            matrix.setScale(-1f, 1f);
        }
        // A new flipped bitmap replaces the shown one, and the old bitmap is not recycled here.
        cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
