/*
 * Drags a view by adding raw finger movement to its translation. With pinch on, two fingers also
 * set scale and rotation, relative to the values saved when the second finger went down. lastX,
 * lastY and anchored hold the drag state, and they are reset after multi-touch so the view does
 * not jump.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two fingers it also scales and rotates it (when
 * pinch is on). Used for the movable layers of the tool screens and the eraser's zoom mode.
 */
public final class TouchListener implements View.OnTouchListener {
    public final boolean pinch;
    private float lastX;
    private float lastY;
    private boolean anchored;
    private float startSpan;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public TouchListener() {
        this(null, Boolean.TRUE);
    }

    public TouchListener(Object context, Boolean pinch) {
        this.pinch = pinch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because moving the view shifts its own local
                // coordinate frame.
                lastX = event.getRawX();
                lastY = event.getRawY();
                anchored = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (pinch && event.getPointerCount() == 2) {
                    // The baseline is taken only when exactly two fingers are down; a third finger
                    // keeps the first pair's baseline.
                    startSpan = span(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // startSpan is 0 until a two-finger baseline exists, which also keeps the
                    // division below off zero.
                    if (pinch && startSpan > 0f) {
                        // For example, startScale 1, a start span of 200 px and a current span of
                        // 300 px give scale 1.5, the same on both axes.
                        float scale = startScale * span(view, event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(startRotation + angle(view, event) - startAngle);
                    }
                    // Clearing anchored makes the next one-finger move re-anchor instead of adding
                    // the distance covered during the pinch.
                    anchored = false;
                } else if (!anchored) {
                    // First move after a second finger was lifted: start again from here.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    anchored = true;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, the remaining pointer may not be the one lastX and lastY
                // were read from.
                anchored = false;
                break;
            default:
                break;
        }
        return true;
    }

    // The two finger points in the parent's frame, so the view's own scale and rotation do not
    // feed back into the measure.
    private static float[] points(View view, MotionEvent event) {
        float[] pts = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(pts);
        return pts;
    }

    private static float span(View view, MotionEvent event) {
        float[] p = points(view, event);
        // For example, mapped points 0,0 and 30,40 give 50.
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] p = points(view, event);
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
