/*
 * Draws a track with a filled span running from the value 0 to the thumb, and turns touch x
 * positions back into values. Drawing maps values to x through valueToX, and touches map x back to
 * a value through track. track clamps the value in setProgress, reports it rounded to the listener
 * and redraws redrawView. The range fields, progress and thumbRadius are shared by both
 * directions, so all of them must agree.
 */
package com.talrovo.background_eraser.collage_maker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;

import app.imageio.PlaybackListener;

/**
 * A seek bar whose fill starts at 0 (the start point) and runs to the thumb, either way. The
 * listener hears onStop when a drag begins, onFrame with each new value and onStart when the drag
 * ends; setProgress calls no listener.
 */
public class StartPointSeekBar extends View {
    /**
     * Default range is symmetric, so 0 sits at the middle of the track; setAbsoluteMinMaxValue
     * replaces it.
     */
    public double minValue = -100.0d;
    public double maxValue = 100.0d;
    public double progress;
    public PlaybackListener listener;
    /** The view the listener draws into; it is redrawn after each value. */
    public View redrawView;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels, 9 dp. It is also the margin left at each end of the track, so the
     * thumb circle never leaves the view.
     */
    public final float thumbRadius;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9.0f * density;
        trackPaint.setStrokeWidth(3.0f * density);
        trackPaint.setColor(getResources().getColor(R.color.lineColor));
        fillPaint.setStrokeWidth(3.0f * density);
        fillPaint.setColor(getResources().getColor(R.color.mainColor));
    }

    public void setOnSeekBarChangeListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setAbsoluteMinMaxValue(double min, double max) {
        minValue = min;
        maxValue = max;
        // Re-clamps the current value into the new range. For example, progress 80 with a new
        // range of -50..50 becomes 50.
        setProgress(progress);
    }

    public void setProgress(double value) {
        // Clamps into [minValue, maxValue] and redraws, without telling the listener.
        progress = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public float valueToX(double value) {
        // The thumb centre travels between thumbRadius and width - thumbRadius. For example, with
        // width 318 and thumbRadius 18, value 0 in -100..100 gives 18 + 0.5 * 282 = 159.
        float usable = getWidth() - 2.0f * thumbRadius;
        return thumbRadius + (float) ((value - minValue) / (maxValue - minValue)) * usable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is three thumb radii unless the parent's spec limits it; width follows the
        // parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (thumbRadius * 3.0f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2.0f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
        // Fill starts at 0 clamped into the range. With a range of 10..50 it starts at 10, the
        // left end.
        float start = valueToX(Math.max(minValue, Math.min(maxValue, 0.0d)));
        float thumb = valueToX(progress);
        canvas.drawLine(start, y, thumb, y, fillPaint);
        canvas.drawCircle(thumb, y, thumbRadius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStop();
                track(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(event.getX());
                if (listener != null) listener.onStart();
                return true;
            default:
                return true;
        }
    }

    public void track(float x) {
        // Floor of 1 avoids a division by zero when the view is narrower than two radii, for
        // example before layout.
        float usable = Math.max(1.0f, getWidth() - 2.0f * thumbRadius);
        // Inverse of valueToX. With x 159, thumbRadius 18 and usable 282, the result is -100 + 141
        // / 282 * 200 = 0.
        setProgress(minValue + (x - thumbRadius) / usable * (maxValue - minValue));
        // The listener gets the clamped value rounded to an int, for example 12.6 becomes 13.
        if (listener != null) listener.onFrame(Math.round(progress));
        if (redrawView != null) redrawView.invalidate();
    }
}
