/*
 * The corner radius and border width are fixed here and XML attributes are ignored, unlike the
 * library, where radius, border width and colours can be set from XML.
 */
package com.quarkworks.roundedframelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for the RoundedFrameLayout library (not served): a FrameLayout whose children are
// clipped to a rounded rectangle (8dp corners) filled with the clipped background colour, with a
// 2dp border in the border colour on top. Both colours start transparent.
public class RoundedFrameLayout extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 8f * density;
        fillPaint.setColor(0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setClippedBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0f, 0f, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(bounds, fillPaint);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        float inset = borderPaint.getStrokeWidth() / 2f;
        bounds.inset(inset, inset);
        canvas.drawRoundRect(bounds, cornerRadius - inset, cornerRadius - inset, borderPaint);
    }
}
