package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import slideranimation.SliderAnimations;
import sliderindicator.IndicatorAnimationType;

// Stand-in for the image slider library (not served): shows one page of its adapter at a time
// with an indicator of dots; a swipe or run() (the auto cycle, posted on handler every
// scrollTimeInMillis ms) moves to the next page. The cycle goes on while the view is attached to a window.
public class SliderView extends FrameLayout implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int scrollTimeInMillis = 2000;

    private final List<View> pages = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int current;
    private float downX;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Every page is created, bound and added as a child here at once, while the library's pager
     * creates pages only as they are needed.
     */
    public void setSliderAdapter(SliderViewAdapter adapter) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            pages.add(holder.itemView);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        current = 0;
        showPage(0, false);
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicatorAnimation = type;
        invalidate();
    }

    /**
     * Only DEPTHTRANSFORMATION has an effect here, a fade and scale-in of the new page; the
     * library gives each transform animation its own page transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    /** One step of the auto cycle: the next page, then the next step after scrollTimeInMillis ms. */
    @Override
    public void run() {
        if (!isAttachedToWindow()) {
            return;
        }
        slideToNextPosition();
        handler.postDelayed(this, scrollTimeInMillis);
    }

    public void slideToNextPosition() {
        if (!pages.isEmpty()) {
            showPage((current + 1) % pages.size(), true);
        }
    }

    public void slideToPreviousPosition() {
        if (!pages.isEmpty()) {
            showPage((current - 1 + pages.size()) % pages.size(), true);
        }
    }

    private void showPage(int position, boolean animate) {
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
        if (animate && transformAnimation == SliderAnimations.DEPTHTRANSFORMATION && !pages.isEmpty()) {
            View page = pages.get(position);
            page.setAlpha(0f);
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
            page.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 10f) {
                    if (dx < 0) {
                        // The page switches only when the finger lifts and does not follow the
                        // finger, unlike the library's pager.
                        slideToNextPosition();
                    } else {
                        slideToPreviousPosition();
                    }
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pages.size();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3f * density;
        float gap = 10f * density;
        float y = getHeight() - 12f * density;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = x + i * gap;
            if (i == current) {
                dotPaint.setColor(0xFFFFFFFF);
                // Only WORM changes the current dot here; other indicator types draw plain dots.
                float stretch = indicatorAnimation == IndicatorAnimationType.WORM ? radius * 1.5f : 0f;
                canvas.drawRoundRect(new RectF(cx - radius - stretch, y - radius, cx + radius + stretch, y + radius), radius, radius, dotPaint);
            } else {
                dotPaint.setColor(0x80FFFFFF);
                canvas.drawCircle(cx, y, radius, dotPaint);
            }
        }
    }
}
