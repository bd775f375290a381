/*
 * Sticker whose size is the drawable's intrinsic size; draw maps that box through the inherited
 * matrix and applies the stored alpha each time.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.sticker.Sticker;

/**
 * A picture sticker, drawn at the drawable's own size through the sticker matrix.
 */
public class DrawableSticker extends Sticker {
    public final Drawable drawable;
    public int alpha = 255;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // Drawables without an intrinsic size report -1, so the minimum of 1 keeps the box
        // non-empty.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the matrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}
