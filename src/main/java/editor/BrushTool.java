/*
 * drawnStrokes keeps every stroke in drawing order for onDraw. currentGroup collects the strokes
 * of the gesture in progress; on release that group is pushed onto undoStack, redoStack is emptied
 * and the change listener is told. Colour, size, opacity and mode are read when a stroke is
 * created, so changing them affects only later strokes.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.model.MagicBrush;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * The paint layer over the photo. Draw mode 1 paints a plain line, 2 a glowing line, 3 stamps the
 * current magic brush's patterns along the finger. Every touch from down to up is one group on
 * undoStack, so undo and redo take a whole gesture at a time. Touches are taken only while active.
 */
public class BrushTool extends View {
    /**
     * Flat list of all visible strokes; later entries are drawn over earlier ones.
     */
    public final Stack<BrushStroke> drawnStrokes = new Stack<>();
    /**
     * Each entry is the list of strokes from one down-to-up gesture.
     */
    public final Stack<List<BrushStroke>> undoStack = new Stack<>();
    public final Stack<List<BrushStroke>> redoStack = new Stack<>();
    public DrawingListener changeListener;
    public boolean active;
    public int drawMode = 1;
    public MagicBrush currentMagicBrush;
    public int brushColor = Color.WHITE;
    public int opacity = 255;
    /**
     * Line width for modes 1 and 2, and half the stamp width in mode 3.
     */
    public float brushSize = 30f;
    /**
     * Picks which pattern of the magic brush each stamp uses.
     */
    public final Random random = new Random();
    public List<BrushStroke> currentGroup;
    public Path currentPath;
    /**
     * Last recorded touch point, used as the curve control point in path modes and as the spacing
     * origin for stamps.
     */
    public float lastX;
    public float lastY;

    public BrushTool(Context context) {
        super(context);
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setCurrentMagicBrush(MagicBrush magicBrush) {
        this.currentMagicBrush = magicBrush;
    }

    public void setBrushColor(int color) {
        this.brushColor = color;
    }

    public void setPaintOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setBrushSize(float size) {
        this.brushSize = size;
    }

    /** Drops every stroke and both histories. */
    public void clearAll() {
        drawnStrokes.clear();
        undoStack.clear();
        redoStack.clear();
        // Redraws so the cleared strokes disappear at once.
        invalidate();
    }

    /** Draws the strokes on the given canvas (view coordinates). */
    public void drawStrokes(Canvas canvas) {
        for (BrushStroke stroke : drawnStrokes) {
            stroke.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    public Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Mode 3 paints bitmaps, so its paint carries only the opacity.
        paint.setAlpha(opacity);
        if (drawMode == 3) {
            return paint;
        }
        paint.setColor(brushColor);
        // setColor also replaces the alpha with the colour's own, so opacity must be applied again
        // after it.
        paint.setAlpha(opacity);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        if (drawMode == 2) {
            // SOLID blur adds a glow outside the line, half the brush size wide; a size of 30
            // gives 15.
            paint.setMaskFilter(new BlurMaskFilter(brushSize / 2f, BlurMaskFilter.Blur.SOLID));
        }
        return paint;
    }

    /** Stamps one pattern of the magic brush centred on (x, y). */
    public void stamp(float x, float y) {
        List<Bitmap> bitmaps = currentMagicBrush.getBitmaps();
        // A brush with no patterns stamps nothing, and the gesture still completes as an empty
        // group.
        if (bitmaps.isEmpty()) {
            return;
        }
        Bitmap bitmap = bitmaps.get(random.nextInt(bitmaps.size()));
        // Stamp width is twice brushSize and the height keeps the bitmap's aspect ratio. For
        // example, size 30 and a 100×50 bitmap give a 60×30 rectangle; the max of 1 avoids
        // dividing by zero.
        float half = brushSize;
        float halfHeight = half * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
        BrushStroke stroke = new BrushStroke(bitmap, new RectF(x - half, y - halfHeight, x + half, y + halfHeight), newPaint());
        drawnStrokes.push(stroke);
        currentGroup.add(stroke);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Magic mode needs a brush; mode 3 without one falls back to a path drawn with the bare
        // mode-3 paint.
        boolean magic = drawMode == 3 && currentMagicBrush != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentGroup = new ArrayList<>();
                if (magic) {
                    stamp(x, y);
                } else {
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                    BrushStroke stroke = new BrushStroke(currentPath, newPaint());
                    drawnStrokes.push(stroke);
                    currentGroup.add(stroke);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down seen by this view is refused.
                if (currentGroup == null) {
                    return false;
                }
                if (magic) {
                    // A new pattern each brush size of travel.
                    if (Math.hypot(x - lastX, y - lastY) >= brushSize) {
                        stamp(x, y);
                        lastX = x;
                        lastY = y;
                    }
                } else {
                    // Draws a quadratic curve through the previous point to the midpoint, which
                    // smooths the line; the final segment is closed by lineTo on release.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentGroup == null) {
                    return false;
                }
                if (!magic) {
                    currentPath.lineTo(x, y);
                }
                // The whole gesture becomes a single undo entry.
                undoStack.push(currentGroup);
                // Any new drawing makes the redo history invalid.
                redoStack.clear();
                // Cleared so that stray moves or a second up are refused until the next down.
                currentGroup = null;
                if (changeListener != null) {
                    changeListener.onViewAdd(this);
                }
                break;
            default:
                break;
        }
        // Redraws after every accepted event so the stroke grows live.
        invalidate();
        return true;
    }
}
