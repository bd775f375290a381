/*
 * Edits a blur with a brush. updateOverlay builds resultBitmap from the blurred overlay plus the
 * original cut to maskBitmap, reset fits the result into the view, and onDraw draws it through
 * matrix. Touch moves call paint, which maps each segment into bitmap coordinates and draws it
 * into both the result and the mask. The mask lets a later updateOverlay rebuild the same painted
 * areas over a new blur. refresh must follow any zoom change; it keeps the brush covering the same
 * number of bitmap pixels and rebuilds the shader from brushBitmap.
 */
package com.talrovo.background_eraser.collage_maker.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;

import app.listeners2.PinchScaleListener;

/**
 * Shows the blurred photo and lets the brush paint brushBitmap (the original or the blur) back
 * onto it. mode 0 paints, mode 1 only moves; two fingers zoom.
 */
public class BlurView extends View {
    /** Bitmap pixels per view pixel at the current zoom. */
    public static float brushScale = 1.0f;

    public int blurRadius = 8;
    public Bitmap overlayBitmap;
    public Bitmap brushBitmap;
    public Bitmap resultBitmap;
    /**
     * Compared with 0 and 1 only: 0 paints, 1 pans with one finger.
     */
    public int mode;
    /** 0 idle, 1 painting, 2 zooming, 3 zoom begun while painting. */
    public int state;
    /**
     * True from ACTION_DOWN until the finger lifts or the gesture is cancelled; while false,
     * one-finger moves do nothing.
     */
    public boolean dragging;
    /**
     * Product of all zoom factors since reset; the fit scale is held separately in matrix.
     */
    public float zoom = 1.0f;
    public float maxZoom = 5.0f;
    public float zoomScale = 1.0f;
    /**
     * Holds the bitmap size after updateOverlay but the fitted on-screen size after reset.
     */
    public float imageWidth;
    public float imageHeight;
    public float viewWidth;
    public float viewHeight;
    /**
     * Maps bitmap pixels to view pixels; matrixValues is re-read after each change here.
     */
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Derived in refresh from shapeRadius and zoom; shapeRadius is the value set from outside.
     */
    public float brushSize = 100.0f;
    public float shapeRadius = 50.0f;

    /** Where the original shows through the blur; kept when the blur strength changes. */
    public Bitmap maskBitmap;
    /**
     * Both canvases are null until the first updateOverlay, and paint returns early until then.
     */
    public Canvas resultCanvas;
    public Canvas maskCanvas;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScaleGestureDetector scaleDetector;
    /**
     * Reused by every paint call, so strokes do not allocate a new matrix.
     */
    public final Matrix inverse = new Matrix();
    public float lastX;
    public float lastY;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins let the short segments of a drag meet without gaps.
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        scaleDetector = new ScaleGestureDetector(context, new PinchScaleListener(this));
    }

    /**
     * Rebuilds the shown result from the new overlay, keeping what the brush has painted so far.
     */
    public final void updateOverlay() {
        // Without an overlay, the previous result and mask are left as they are.
        if (overlayBitmap == null) return;
        Bitmap original = BlurActivity.originalBitmap;
        // The mask is recreated only when the size changes, so strokes survive a change of blur
        // strength. A new mask is fully transparent, so no original shows through.
        if (maskBitmap == null || maskBitmap.getWidth() != overlayBitmap.getWidth() || maskBitmap.getHeight() != overlayBitmap.getHeight()) {
            maskBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }
        resultBitmap = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        if (original != null) {
            // the original, cut to the painted mask, goes over the blur
            Bitmap shown = original.copy(Bitmap.Config.ARGB_8888, true);
            Paint in = new Paint();
            // DST_IN keeps the original only where the mask has alpha; where the mask alpha is 0
            // the copy becomes transparent and the blur shows below it.
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(shown).drawBitmap(maskBitmap, 0.0f, 0.0f, in);
            resultCanvas.drawBitmap(shown, 0.0f, 0.0f, null);
            // The temporary copy is only needed for this composite, so it is recycled right away.
            shown.recycle();
        }
        // restore mode paints the new blur
        if (brushBitmap != original) {
            // Unless the brush is the original, it is pointed at the new overlay, so blur strokes
            // use the current strength.
            brushBitmap = overlayBitmap;
        }
        imageWidth = resultBitmap.getWidth();
        imageHeight = resultBitmap.getHeight();
    }

    /** Fits the result into the view, centred, at zoom 1. */
    public final void reset() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (resultBitmap == null || viewWidth == 0 || viewHeight == 0) return;
        // Fit scale example: a 1080x1500 view and a 2000x3000 bitmap give min(0.54, 0.5) = 0.5, an
        // image of 1000x1500 and an offset of (40, 0).
        float scale = Math.min(viewWidth / resultBitmap.getWidth(), viewHeight / resultBitmap.getHeight());
        imageWidth = resultBitmap.getWidth() * scale;
        imageHeight = resultBitmap.getHeight() * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - imageWidth) / 2.0f, (viewHeight - imageHeight) / 2.0f);
        // zoom restarts at 1 while the matrix keeps the fit scale, so zoom is relative to the
        // fitted size.
        zoom = 1.0f;
        matrix.getValues(matrixValues);
    }

    /** Scales by zoomScale about the view centre. */
    public final void applyZoom() {
        zoom *= zoomScale;
        // Scales about the view centre, so each pinch factor multiplies in: 1.0 then 1.2 gives
        // zoom 1.2.
        matrix.postScale(zoomScale, zoomScale, viewWidth / 2.0f, viewHeight / 2.0f);
        matrix.getValues(matrixValues);
    }

    /** Resizes the brush to the zoom and redraws. */
    public final void refresh() {
        matrix.getValues(matrixValues);
        // matrixValues[0] is the x scale; when it is not positive, the previous brushScale is
        // kept. For example, a scale of 0.6 gives a brushScale of about 1.667.
        if (matrixValues[0] > 0.0f) {
            brushScale = 1.0f / matrixValues[0];
        }
        // With shapeRadius 50, zoom 1.2 and a matrix scale of 0.5 * 1.2 = 0.6, the stroke is 120 /
        // 0.6 = 200 bitmap px. That equals 100 / 0.5 at any zoom.
        brushSize = shapeRadius * 2.0f * zoom;
        brushPaint.setStrokeWidth(brushSize * brushScale);
        maskPaint.setStrokeWidth(brushSize * brushScale);
        if (brushBitmap != null) {
            // The shader samples brushBitmap at the same bitmap coordinates the result canvas
            // draws in, so a stroke copies brush pixels in place; CLAMP extends the edges.
            brushPaint.setShader(new BitmapShader(brushBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // reset sets a new fit scale, so refresh must follow to resize the brush for it.
        reset();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            canvas.drawBitmap(resultBitmap, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event before the single-finger handling below.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Painting state is entered only in mode 0; mode 1 starts idle and only pans.
                state = mode == 0 ? 1 : 0;
                dragging = true;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || !dragging) {
                    // two fingers pan while they zoom
                    if (event.getPointerCount() > 1) {
                        // getX and getY follow the first pointer, so the pan follows that finger's
                        // movement.
                        matrix.postTranslate(x - lastX, y - lastY);
                    }
                } else if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (state == 1) {
                    // Painting goes on only while state stays 1.
                    paint(lastX, lastY, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == 1 && dragging) {
                    // Draws the last segment up to the lift point.
                    paint(lastX, lastY, x, y);
                }
                if (state >= 2) {
                    // States 2 and 3 mean the zoom changed, so the brush is resized for it.
                    refresh();
                }
                state = 0;
                dragging = false;
                // BlurActivity.blurOverlay must be set before any touch, since it is hidden on
                // every lift or cancel.
                BlurActivity.blurOverlay.setVisibility(View.INVISIBLE);
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events coming for this gesture.
        return true;
    }

    /** Paints one stroke segment, given in view coordinates, into the result and the mask. */
    public final void paint(float fromX, float fromY, float toX, float toY) {
        // Does nothing until updateOverlay has run and a brush is chosen.
        if (resultCanvas == null || brushBitmap == null) return;
        // The inverse is rebuilt for each segment because panning or zooming may have changed the
        // matrix.
        matrix.invert(inverse);
        float[] points = {fromX, fromY, toX, toY};
        inverse.mapPoints(points);
        resultCanvas.drawLine(points[0], points[1], points[2], points[3], brushPaint);
        // An original-brush stroke draws the mask in Paint's default opaque black, so rebuilds
        // show the original there. Any other brush clears the mask, so rebuilds show the blur
        // there.
        maskPaint.setXfermode(brushBitmap == BlurActivity.originalBitmap ? null : new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskCanvas.drawLine(points[0], points[1], points[2], points[3], maskPaint);
    }
}
