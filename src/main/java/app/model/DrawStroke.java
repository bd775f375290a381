/*
 * Pair of a path and a paint with final references; the Path and Paint objects themselves can
 * still be changed.
 */
package app.model;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished stroke of the mosaic and shape views: its path and the paint it was drawn with.
 */
public final class DrawStroke {
    public final Path path;
    public final Paint paint;

    public DrawStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
