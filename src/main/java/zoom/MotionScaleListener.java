/*
 * Each scale event multiplies the current zoom by the detector's factor and applies the result
 * around the focus point.
 */
package zoom;

import android.view.ScaleGestureDetector;

import com.talrovo.background_eraser.collage_maker.Editor.MotionView;

/**
 * Pinch on a MotionView: zooms around the fingers, up to the view's maximum scale.
 */
public final class MotionScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MotionView view;

    public MotionScaleListener(MotionView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!view.enableScale) {
            return false;
        }
        // Only the maximum is applied here: for example, scale 2.5, factor 1.4 and max 3 give 3
        // instead of 3.5.
        float scale = Math.min(view.getMaxScale(), view.getScale() * detector.getScaleFactor());
        view.zoomTo(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
