/*
 * CGENativeLibrary calls loadImage for each texture name, then calls loadImageOK with the bitmap
 * that loadImage returned.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives CGE the texture images its filter configs name, read from the app's assets.
 */
public final class NativeImageCallback implements CGENativeLibrary.LoadImageCallback {
    public final PhotoEditorActivity activity;

    public NativeImageCallback(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        try (InputStream stream = activity.getAssets().open(name)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset only prints a stack trace, and CGE gets null instead
            // of a texture.
            return null;
        }
    }

    @Override
    public void loadImageOK(Bitmap bitmap, Object arg) {
        // The bitmap from loadImage is recycled as soon as CGE reports it loaded, so it must not
        // be kept or reused after this call.
        bitmap.recycle();
    }
}
