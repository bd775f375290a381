/*
 * A zoomable image view that passes every touch event to a scale detector and, only while no pinch
 * is in progress, to a simple gesture detector. Both detectors are built in the constructor from
 * the two listener factory methods, which subclasses can override. When the last finger lifts and
 * the view is zoomed out below its minimum, it animates back to that minimum around the view's
 * centre.
 */
package com.talrovo.background_eraser.collage_maker.Editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import zoom.MotionGestureListener;
import zoom.MotionScaleListener;
import zoom.ScalableView;

@SuppressLint("AppCompatCustomView")
public class MotionView extends ScalableView {
    public final boolean enableScale = true;

    public GestureDetector gestureDetector;

    public ScaleGestureDetector scaleGestureDetector;

    public float scaleStep;

    public int pointerCount;

    public final boolean enableRotate = true;

    public final boolean enableMove = true;

    public GestureDetector.OnGestureListener gestureListener;

    public ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory methods are called from the constructor, so an override runs before any
        // subclass field initialisers have run.
        gestureDetector = new GestureDetector(context, getGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, getScaleListener());
    }

    @Override
    public final void setDrawableWithMatrix(Drawable drawable, Matrix matrix, float maxZoom, float minZoom) {
        super.setDrawableWithMatrix(drawable, matrix, maxZoom, minZoom);
        // Splits the maximum zoom into thirds; for example, a maximum scale of 6 gives a step of
        // 2.
        scaleStep = getMaxScale() / 3;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // handle scale gesture
        scaleGestureDetector.onTouchEvent(event);

        // simple gestures are only handled while no scale is in progress
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            // Masking strips the pointer index bits, so only ACTION_UP, sent when the last finger
            // lifts, triggers the snap-back.
            case MotionEvent.ACTION_UP:
                // disable if scale is lower than min
                if (getScale() < getMinScale()) {
                    PointF center = getCenter();
                    animateScaleTo(getMinScale(), center.x, center.y, 500.0F);
                }
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the rest of each gesture coming to
        // this view.
        return true;
    }

    /**
     * Creates the listener invoked when a scale gesture is detected
     */
    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new MotionScaleListener(this);
    }

    /**
     * Creates the listener invoked when a simple gesture is detected (tap, scroll, ...)
     */
    public GestureDetector.OnGestureListener getGestureListener() {
        return new MotionGestureListener(this, 0);
    }
}
