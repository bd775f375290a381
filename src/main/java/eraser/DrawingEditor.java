/*
 * Renders the working bitmap scaled to fit and centred, and maps touches through the inverse
 * matrix into bitmap pixels, so every edit and stored action is in bitmap coordinates. Erase and
 * restore paint into workBitmap live and are stored on release; auto erase starts a MaskTask;
 * lasso waits for setCutInside. addAction truncates the redo tail, and refresh replays the applied
 * prefix of the history onto a copy of the base.
 */
package eraser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import callbacks.MultiCallback;

import java.util.ArrayList;

import app.adapter.ToolPositionListener;

/**
 * The eraser's drawing view. It shows the working bitmap fitted into the view and edits it by
 * touch: MODE 0 zoom (touches go to the parent), 1 erase, 2 auto erase by colour, 3 lasso,
 * 4 restore. Every finished edit is kept as an action, so undo and redo rebuild the image from
 * baseBitmap plus history[0..historyIndex].
 */
public class DrawingEditor extends View {
    /** Point of the last auto-erase tap, in bitmap pixels; the threshold bar re-runs it. */
    public static Point maskTarget;

    /** The image as first handed in; undo and redo start again from it. */
    public Bitmap baseBitmap;
    /** The original pixels that restore paints back. */
    public Bitmap sourceImage;
    /** The image as edited so far. */
    public Bitmap workBitmap;
    /**
     * Actions past historyIndex are the redo tail, dropped by the next addAction.
     */
    public final ArrayList<Action> history = new ArrayList<>();
    /** The same list as history (the undo/redo tasks read it under both names). */
    public final ArrayList<Action> stack = history;
    /** Index of the last applied action, -1 when none is applied. */
    public int historyIndex = -1;
    /** Set while a closed lasso waits for the cut-in/cut-out choice. */
    public boolean locked;
    /** Set while a MaskTask runs. */
    public boolean running;
    /**
     * Dialog shown while a task runs; it is not created here.
     */
    public Dialog loadingDialog;
    /**
     * Told the undo and redo counts after each new action.
     */
    public MultiCallback seekListener;
    /**
     * Told when a lasso closes so the cut-in and cut-out choice can be shown.
     */
    public ToolPositionListener actionListener;

    public int mode = 1;
    public boolean active;
    public boolean editing = true;
    /**
     * Vertical distance in view pixels between the finger and the brush point.
     */
    public int offset;
    /**
     * Brush radius in view pixels; it is divided by the scale to get bitmap pixels.
     */
    public int radius = 20;
    /**
     * Per-channel colour tolerance used for auto erase.
     */
    public int threshold = 30;

    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentPath;
    private Path pendingLasso;
    private float lastX;
    private float lastY;
    private float touchX = -1;
    private float touchY = -1;

    public DrawingEditor(Context context) {
        super(context);
        // A new session has no auto-erase tap yet.
        maskTarget = null;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.0f);
        outlinePaint.setColor(Color.RED);
    }

    /** Shows a copy of the bitmap (the caller may recycle its own). The first one becomes the base. */
    public void setImageBitmap(Bitmap bitmap) {
        // Only the first bitmap becomes the base and the restore source, so a later refresh
        // rebuilds from that first image, not from this one.
        if (baseBitmap == null) {
            baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            sourceImage = baseBitmap;
        }
        // workBitmap is a separate mutable copy, so edits never touch the base or the caller's
        // bitmap.
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        pendingLasso = null;
        invalidate();
    }

    /** Rebuilds the image from the base and the applied actions. */
    public void refresh() {
        // Replays actions 0..historyIndex onto a fresh copy of the base. For example, with
        // historyIndex 1 only the first two actions are applied.
        Bitmap bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i <= historyIndex && i < history.size(); i++) {
            history.get(i).apply(this, bitmap);
        }
        workBitmap = bitmap;
        // Any open lasso is dropped because the image underneath it changed.
        pendingLasso = null;
        invalidate();
    }

    /** The edited image at the size of the bitmap handed in; erased pixels are transparent. */
    public Bitmap getFinalBitmap() {
        // Returns a copy so later edits do not change the bitmap handed out.
        return workBitmap == null ? null : workBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Changing tools abandons a lasso still waiting for its choice and unlocks touches.
        pendingLasso = null;
        locked = false;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUndoRedoListener(MultiCallback listener) {
        this.seekListener = listener;
    }

    public void setActionListener(ToolPositionListener listener) {
        this.actionListener = listener;
    }

    /** Cuts the closed lasso: true clears its inside, false everything outside it. */
    public void setCutInside(boolean inside) {
        if (pendingLasso == null || workBitmap == null) {
            return;
        }
        // Builds a lasso action from the closed path; width plays no part in lasso actions.
        Action action = new Action(3, pendingLasso, 0.0f);
        action.inside = inside;
        pendingLasso = null;
        locked = false;
        // Applied to workBitmap first, since addAction expects the edit to be drawn already.
        action.apply(this, workBitmap);
        addAction(action);
    }

    /** Keeps a finished action (already drawn into workBitmap): the redo tail is dropped. */
    public void addAction(Action action) {
        // For example, with historyIndex 1 and four actions, indices 3 and 2 are removed; the new
        // action becomes index 2 and the undo count becomes 3.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(action);
        historyIndex = history.size() - 1;
        if (seekListener != null) {
            seekListener.onUndoChanged(historyIndex + 1, true);
            seekListener.onRedoChanged(0, false);
        }
        invalidate();
    }

    /** Drops the last action when it is an auto erase at the point, so the task can redo it. */
    public boolean dropAutoAction(Point target) {
        if (historyIndex < 0 || historyIndex >= history.size()) {
            return false;
        }
        Action last = history.get(historyIndex);
        // Point compares by coordinates, so only an auto erase at exactly this pixel is dropped.
        if (last.kind != 2 || !last.point.equals(target)) {
            return false;
        }
        // The action stays in the list as redo tail; refresh rebuilds the image without it.
        historyIndex--;
        refresh();
        return true;
    }

    /** Scale from bitmap pixels to view pixels. */
    public float getScale() {
        // Uniform scale, so the mapped length of 1 is the scale itself and translation does not
        // count.
        return workBitmap == null ? 1.0f : fitMatrix.mapRadius(1.0f);
    }

    private void updateMatrix() {
        fitMatrix.reset();
        // Left as identity until there is a bitmap and a laid-out size.
        if (workBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit scale. For example, a 2000×1000 bitmap in a 1080×1920 view scales by 0.54 to
        // 1080×540 and is shifted down (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / (float) workBitmap.getWidth(), getHeight() / (float) workBitmap.getHeight());
        fitMatrix.postScale(scale, scale);
        fitMatrix.postTranslate((getWidth() - workBitmap.getWidth() * scale) / 2.0f, (getHeight() - workBitmap.getHeight() * scale) / 2.0f);
        // The inverse turns view points into bitmap pixels for touches.
        fitMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (workBitmap == null || workBitmap.isRecycled()) {
            return;
        }
        // Recomputed on every draw so size changes and new bitmaps are picked up.
        updateMatrix();
        canvas.drawBitmap(workBitmap, fitMatrix, bitmapPaint);
        canvas.save();
        // Outlines are drawn in bitmap coordinates under the same matrix, so they line up with the
        // image.
        canvas.concat(fitMatrix);
        if (pendingLasso != null) {
            canvas.drawPath(pendingLasso, outlinePaint);
        } else if (currentPath != null && mode == 3) {
            canvas.drawPath(currentPath, outlinePaint);
        }
        canvas.restore();
        if (touchX >= 0 && (mode == 1 || mode == 4)) {
            // Brush circle in view pixels, drawn outside the matrix; its radius matches the
            // painted stroke's size on screen.
            canvas.drawCircle(touchX, touchY - offset, radius, outlinePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused in zoom mode, while a lasso is locked, while a task runs or before
        // there is a bitmap, so they pass on to the parent.
        if (!active || !editing || mode == 0 || locked || running || workBitmap == null) {
            return false;
        }
        updateMatrix();
        // The brush works offset pixels above the finger.
        float[] point = {event.getX(), event.getY() - offset};
        // From here x and y are bitmap pixels.
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                if (mode == 1 || mode == 4) {
                    // A tiny segment, so a tap without movement still paints a round dot.
                    currentPath.lineTo(x + 0.1f, y);
                    // Stroke radius in bitmap pixels. For example, radius 20 at scale 0.54 gives
                    // about 37, and strokePaint doubles it to a width of about 74.
                    new Canvas(workBitmap).drawPath(currentPath, Action.strokePaint(this, mode, radius / getScale()));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    break;
                }
                currentPath.lineTo(x, y);
                if (mode == 1 || mode == 4) {
                    // Draws only the newest segment from the previous point, so the live image
                    // keeps up without repainting the whole path.
                    new Canvas(workBitmap).drawLine(lastX, lastY, x, y, Action.strokePaint(this, mode, radius / getScale()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath == null) {
                    break;
                }
                if (mode == 1 || mode == 4) {
                    // Stored with the whole path so refresh can replay the same stroke.
                    addAction(new Action(mode, currentPath, radius / getScale()));
                } else if (mode == 2) {
                    // Truncated to whole pixels in bitmap space, and kept static so the threshold
                    // bar can run it again.
                    maskTarget = new Point((int) x, (int) y);
                    // Touches are refused from here until running is cleared.
                    running = true;
                    new MaskTask(this, maskTarget, 1).execute(new Void[0]);
                } else if (mode == 3) {
                    // A closed loop waits for the cut-in/cut-out choice; the listener shows it.
                    currentPath.close();
                    pendingLasso = currentPath;
                    locked = true;
                    if (actionListener != null) {
                        actionListener.onPositionSelected(mode);
                    }
                }
                // Returns early so the last point is not stored and the brush circle stays hidden.
                currentPath = null;
                touchX = -1;
                invalidate();
                return true;
        }
        // Reached after down and move; the next move draws from this point.
        lastX = x;
        lastY = y;
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    /** One finished edit, in bitmap pixels. kind: 1 erase, 2 auto erase, 3 lasso, 4 restore. */
    public static final class Action {
        public final int kind;
        public final Path path;
        public final float width;
        public Point point;
        public int threshold;
        public boolean inside;

        public Action(int kind, Path path, float width) {
            this.kind = kind;
            this.path = path;
            this.width = width;
        }

        static Paint strokePaint(DrawingEditor editor, int kind, float width) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // Width is a radius, so the stroke is twice it.
            paint.setStrokeWidth(width * 2.0f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (kind == 4) {
                // Restore writes the source pixels, alpha included, back in place. The shader has
                // no matrix, so source pixel (x, y) lands at (x, y) of the bitmap drawn into.
                paint.setShader(new BitmapShader(editor.sourceImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            } else {
                // CLEAR turns the stroked pixels fully transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            return paint;
        }

        public void apply(DrawingEditor editor, Bitmap bitmap) {
            if (kind == 2) {
                floodErase(bitmap, point, threshold);
            } else if (kind == 3) {
                // Works on a copy so changing the fill type leaves the stored path as it was for
                // later replays.
                Path area = new Path(path);
                // WINDING clears the inside of the loop; INVERSE_WINDING clears everything outside
                // it.
                area.setFillType(inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                new Canvas(bitmap).drawPath(area, paint);
            } else {
                new Canvas(bitmap).drawPath(path, strokePaint(editor, kind, width));
            }
        }
    }

    /**
     * Clears the pixels connected to the point whose colour is within threshold (per channel) of
     * the colour at the point.
     */
    public static void floodErase(Bitmap bitmap, Point point, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A point off the bitmap or a null point does nothing.
        if (point == null || point.x < 0 || point.y < 0 || point.x >= w || point.y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[point.y * w + point.x];
        // Tapping an already transparent pixel does nothing.
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Each pixel is marked once, so the queue of size w*h cannot overflow. These three arrays
        // take about 18 MB for a 2000×1000 bitmap.
        boolean[] seen = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        queue[tail++] = point.y * w + point.x;
        seen[point.y * w + point.x] = true;
        while (head < tail) {
            int index = queue[head++];
            pixels[index] = Color.TRANSPARENT;
            int px = index % w;
            int py = index / w;
            // Four-neighbour fill; -1 marks a side that falls outside the bitmap.
            int[] next = {px > 0 ? index - 1 : -1, px < w - 1 ? index + 1 : -1, py > 0 ? index - w : -1, py < h - 1 ? index + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true;
                    int c = pixels[n];
                    // Compared against the seed colour, not the neighbour, so the fill cannot
                    // drift. For example, seed (200,100,50) with threshold 30 clears (225,80,60)
                    // but stops at (235,100,50); transparent pixels also stop it.
                    if (Color.alpha(c) != 0
                            && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                            && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                            && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold) {
                        queue[tail++] = n;
                    }
                }
            }
        }
        // Written back in one pass once the fill is complete.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
