package app.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import org.wysaid.nativePort.CGEImageHandler;

import callbacks.BitmapCallback;

// Stand-in for CGE's image GL view (ImageGLSurfaceView, not served): shows an image through a
// filter config. There is no GL here: the image is filtered in Java (CGEImageHandler) and drawn
// on the view's canvas; queued events run at once on the caller's thread.
public class FilterGLView extends GLSurfaceView {
    private final CGEImageHandler handler = new CGEImageHandler();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private Bitmap image;
    private Bitmap shown;

    public FilterGLView(Context context) {
        this(context, null);
    }

    public FilterGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        handler.initWithBitmap(bitmap);
        refresh();
    }

    public void setFilterWithConfig(String config) {
        handler.setFilterWithConfig(config);
        refresh();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /** Hands a new bitmap of the filtered image, at the image's size, to the callback. */
    public void getResultBitmap(BitmapCallback callback) {
        queueEvent(() -> callback.onBitmapCaptured(image == null ? null : handler.getResultBitmap()));
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }

    /**
     * GLSurfaceView hands this to its render thread. Here the image is refiltered on the caller's
     * thread and a view redraw is posted.
     */
    @Override
    public void requestRender() {
        refresh();
    }

    /**
     * GLSurfaceView pauses its render thread here and resumes it in onResume. Here both do
     * nothing.
     */
    @Override
    public void onPause() {
    }

    // No GL thread follows the surface.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    /**
     * GLSurfaceView calls finishDrawing after its thread renders a frame. This calls it at once.
     */
    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }

    @Override
    public void onResume() {
    }

    private void refresh() {
        shown = image == null ? null : handler.getResultBitmap();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float bw = shown.getWidth();
        float bh = shown.getHeight();
        RectF dst = new RectF(0f, 0f, w, h);
        if (displayMode != DisplayMode.DISPLAY_SCALE_TO_FILL) {
            float scale = displayMode == DisplayMode.DISPLAY_ASPECT_FIT ? Math.min(w / bw, h / bh) : Math.max(w / bw, h / bh);
            float dw = bw * scale;
            float dh = bh * scale;
            dst.set((w - dw) / 2f, (h - dh) / 2f, (w + dw) / 2f, (h + dh) / 2f);
        }
        canvas.drawBitmap(shown, null, dst, paint);
    }
}
