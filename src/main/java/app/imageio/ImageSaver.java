/*
 * Saves a bitmap as a full-quality PNG in the shared Pictures folder and returns a File for it. On
 * API 29 and later it inserts a MediaStore row, passes the row's URI to ImageUtils.getPath and
 * writes through the content resolver. In that branch it returns null when external storage is not
 * mounted or no path comes back. Earlier versions write the file directly and then ask the media
 * scanner to index it, using a client whose callbacks do nothing. The two public methods run the
 * same steps and differ only in activity type and the scanner client's int argument.
 */
package app.imageio;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import util.ImageUtils;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ImageSaver {
    static {
        new File(Environment.getExternalStorageDirectory() + "/Pictures");
    }

    // On API 29+ the PNG is written through MediaStore; older versions write to the public Pictures folder.
    public static File saveImageFromCutOut(CutOutActivity activity, Bitmap bitmap, String fileName) throws IOException {
        // RELATIVE_PATH is a MediaStore column from API 29 (Android 10) on; below that level the
        // legacy direct-file branch further down is taken.
        if (Build.VERSION.SDK_INT >= 29) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String uriPath = null;
                FileOutputStream outputStream = null;
                try {
                    String relativePath = Environment.DIRECTORY_PICTURES;
                    ContentResolver contentResolver = activity.getContentResolver();
                    ContentValues values = new ContentValues();
                    // The display name is the bare fileName; unlike the legacy branch, no .png
                    // suffix is appended here.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // The path is resolved before writing.
                    uriPath = ImageUtils.getPath(activity, uri);
                    // The cast expects the resolver to return a FileOutputStream; any other stream
                    // type throws ClassCastException, which the catch below wraps in an
                    // IOException.
                    outputStream = (FileOutputStream) contentResolver.openOutputStream(uri);

                    // Quality 100 has no effect on lossless PNG; a false return means the image
                    // was not written and is turned into an exception.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        throw new IOException("PNG not written");
                    }
                    outputStream.flush();
                } catch (Exception error) {
                    // Errors are logged and rethrown, so no File is returned for an unwritten entry.
                    Log.e("File save exception", error.getMessage());
                    throw new IOException(error);
                } finally {
                    // Closing in finally releases the stream on both the success and the failure
                    // path; outputStream is still null if opening failed.
                    if (outputStream != null) outputStream.close();
                }
                return uriPath == null ? null : new File(uriPath);
            }
            // Reached only when external storage is not mounted: nothing is written, and the
            // caller gets null rather than an exception.
            return null;
        }

        String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_PICTURES;
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            // mkdir creates only the last folder and its result is not checked; if the folder is
            // still missing, opening the file below throws FileNotFoundException to the caller.
            directory.mkdir();
        }

        // Example: fileName "photo" becomes Pictures/photo.png, and FileOutputStream overwrites
        // any existing file with that name.
        File imageFile = new File(directoryPath, fileName.concat(".png"));
        OutputStream outputStream = new FileOutputStream(imageFile);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("PNG not written");
            }
            outputStream.flush();
        } finally {
            // This branch has no catch, so a compress failure or an I/O error propagates directly
            // as an IOException after the stream is closed.
            outputStream.close();
        }

        // The scan request is issued once the PNG is written and flushed.
        MediaScannerConnection.scanFile(activity, new String[]{imageFile.getAbsolutePath()},
                null, new ScanConnectionClient(0));
        return imageFile;
    }

    /**
     * Runs the same steps as saveImageFromCutOut but takes a PhotoEditorActivity and passes 1
     * instead of 0 to ScanConnectionClient, whose constructor ignores the value.
     */
    public static File saveImageFromEditor(PhotoEditorActivity activity, Bitmap bitmap, String fileName) throws IOException {
        if (Build.VERSION.SDK_INT >= 29) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String uriPath = null;
                FileOutputStream outputStream = null;
                try {
                    String relativePath = Environment.DIRECTORY_PICTURES;
                    ContentResolver contentResolver = activity.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    uriPath = ImageUtils.getPath(activity, uri);
                    outputStream = (FileOutputStream) contentResolver.openOutputStream(uri);

                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        throw new IOException("PNG not written");
                    }
                    outputStream.flush();
                } catch (Exception error) {
                    Log.e("File save exception", error.getMessage());
                    throw new IOException(error);
                } finally {
                    if (outputStream != null) outputStream.close();
                }
                return uriPath == null ? null : new File(uriPath);
            }
            return null;
        }

        String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_PICTURES;
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdir();
        }

        File imageFile = new File(directoryPath, fileName.concat(".png"));
        OutputStream outputStream = new FileOutputStream(imageFile);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("PNG not written");
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }

        MediaScannerConnection.scanFile(activity, new String[]{imageFile.getAbsolutePath()},
                null, new ScanConnectionClient(1));
        return imageFile;
    }
}
