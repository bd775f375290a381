package pipeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.effects.GlitchFilter;
import app.renderctx.RenderDefaults;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

// Stand-in for EZFilter's render pipeline (not served): draws its source bitmap through its
// filters, in order, into the view it renders into. An empty pipeline draws nothing.
public class FilterSession {
    private Bitmap source;
    private final List<GlitchFilter> filters = new ArrayList<>();
    private SurfaceFitView view;

    public FilterSession() {
    }

    public FilterSession(Bitmap source, List<GlitchFilter> filters, SurfaceFitView view) {
        this.source = source;
        this.filters.addAll(filters);
        this.view = view;
        view.setPipeline(this);
    }

    /** Width over height of the source, 0 without one. */
    public float getAspectRatio() {
        return source == null ? 0f : source.getWidth() / (float) source.getHeight();
    }

    /** One frame of the given size: the source scaled to it, through every filter; null if empty. */
    public Bitmap render(int width, int height) {
        if (source == null || source.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Frames are drawn with a Canvas on the CPU here, whereas EZFilter renders its pipeline
        // through OpenGL ES.
        new Canvas(frame).drawBitmap(source, null, new Rect(0, 0, width, height), RenderDefaults.shared.paint);
        for (GlitchFilter filter : filters) {
            frame = filter.apply(frame);
        }
        return frame;
    }

    /** Detaches the pipeline from its view; the view then shows nothing until the next one. */
    public void release() {
        if (view != null) {
            view.setPipeline(null);
            view = null;
        }
        source = null;
        filters.clear();
    }
}
