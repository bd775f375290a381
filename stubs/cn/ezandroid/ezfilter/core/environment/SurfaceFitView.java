package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.renderctx.RenderDefaults;
import pipeline.FilterSession;

// Stand-in for EZFilter's render view (not served): sizes itself to the aspect ratio of its
// pipeline's source within the space it is given and shows the pipeline's frame. There is no GL:
// frames are rendered on the CPU when the view draws. Render mode 0 (when dirty) renders again
// only on requestRender; mode 1 (continuously) renders each time the view draws, and every touch
// it receives makes it draw.
public class SurfaceFitView extends View {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private FilterSession pipeline;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private Bitmap frame;
    private boolean dirty = true;

    public SurfaceFitView(Context context) {
        super(context);
    }

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        requestRender();
    }

    public void requestRender() {
        dirty = true;
        postInvalidate();
    }

    /** Called by the pipeline that renders into this view (null when it is released). */
    public void setPipeline(FilterSession pipeline) {
        this.pipeline = pipeline;
        frame = null;
        requestLayout();
        requestRender();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (renderMode == RENDERMODE_CONTINUOUSLY) {
            invalidate();
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float ratio = pipeline == null ? 0f : pipeline.getAspectRatio();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (ratio > 0f && w > 0 && h > 0) {
            if (w > h * ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pipeline == null) {
            return;
        }
        if (dirty || renderMode == RENDERMODE_CONTINUOUSLY || frame == null) {
            frame = pipeline.render(getWidth(), getHeight());
            dirty = false;
        }
        if (frame != null) {
            canvas.drawBitmap(frame, 0f, 0f, RenderDefaults.shared.paint);
        }
    }
}
