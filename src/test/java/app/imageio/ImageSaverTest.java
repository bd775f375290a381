package app.imageio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaverTest {

    static final File PICTURE = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");

    /** The device's picture store: every new entry is entry 1, kept in PICTURE. */
    public static class PictureStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{PICTURE.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void savesTheEditorsPictureAsPng() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(PictureStore.class).create("media");
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).get();
        shadowOf(editor.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new FileOutputStream(PICTURE));

        File saved = ImageSaver.saveImageFromEditor(editor, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "work");

        BitmapFactory.Options png = new BitmapFactory.Options();
        png.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(saved.toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, png);
        assertEquals("image/png", png.outMimeType);
        assertEquals(40, png.outWidth);
    }
}
