/*
 * Base for overlay items. Subclasses supply size, drawing and alpha; this class maps the local
 * rectangle 0..width by 0..height through the shared matrix to find corners and the centre and to
 * test touches.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something placed over the photo: drawn through its matrix (view coordinates), hidden while
 * visible is false.
 */
public abstract class Sticker {
    public boolean visible = true;
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();

    /** Frees what the sticker holds; it is not drawn afterwards. */
    public void release() {
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public final float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public final PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside. With width 100 and a translate of 50 in x, the
        // touch (60, 10) maps to (10, 10) and is contained.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
