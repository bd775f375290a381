package com.talrovo.background_eraser.collage_maker.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;

import app.listeners2.PinchScaleListener;

/**
 * Colour-splash canvas. resultBitmap starts as the grey photo; in mode 0 a finger paints the
 * brush source imageBitmap into it, in mode 1 it pans. Two fingers zoom in both modes
 * (PinchScaleListener). matrix maps bitmap pixels to the view; zoom is relative to the fit.
 */
public class SplashView extends ImageView {
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public float zoom = 1.0f;
    public float maxZoom = 5.0f;
    /** Size of the image on screen at zoom 1. */
    public float imageWidth;
    public float imageHeight;
    public float viewWidth;
    public float viewHeight;
    /** 0 idle, 1 one finger down, 2 pinch, 3 pinch after a drag. */
    public int state;
    public boolean dragging;
    /** Brush radius in screen pixels at zoom 1. */
    public float radiusRatio = 30.0f;
    public int drawAlpha = 255;
    /** 0 paints, 1 pans. */
    public int mode;
    /** What the brush paints with. */
    public Bitmap imageBitmap;
    public Bitmap resultBitmap;
    public float touchX;
    public float touchY;

    private float fitScale = 1.0f;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Path stroke;
    private float lastX;
    private float lastY;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new PinchScaleListener(this));
    }

    /** Starts from SplashActivity's photo: grey result, colour brush, fitted. */
    public void setup() {
        resultBitmap = SplashActivity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageBitmap = SplashActivity.sourceBitmap;
        setImageBitmap(resultBitmap);
        updateBrush();
        resetZoom();
    }

    /** Clears the painting: the result is the grey photo again. */
    public void reset() {
        resultBitmap = SplashActivity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(resultBitmap);
    }

    /** Redraws after the brush source or the matrix changed. */
    public void refresh() {
        updateBrush();
        setImageMatrix(matrix);
        invalidate();
    }

    /** Rebuilds the brush from imageBitmap, drawAlpha and the radius at the current zoom. */
    public void updateBrush() {
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(2.0f * radiusRatio / fitScale);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if (imageBitmap != null) {
            brushPaint.setShader(new BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        brushPaint.setAlpha(drawAlpha);
    }

    /** Fits the image into the view and applies zoom about the view centre. */
    public void resetZoom() {
        if (resultBitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        fitScale = Math.min(viewWidth / resultBitmap.getWidth(), viewHeight / resultBitmap.getHeight());
        imageWidth = resultBitmap.getWidth() * fitScale;
        imageHeight = resultBitmap.getHeight() * fitScale;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - imageWidth) / 2.0f, (viewHeight - imageHeight) / 2.0f);
        matrix.postScale(zoom, zoom, viewWidth / 2.0f, viewHeight / 2.0f);
        matrix.getValues(matrixValues);
        updateBrush();
        setImageMatrix(matrix);
        invalidate();
    }

    /** The part of the result around the finger, for the magnifier. */
    public Bitmap getPreview(int size) {
        if (resultBitmap == null) {
            return null;
        }
        float[] point = toBitmap(touchX, touchY);
        int half = (int) (size / (2.0f * fitScale * zoom));
        int left = Math.max(0, Math.min((int) point[0] - half, resultBitmap.getWidth() - 1));
        int top = Math.max(0, Math.min((int) point[1] - half, resultBitmap.getHeight() - 1));
        int width = Math.max(1, Math.min(half * 2, resultBitmap.getWidth() - left));
        int height = Math.max(1, Math.min(half * 2, resultBitmap.getHeight() - top));
        return Bitmap.createBitmap(resultBitmap, left, top, width, height);
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultBitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        touchX = x;
        touchY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state = 1;
                dragging = true;
                if (mode == 0) {
                    float[] point = toBitmap(x, y);
                    stroke = new Path();
                    stroke.moveTo(point[0], point[1]);
                    stroke.lineTo(point[0] + 0.1f, point[1]);
                    new Canvas(resultBitmap).drawPath(stroke, brushPaint);
                    SplashActivity.previewImage.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || event.getPointerCount() > 1) {
                    break;
                }
                if (mode == 0 && stroke != null) {
                    float[] from = toBitmap(lastX, lastY);
                    float[] to = toBitmap(x, y);
                    stroke.lineTo(to[0], to[1]);
                    new Canvas(resultBitmap).drawLine(from[0], from[1], to[0], to[1], brushPaint);
                } else if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    matrix.getValues(matrixValues);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    SplashActivity.strokes.add(stroke);
                    stroke = null;
                }
                state = 0;
                dragging = false;
                SplashActivity.previewImage.setVisibility(View.INVISIBLE);
                break;
        }
        lastX = x;
        lastY = y;
        setImageMatrix(matrix);
        invalidate();
        return true;
    }
}
