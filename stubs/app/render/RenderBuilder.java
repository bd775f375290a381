package app.render;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.effects.GlitchFilter;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;
import pipeline.FilterSession;

// Stand-in for EZFilter's render builder (not served): collects the filters of a pipeline over a
// source and builds it into a view.
public abstract class RenderBuilder {
    public final List<GlitchFilter> filters = new ArrayList<>();

    protected abstract Bitmap getSource();

    public FilterSession renderInto(SurfaceFitView view) {
        return new FilterSession(getSource(), filters, view);
    }
}
