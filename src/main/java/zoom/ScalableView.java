/*
 * Keeps two matrices: baseMatrix, rebuilt on each applyMatrix to fit the drawable centred with its
 * aspect ratio kept, and userMatrix, which zoom and scroll change. applyMatrix shows the base
 * followed by the user matrix. Every mutator ends with applyMatrix, and onLayout calls it again
 * because the fit needs the view size.
 */
package zoom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that fits its drawable in the middle and lets it be zoomed and moved on top of
 * that: the shown matrix is the fit matrix followed by the user's matrix.
 */
@SuppressLint("AppCompatCustomView")
public class ScalableView extends ImageView {
    public final Matrix baseMatrix = new Matrix();
    public final Matrix userMatrix = new Matrix();
    public float maxScale = 3f;
    public float minScale = 1f;

    public ScalableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDrawableWithMatrix(Drawable drawable, Matrix matrix, float maxZoom, float minZoom) {
        setImageDrawable(drawable);
        // A null matrix means no user transform; set copies the values, so later edits to the
        // argument are not seen.
        userMatrix.set(matrix != null ? matrix : new Matrix());
        maxScale = maxZoom;
        minScale = minZoom;
        applyMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyMatrix();
    }

    public void applyMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Before layout the size is 0 and the base stays identity; a 200x100 drawable in a 400x400
        // view is scaled by 2 and sits 100 px down.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        Matrix shown = new Matrix(baseMatrix);
        shown.postConcat(userMatrix);
        setImageMatrix(shown);
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // Only the user matrix's x scale is read, so 1 means the fitted size.
        return values[Matrix.MSCALE_X];
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        // For example, current scale 1.5 and target 3 give a post-scale of 2 around the given
        // point.
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, centerX, centerY);
        applyMatrix();
    }

    public void scrollBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Zooms to the scale over the given time in milliseconds. */
    public void animateScaleTo(float scale, float centerX, float centerY, float durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration((long) durationMs);
        // Each frame hands zoomTo an absolute scale, which zoomTo turns into a step from the
        // current one.
        animator.addUpdateListener(animation -> zoomTo((Float) animation.getAnimatedValue(), centerX, centerY));
        animator.start();
    }
}
