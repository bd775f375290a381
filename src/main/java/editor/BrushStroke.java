/*
 * Immutable record in which exactly one of path and stamp is set, depending on the constructor
 * used. draw picks the form by checking whether stamp is null.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One mark of the brush layer: a painted path, or (magic brush) one pattern image stamped into
 * a rectangle.
 */
public final class BrushStroke {
    public final Path path;
    public final Paint paint;
    public final Bitmap stamp;
    public final RectF bounds;

    public BrushStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
        this.stamp = null;
        this.bounds = null;
    }

    public BrushStroke(Bitmap stamp, RectF bounds, Paint paint) {
        this.path = null;
        this.paint = paint;
        this.stamp = stamp;
        this.bounds = bounds;
    }

    public void draw(Canvas canvas) {
        if (stamp != null) {
            // A null source rectangle draws the whole bitmap, scaled into bounds.
            canvas.drawBitmap(stamp, null, bounds, paint);
        } else {
            // Path strokes use the paint as BrushTool built it: stroke style, width and round
            // ends.
            canvas.drawPath(path, paint);
        }
    }
}
