/*
 * Hands a captured bitmap to whoever owns the array by writing it into slot 0. The waiting side
 * keeps its own reference to the array and reads the result from it.
 */
package app.listeners2;

import android.graphics.Bitmap;

import callbacks.BitmapCallback;

/**
 * Keeps the array reference as given, without copying it.
 */
public final class CapturedBitmapReceiver implements BitmapCallback {
    public final int kind;
    public final Bitmap[] bitmaps;

    public CapturedBitmapReceiver(Bitmap[] bitmaps, int kind){
        this.kind = kind;
        this.bitmaps = bitmaps;
    }

    // The waiting task polls bitmaps[0].
    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        // Each call overwrites the slot, so only the last bitmap delivered is kept; the array must
        // have at least one element.
        bitmaps[0] = bitmap;
    }

}
