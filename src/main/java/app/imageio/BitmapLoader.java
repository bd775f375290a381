/*
 * Decodes an image file from the app's files directory on whatever thread runs it, then hands the
 * result to a BitmapCallback on the activity's UI thread. A successful decode passes the bitmap. A
 * null decode or an IOException goes through CallbackRunner instead. The width and height play no
 * part in decoding and are only forwarded to the callback.
 */
package app.imageio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class BitmapLoader implements Runnable {
    public final Activity activity;
    public final String path;
    public final BitmapCallback callback;
    public final int width;
    public final int height;

    @Override
    public final void run() {
        Activity currentActivity = this.activity;
        try {
            File file = new File(currentActivity.getFilesDir(), this.path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            FileInputStream stream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            if (bitmap == null) {
                currentActivity.runOnUiThread(new CallbackRunner(this, 0));
                return;
            }
            // inMutable is only a request; an immutable result is copied into a mutable ARGB_8888
            // bitmap and the original is recycled, so the callback receives the mutable copy.
            if (!bitmap.isMutable()) {
                Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = bitmap1;
            }
            Bitmap result = bitmap;
            currentActivity.runOnUiThread(() -> this.callback.onBitmapReady(result, this.width, this.height));
        } catch (IOException exception) {
            currentActivity.runOnUiThread(new CallbackRunner(this, 1));
            exception.printStackTrace();
        }
    }

    /**
     * The argument order differs from the field order: width and height come first and path comes
     * last.
     */
    public BitmapLoader(int width, int height, Activity activity, BitmapCallback callback, String path) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }
}
