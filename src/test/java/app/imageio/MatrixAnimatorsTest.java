/*
 * Drives the two matrix animators one frame at a time on a ScaleImage and reads the image matrix
 * after each frame. The animator is never started: its fraction is set to 0.5 and passed straight
 * to onAnimationUpdate. The second animator starts from the matrix the first one left, so the two
 * steps must run in this order.
 */
package app.imageio;

import static org.junit.Assert.assertArrayEquals;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatrixAnimatorsTest {

    @Test
    public void framesMoveTheImageMatrixByTheAnimatedValue() {
        // The view gets a 50x50 bitmap and a 100x100 layout so that it has a drawable and a size
        // when the animators change its image matrix.
        ScaleImage image = new ScaleImage(RuntimeEnvironment.getApplication());
        image.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        image.layout(0, 0, 100, 100);
        Matrix end = new Matrix();
        end.setScale(2f, 2f);
        // With the default accelerate-decelerate interpolator, fraction 0.5 still gives an
        // animated value of 0.5, because the curve is symmetric about the middle. That value
        // drives both frames below.
        ValueAnimator half = ValueAnimator.ofFloat(0f, 1f);
        half.setCurrentFraction(0.5f);
        float[] values = new float[9];

        // Scale 2 eased towards 1 and moved by (10, 20): half way is scale 1.5 at (5, 10).
        new MatrixScaleAnimator(image, end, 10f, 20f, -1f, -1f).onAnimationUpdate(half);
        image.getImageMatrix().getValues(values);
        assertArrayEquals(new float[]{1.5f, 0f, 5f, 0f, 1.5f, 10f, 0f, 0f, 1f}, values, 0.001f);

        // One entry (here the x translation) set to the animated value, the others kept.
        new MatrixValueAnimator(image, Matrix.MTRANS_X).onAnimationUpdate(half);
        // Only MTRANS_X changes, from 5 to the animated value 0.5. The scale of 1.5 and the y
        // translation of 10 are the values the scale animator set in the step above.
        image.getImageMatrix().getValues(values);
        assertArrayEquals(new float[]{1.5f, 0f, 0.5f, 0f, 1.5f, 10f, 0f, 0f, 1f}, values, 0.001f);
    }
}
