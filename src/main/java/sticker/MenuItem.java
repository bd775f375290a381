/*
 * Handle that draws a filled circle with its icon on top, centred on x and y, and hit-tests
 * touches against a slightly enlarged circle.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A round handle drawn at one corner of the selected sticker: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. action runs when it is touched.
 */
public final class MenuItem {
    public static final float RADIUS = 30f;
    public final Drawable drawable;
    public final int corner;
    public final String name;
    /**
     * May stay null; nothing here calls it.
     */
    public MenuAction action;
    public float x;
    public float y;

    public MenuItem(Drawable drawable, int corner, String name) {
        this.drawable = drawable;
        this.corner = corner;
        this.name = name;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, RADIUS, paint);
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        // Compares squared distance against 1.5 times R squared, a reach of about 36.7 pixels. A
        // touch 35 pixels away gives 1225, which is at most 1350, so it hits.
        return dx * dx + dy * dy <= RADIUS * RADIUS * 1.5f;
    }
}
