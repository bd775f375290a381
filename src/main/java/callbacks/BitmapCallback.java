/*
 * Single-method callback interface that receives one captured Bitmap.
 */
package callbacks;

import android.graphics.Bitmap;

/**
 * Receives a bitmap captured from the editor's view (app.listeners2.CapturedBitmapReceiver).
 */
public interface BitmapCallback {
    void onBitmapCaptured(Bitmap bitmap);
}
