package shared;

import android.graphics.Bitmap;

/**
 * The one bitmap handed between screens: Home and the editor put the picked or current image
 * here before starting a tool screen, and the tool puts its result here before it returns.
 */
public final class BitmapHolder {
    public static Bitmap bitmap;

    private BitmapHolder() {
    }
}
