/*
 * Immutable pair that carries a shape's mask and frame bitmaps together through one reference.
 */
package splash;

import android.graphics.Bitmap;

/**
 * A shape of the shape tools: the mask that cuts the hole and the frame drawn around it.
 */
public final class BitmapPair {
    public final Bitmap mask;
    public final Bitmap frame;

    public BitmapPair(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
    }
}
