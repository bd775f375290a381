/*
 * Applies pinch zoom to every child through view scale properties, so the layout and child
 * positions stay as laid out. Scaling is driven by a ScaleGestureDetector that has this layout as
 * its listener.
 */
package com.talrovo.background_eraser.collage_maker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The editor's photo area: pinching scales its content (1x to 4x) around the fingers.
 */
public class ZoomLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;
    public float scale = 1f;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scale accumulates across gestures and is clamped. For example, 3.5 × 1.2 = 4.2 becomes
        // 4.
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Focus points are in this layout's coordinates; subtracting the child's offset turns
            // them into the child's own pivot coordinates.
            child.setPivotX(detector.getFocusX() - child.getLeft());
            child.setPivotY(detector.getFocusY() - child.getTop());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the gesture, so the detector goes on to call onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
