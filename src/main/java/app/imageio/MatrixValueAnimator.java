/*
 * Animator update listener that drives one of the nine entries of an image view's matrix to the
 * animated float, the entry being chosen by index (for example Matrix.MTRANS_X). It rereads the
 * view's matrix on every frame, so entries changed elsewhere, including by other listeners running
 * at the same time, are kept.
 */
package app.imageio;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;

public final class MatrixValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleImage view;
    public final int index;
    public final Matrix current;
    public final float[] values;

    public MatrixValueAnimator(ScaleImage image, int i) {
        this.view = image;
        this.index = i;
        this.current = new Matrix();
        this.values = new float[9];
    }

    // Replaces a single entry of the view's image matrix with the animated value.
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Matrix current = this.current;
        ImageView imageView = this.view;
        current.set(imageView.getImageMatrix());
        float[] values = this.values;
        current.getValues(values);
        float value = (Float) animator.getAnimatedValue();
        // index must be 0 to 8, or this line throws ArrayIndexOutOfBoundsException.
        values[this.index] = value;
        current.setValues(values);
        imageView.setImageMatrix(current);
    }
}
