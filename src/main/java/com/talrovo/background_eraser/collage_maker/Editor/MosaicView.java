package com.talrovo.background_eraser.collage_maker.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import app.adapter.MosaicItem;
import app.model.DrawStroke;

/**
 * The mosaic brush. It shows the original photo stretched over the whole view, sized to the
 * photo's aspect ratio; the background image view behind it shows the blurred or pixelated copy.
 * Blur and pixel strokes (item types 1 and 2) erase the original with erasePaint so the copy
 * shows through; pattern strokes (type 3) paint the pattern with drawPaint.
 */
public class MosaicView extends View {
    public Bitmap bitmap;
    public MosaicItem mosaicItem;
    public Shader patternShader;
    public final Stack<DrawStroke> strokes = new Stack<>();
    public final Stack<DrawStroke> undoStack = new Stack<>();
    public final Stack<DrawStroke> redoStack = new Stack<>();
    public Path path = new Path();
    public boolean pathStarted;
    public final Paint erasePaint = new Paint();
    public final Paint drawPaint = new Paint();
    public float brushSize = 40f;
    public float lastX;
    public float lastY;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        setBrushBitmapSize(40);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setMosaicItem(MosaicItem item) {
        this.mosaicItem = item;
        patternShader = null;
        if (item.type == 3) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), item.order);
            if (pattern != null) {
                patternShader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
        erasePaint.setStrokeWidth(size);
        drawPaint.setStrokeWidth(size);
    }

    /** The paint a new stroke is recorded with. */
    public Paint strokePaint() {
        if (patternShader != null) {
            Paint paint = new Paint(drawPaint);
            paint.setShader(patternShader);
            return paint;
        }
        return new Paint(erasePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (bitmap != null && width > 0 && height > 0) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = Math.round(bitmap.getWidth() * scale);
            height = Math.round(bitmap.getHeight() * scale);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        for (DrawStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (pathStarted) {
            canvas.drawPath(path, strokePaint());
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                pathStarted = true;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pathStarted) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pathStarted) {
                    path.lineTo(x, y);
                    DrawStroke stroke = new DrawStroke(path, strokePaint());
                    strokes.push(stroke);
                    undoStack.push(stroke);
                    redoStack.clear();
                    pathStarted = false;
                    path = new Path();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
