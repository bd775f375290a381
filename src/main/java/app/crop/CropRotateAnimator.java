/*
 * Moves the crop view's imageAngle and imageScale linearly from their start values by their deltas
 * as the animation value advances, rebuilding the view's matrix and redrawing on each update.
 * onFinish then fixes the final angle and scale, clears imageRect and recomputes layout for the
 * current view size.
 */
package app.crop;

import com.isseiaoki.simplecropview.CropImageView;

import app.animation.ValueAnimationListener;

/**
 * Animates rotation and scale of the crop image.
 */
public final class CropRotateAnimator implements ValueAnimationListener {

    public final CropImageView cropView;
    public final float startAngle;
    public final float angleDelta;
    public final float startScale;
    public final float scaleDelta;
    public final float endAngle;
    public final float endScale;

    public CropRotateAnimator(
            CropImageView cropView,
            float startAngle, float angleDelta,
            float startScale, float scaleDelta,
            float endAngle, float endScale) {
        this.cropView = cropView;
        this.startAngle = startAngle;
        this.angleDelta = angleDelta;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.endAngle = endAngle;
        this.endScale = endScale;
    }

    @Override
    public final void onFinish() {
        // Java's % keeps the sign of its left operand: an endAngle of 450 gives 90, while -90
        // stays -90.
        float baseAngle = endAngle % 360.0F;
        cropView.imageAngle = baseAngle;
        cropView.imageScale = endScale;
        cropView.imageRect = null;
        cropView.setupLayout(cropView.viewWidth, cropView.viewHeight);
        cropView.isRotating = false;
    }

    @Override
    public final void onStart() {
        // isRotating is held true from onStart until onFinish resets it.
        cropView.isRotating = true;
    }

    @Override
    public final void onUpdate(float value) {
        // For example startAngle 0, angleDelta 90 and value 0.5 give 45; setMatrix runs before
        // invalidate so the redraw uses the new angle and scale.
        cropView.imageAngle = startAngle + angleDelta * value;
        cropView.imageScale = startScale + scaleDelta * value;
        cropView.setMatrix();
        cropView.invalidate();
    }
}
