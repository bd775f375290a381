/*
 * Animator update listener that moves an image view from a base matrix toward that base plus fixed
 * translation and scale deltas. Each frame starts again from endMatrix and adds each delta times
 * the animated value to the four matching entries. Earlier frames therefore never compound, and
 * skew and perspective entries stay as they are in the base.
 */
package app.imageio;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;

public final class MatrixScaleAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleImage target;
    public final Matrix endMatrix;
    public final float transX;
    public final float transY;
    public final float scaleX;
    public final float scaleY;
    public final Matrix current;
    public final float[] values;

    public MatrixScaleAnimator(ScaleImage image, Matrix matrix, float transX, float transY, float scaleX, float scaleY) {
        this.target = image;
        this.endMatrix = matrix;
        this.transX = transX;
        this.transY = transY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        this.current = new Matrix(image.getImageMatrix());
        this.values = new float[9];
    }

    // Adds the animated share of each translation and scale delta to the stored matrix.
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float animator such as ValueAnimator.ofFloat. Example: base scale
        // 1.0, scaleX 0.5 and animated value 0.4 give 1.0 + 0.5 × 0.4 = 1.2.
        float fraction = (Float) animator.getAnimatedValue();
        Matrix current = this.current;
        current.set(this.endMatrix);
        float[] values = this.values;
        current.getValues(values);
        float oldTransX = values[Matrix.MTRANS_X];
        values[Matrix.MTRANS_X] = this.transX * fraction + oldTransX;
        float oldTransY = values[Matrix.MTRANS_Y];
        values[Matrix.MTRANS_Y] = this.transY * fraction + oldTransY;
        float oldScaleX = values[Matrix.MSCALE_X];
        values[Matrix.MSCALE_X] = this.scaleX * fraction + oldScaleX;
        float oldScaleY = values[Matrix.MSCALE_Y];
        values[Matrix.MSCALE_Y] = this.scaleY * fraction + oldScaleY;
        current.setValues(values);
        this.target.setImageMatrix(current);
    }
}
