/*
 * Forwards each touch on a view to a pinch-scale detector and consumes it, so the view gets no
 * taps or drags itself.
 */
package app.zoom;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.views.ZoomLayout;

/**
 * Feeds the touches of the editor's photo area to its pinch detector.
 */
public final class ZoomGestureListener implements View.OnTouchListener {
    public final ZoomLayout zoomLayout;
    public final ScaleGestureDetector detector;

    public ZoomGestureListener(ZoomLayout zoomLayout, ScaleGestureDetector detector) {
        this.zoomLayout = zoomLayout;
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps move and up events coming after the down event; false would end the
        // gesture early.
        return true;
    }
}
