/*
 * Drives the crop view's frame and rotation animators by hand through start, update and finish,
 * and checks the view's public fields at half-way and at the end.
 */
package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropAnimatorsTest {

    @Test
    public void moveTheFrameAndTurnTheImage() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        RectF end = new RectF(50f, 50f, 150f, 150f);

        // The 200x100 image fitted in the 200x200 view gives a start frame of 0,50,200,150, and
        // the four numbers are deltas for left, top, right and bottom.
        CropRectAnimator frame = new CropRectAnimator(view, new RectF(view.frameRect), 50f, 0f, -50f, 0f, end);
        frame.onStart();
        frame.onUpdate(0.5f);
        assertTrue(view.isAnimating);
        // Half of each delta is applied: left becomes 0+25 and right 200-25, while top and bottom
        // stay unchanged.
        assertEquals(new RectF(25f, 50f, 175f, 150f), view.frameRect);
        frame.onFinish();
        assertEquals(end, view.frameRect);
        assertFalse(view.isAnimating);

        CropRotateAnimator turn = new CropRotateAnimator(view, 0f, 450f, 1f, 1f, 450f, 2f);
        turn.onStart();
        turn.onUpdate(0.5f);
        // At half-way the angle is 0 plus half of 450 and the scale is 1 plus half of 1; at finish
        // the 450 degrees end as 90.
        assertEquals(225f, view.imageAngle, 0f);
        assertEquals(1.5f, view.imageScale, 0f);
        turn.onFinish();
        // A quarter turn in the end: the 200x100 image stands 100 wide and 200 high, laid out anew.
        assertEquals(90f, view.imageAngle, 0f);
        assertEquals(100f, view.imageRect.width(), 0.01f);
        assertEquals(200f, view.imageRect.height(), 0.01f);
        assertFalse(view.isRotating);
    }
}
