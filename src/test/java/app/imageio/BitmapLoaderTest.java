/*
 * Checks that BitmapLoader, run on the test thread through run(), gives its callback a mutable
 * bitmap decoded from a file in the activity's files directory, and null when no file has that
 * name. The test first writes a 30x20 PNG named "work.png". It then runs two loaders, one for that
 * file and one for a name that was never written. Each callback stores what it gets in its own
 * slot of a shared array, and the asserts read the slots afterwards.
 */
package app.imageio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void decodesAPrivateFileIntoAMutableBitmapOrReportsNull() throws Exception {
        // A real activity is built because the loader takes it as its context, and its
        // getFilesDir() is the directory the loader is expected to read from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "work.png"))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each slot starts as a non-null marker, so assertNull on slot 1 proves the callback ran
        // and passed null, not that it never ran. An array is used because a lambda cannot assign
        // a local variable.
        Object[] delivered = {"not called", "not called"};

        new BitmapLoader(30, 20, activity, (bitmap, width, height) -> delivered[0] = bitmap, "work.png").run();
        new BitmapLoader(30, 20, activity, (bitmap, width, height) -> delivered[1] = bitmap, "missing.png").run();

        // The 30 here matches the width the PNG was written with, so the decoded bitmap keeps the
        // file's size.
        assertEquals(30, ((Bitmap) delivered[0]).getWidth());
        assertTrue(((Bitmap) delivered[0]).isMutable());
        assertNull(delivered[1]);
    }
}
