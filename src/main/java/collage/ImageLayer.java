package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * One photo of a collage layout. In a grid, matrix places the photo in its cell (it starts
 * centre-cropped) and the cell is drawn inset by the padding with round corners, cut to the mask
 * when there is one. In freeform (scrapbook) the photo is an item at points with its own scale
 * (matrix) and rotation.
 */
public final class ImageLayer {
    public final PointF[] path;
    public Bitmap bitmap;
    public final Bitmap mask;
    public final boolean freeform;
    public final int index;
    public final Matrix matrix = new Matrix();
    /** The cell (grid) or the item's rectangle on the collage (freeform). */
    public final RectF bounds = new RectF();
    /** Freeform: the item's centre on the collage. */
    public final PointF points = new PointF();
    public float rotation;
    public final Paint paint;

    public ImageLayer(PointF[] path, Bitmap bitmap, int width, int height, boolean freeform, int index, int columns, int rows, int flags) {
        this(path, bitmap, width, height, null, freeform, index, columns, rows, flags);
    }

    /**
     * width and height are the collage's; a freeform item first fits a width/columns by
     * height/rows box.
     */
    public ImageLayer(PointF[] path, Bitmap bitmap, int width, int height, Bitmap mask, boolean freeform, int index, int columns, int rows, int flags) {
        this.path = path;
        this.bitmap = bitmap;
        this.mask = mask;
        this.freeform = freeform;
        this.index = index;
        this.paint = new Paint(flags);
        RectF cell = new RectF(path[0].x, path[0].y, path[0].x, path[0].y);
        for (PointF point : path) {
            cell.union(point.x, point.y);
        }
        if (freeform) {
            float fit = Math.min(width / (float) Math.max(1, columns) / bitmap.getWidth(), height / (float) Math.max(1, rows) / bitmap.getHeight());
            matrix.setScale(fit, fit);
            points.set(cell.centerX(), cell.centerY());
        } else {
            bounds.set(cell);
            fill();
        }
        updateBounds();
    }

    /** Grid: the photo centre-cropped into the cell. */
    public final void fill() {
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2.0f, bounds.centerY() - bitmap.getHeight() * scale / 2.0f);
    }

    /** Grid: the whole photo inside the cell. */
    public final void fit() {
        float scale = Math.min(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2.0f, bounds.centerY() - bitmap.getHeight() * scale / 2.0f);
    }

    /** Freeform: multiplies the item's scale. */
    public final void scaleTo(float scaleX, float scaleY) {
        matrix.postScale(scaleX, scaleY);
        updateBounds();
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Freeform items keep their on-collage rectangle in bounds. */
    public final void updateBounds() {
        if (!freeform) return;
        RectF item = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(item);
        bounds.set(points.x - item.width() / 2.0f, points.y - item.height() / 2.0f, points.x + item.width() / 2.0f, points.y + item.height() / 2.0f);
    }

    /** Maps a collage point into the item's unrotated frame (freeform) and tests it. */
    public final boolean contains(float x, float y) {
        if (!freeform) return bounds.contains(x, y);
        Matrix undo = new Matrix();
        undo.setRotate(-rotation, points.x, points.y);
        float[] point = {x, y};
        undo.mapPoints(point);
        return bounds.contains(point[0], point[1]);
    }

    public final void draw(Canvas canvas, float padding, float corner) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (freeform) {
            canvas.save();
            canvas.rotate(rotation, points.x, points.y);
            canvas.translate(bounds.left, bounds.top);
            Matrix item = new Matrix(matrix);
            RectF mapped = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
            item.mapRect(mapped);
            item.postTranslate(-mapped.left, -mapped.top);
            canvas.drawBitmap(bitmap, item, paint);
            canvas.restore();
            return;
        }
        RectF cell = new RectF(bounds);
        cell.inset(padding, padding);
        Path clip = new Path();
        clip.addRoundRect(cell, corner, corner, Path.Direction.CW);
        int layer = canvas.saveLayer(bounds, null);
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (mask != null) {
            Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, cell, in);
        }
        canvas.restoreToCount(layer);
    }
}
