/*
 * Gesture callbacks that drive a MotionView's scroll and animated zoom methods.
 */
package zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talrovo.background_eraser.collage_maker.Editor.MotionView;

/**
 * Simple gestures on a MotionView: a drag moves the zoomed image, a double tap zooms in by one
 * step, and back to the minimum once the maximum is reached.
 */
public final class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MotionView view;
    public final int kind;

    public MotionGestureListener(MotionView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // No panning when moving is turned off or the image is at or below its minimum scale.
        if (!view.enableMove || view.getScale() <= view.getMinScale()) {
            return false;
        }
        // distanceX is the previous position minus the current one, so negating it moves the image
        // with the finger.
        view.scrollBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = view.getScale() + view.scaleStep;
        if (scale > view.getMaxScale()) {
            // For example, with step 1, min 1 and max 3, taps go 1, 2, 3, then back to 1, each
            // animated over 200 ms around the tap point.
            scale = view.getMinScale();
        }
        view.animateScaleTo(scale, e.getX(), e.getY(), 200f);
        return true;
    }
}
