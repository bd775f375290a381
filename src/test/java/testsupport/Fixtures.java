/*
 * Shared test helpers. subject draws the input picture, runTasksInline and await control when the
 * app's background work runs relative to the test, and pictureStore and fullPictureStore fake a
 * mounted MediaStore picture store. The fake store pairs PictureStore, which always answers with
 * entry 1, with an output stream the shadow content resolver hands out for entry 1's Uri. Call
 * these helpers once the activity exists, since they use its resolver and cache directory.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: input images they make, and waiting for the app's background work. */
public final class Fixtures {
    private Fixtures() {
    }

    /** A subject on a plain background: a red square, half the size, on white. */
    public static Bitmap subject(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The square spans width/4 to 3·width/4. For 200×200 it covers pixels 50 to 149 on each
        // axis, and for 60×60 pixels 15 to 44. Everything else stays white.
        canvas.drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        return bitmap;
    }

    /** AsyncTasks run at once on the calling thread (call before the screen starts its tasks). */
    public static void runTasksInline() {
        // With Runnable::run as the executor, each task's work runs synchronously inside the call
        // that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs the main looper until the condition holds (the app's own threads go on meanwhile); false after 10 s. */
    public static boolean await(BooleanSupplier condition) {
        // The deadline is 10 s in nanoseconds (10,000,000,000). nanoTime is used because it does
        // not jump when the wall clock changes.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Idling before each check lets main-thread callbacks posted by the app's threads run.
            // The yield then gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.yield();
        }
        return false;
    }

    /** The device's picture store, mounted: every new picture is entry 1, written to cache/work.png. */
    public static void pictureStore(Activity activity) throws FileNotFoundException {
        // The storage is set to mounted first, so the store reads as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaStore Uris use the authority "media", so registering PictureStore under it routes
        // them to this provider.
        Robolectric.buildContentProvider(PictureStore.class).create("media");
        // The resolver returns this stream when entry 1's Uri is opened for output, so the
        // picture's bytes land in cache/work.png.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new FileOutputStream(new File(activity.getCacheDir(), "work.png")));
    }

    /** The picture store as on a full storage: entry 1 takes no bytes. */
    public static void fullPictureStore(Activity activity) throws FileNotFoundException {
        pictureStore(activity);
        // The second registration for the same Uri replaces pictureStore's stream. The provider
        // still answers, but writing fails.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new FileOutputStream(new File(activity.getCacheDir(), "full.png")) {
                    // Both write overloads throw, so bulk and single-byte writes fail alike.
                    // full.png is created when the stream opens and stays empty.
                    @Override
                    public void write(byte[] bytes, int offset, int length) throws IOException {
                        throw new IOException("No space left on device");
                    }

                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
    }

    public static class PictureStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns entry 1 under the given Uri, whatever the values, matching the
            // single stream registered for it.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has one value, so the caller's projection must name exactly one column;
            // MatrixCursor rejects a row of the wrong length. That column holds the work.png path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), "work.png").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
