package com.talrovo.background_eraser.collage_maker.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.imageio.MatrixScaleAnimator;

/**
 * Zoomable image: the picture is fitted (the calculated min scale) and centred; two fingers zoom
 * and pan, and a zoom below the fit springs back. One-finger touches go to the touch interface,
 * with the point in bitmap pixels, or pan the image when none is set.
 */
public class ScaleImage extends ImageView {
    /** Receives one-finger touches; x and y are in bitmap pixels. */
    public interface OnTouchInterface {
        void onTouch(MotionEvent event, float x, float y);
    }

    public float maxScale = 5.0f;
    private OnTouchInterface touchInterface;
    private float minScale = 1.0f;
    private final Matrix startMatrix = new Matrix();
    private float startSpan;
    private float startX;
    private float startY;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchInterface(OnTouchInterface touchInterface) {
        this.touchInterface = touchInterface;
    }

    /** The scale that fits the whole picture into the view. */
    public float getCalculatedMinScale() {
        return minScale;
    }

    /** Fits and centres the picture. */
    public void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        minScale = Math.min(getWidth() / w, getHeight() / h);
        Matrix matrix = new Matrix();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - w * minScale) / 2.0f, (getHeight() - h * minScale) / 2.0f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private float currentScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Animates back to the fit when the picture was zoomed out below it. */
    private void settle() {
        Drawable drawable = getDrawable();
        float scale = currentScale();
        if (drawable == null || scale >= minScale) {
            return;
        }
        Matrix end = new Matrix(getImageMatrix());
        float[] values = new float[9];
        end.getValues(values);
        float targetX = (getWidth() - drawable.getIntrinsicWidth() * minScale) / 2.0f;
        float targetY = (getHeight() - drawable.getIntrinsicHeight() * minScale) / 2.0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.addUpdateListener(new MatrixScaleAnimator(this, end, targetX - values[Matrix.MTRANS_X], targetY - values[Matrix.MTRANS_Y], minScale - scale, minScale - scale));
        animator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        if (event.getPointerCount() >= 2) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            float midX = (event.getX(0) + event.getX(1)) / 2.0f;
            float midY = (event.getY(0) + event.getY(1)) / 2.0f;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                startMatrix.set(getImageMatrix());
                startSpan = span;
                startX = midX;
                startY = midY;
            } else if (action == MotionEvent.ACTION_MOVE && startSpan > 0.0f) {
                Matrix matrix = new Matrix(startMatrix);
                float[] values = new float[9];
                startMatrix.getValues(values);
                float factor = Math.min(span / startSpan, maxScale / values[Matrix.MSCALE_X]);
                matrix.postScale(factor, factor, startX, startY);
                matrix.postTranslate(midX - startX, midY - startY);
                setImageMatrix(matrix);
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                // The finger left down pans on from here.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                startSpan = 0.0f;
                startMatrix.set(getImageMatrix());
                startX = event.getX(rest);
                startY = event.getY(rest);
                settle();
            }
            return true;
        }
        if (touchInterface != null) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            touchInterface.onTouch(event, point[0], point[1]);
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startMatrix.set(getImageMatrix());
            startX = event.getX();
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Matrix matrix = new Matrix(startMatrix);
            matrix.postTranslate(event.getX() - startX, event.getY() - startY);
            setImageMatrix(matrix);
        }
        return true;
    }
}
