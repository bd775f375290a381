/*
 * Drives the crop view's frameRect from a value animation, computing each edge as its start plus
 * its delta times the progress value and redrawing on each step. onStart and onFinish bracket the
 * run with the view's isAnimating flag.
 */
package app.crop;

import android.graphics.RectF;

import com.isseiaoki.simplecropview.CropImageView;

import app.animation.ValueAnimationListener;

/**
 * Animates the crop rectangle between start and end bounds.
 */
public final class CropRectAnimator implements ValueAnimationListener {

    public final CropImageView cropView;
    public final RectF startRect;
    public final float deltaLeft;
    public final float deltaTop;
    public final float deltaRight;
    public final float deltaBottom;
    public final RectF endRect;

    public CropRectAnimator(
            CropImageView cropView,
            RectF startRect,
            float deltaLeft, float deltaTop,
            float deltaRight, float deltaBottom,
            RectF endRect) {
        this.cropView = cropView;
        this.startRect = startRect;
        this.deltaLeft = deltaLeft;
        this.deltaTop = deltaTop;
        this.deltaRight = deltaRight;
        this.deltaBottom = deltaBottom;
        this.endRect = endRect;
    }

    @Override
    public final void onFinish() {
        // The final frame is endRect itself rather than the last interpolated rectangle, so the
        // frame ends exactly there even if the last update stopped short; the object is shared
        // with the caller, not copied.
        cropView.frameRect = endRect;
        cropView.invalidate();
        cropView.isAnimating = false;
    }

    @Override
    public final void onStart() {
        cropView.isAnimating = true;
    }

    @Override
    public final void onUpdate(float value) {
        // A new RectF each step leaves startRect unchanged; for example left 10, deltaLeft 40 and
        // value 0.5 give a left edge of 30.
        RectF frameRect = new RectF(
                startRect.left + deltaLeft * value,
                startRect.top + deltaTop * value,
                startRect.right + deltaRight * value,
                startRect.bottom + deltaBottom * value
        );
        cropView.frameRect = frameRect;
        cropView.invalidate();
    }
}
