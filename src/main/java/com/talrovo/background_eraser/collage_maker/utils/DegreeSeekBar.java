package com.talrovo.background_eraser.collage_maker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal scale wheel for a value in minDegrees..maxDegrees. A dot stands every pointSpacing
 * pixels for degreesPerPoint degrees; dragging the scale left or right moves the value under the
 * centre mark, and the listener hears each change.
 */
public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    public int minDegrees = -45;
    public int maxDegrees = 45;
    public int currentDegrees;
    public int scrollOffset;
    public float pointSpacing;
    public int degreesPerPoint = 2;
    public ScrollingListener scrollingListener;
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointSpacing = 10 * density;
        pointPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.WHITE);
        centerTextPaint.setTextSize(14 * density);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    /** Moves the scale to the value without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        scrollOffset = (int) (currentDegrees * pointSpacing / degreesPerPoint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() * 0.6f;
        float density = getResources().getDisplayMetrics().density;
        for (int degrees = minDegrees; degrees <= maxDegrees; degrees += degreesPerPoint) {
            float x = centerX + degrees * pointSpacing / degreesPerPoint - scrollOffset;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean major = degrees % 10 == 0;
            canvas.drawCircle(x, centerY, (major ? 2f : 1f) * density, pointPaint);
            if (major && degrees != currentDegrees) {
                canvas.drawText(String.valueOf(degrees), x, centerY - 8 * density, textPaint);
            }
        }
        canvas.drawRect(centerX - density, centerY - 6 * density, centerX + density, centerY + 6 * density, centerTextPaint);
        canvas.drawText(String.valueOf(currentDegrees), centerX, centerY - 10 * density, centerTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float min = minDegrees * pointSpacing / degreesPerPoint;
                float max = maxDegrees * pointSpacing / degreesPerPoint;
                scrollOffset = (int) Math.max(min, Math.min(max, scrollOffset - (event.getX() - lastX)));
                lastX = event.getX();
                int degrees = Math.round(scrollOffset * degreesPerPoint / pointSpacing);
                if (degrees != currentDegrees) {
                    currentDegrees = degrees;
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(currentDegrees);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
