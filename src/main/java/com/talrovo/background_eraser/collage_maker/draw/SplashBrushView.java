package com.talrovo.background_eraser.collage_maker.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the splash brush: a circle of the brush radius, drawn with the brush opacity.
 */
public class SplashBrushView extends View {
    /** When set, the next draw only clears the preview. */
    public boolean refresh;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius = 30.0f;

    public SplashBrushView(Context context) {
        this(context, null);
    }

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShapeRadiusRatio(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (refresh) {
            refresh = false;
            return;
        }
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min(radius, Math.min(getWidth(), getHeight()) / 2.0f), paint);
    }
}
