package builder;

import android.graphics.Bitmap;

import app.bitmaprender.BitmapRenderBuilder;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;
import pipeline.FilterSession;

// Stand-in for EZFilter's bitmap builder (not served), under the name GlitchActivity uses: build
// is renderInto.
public final class FilterBuilder extends BitmapRenderBuilder {
    public FilterBuilder(Bitmap bitmap) {
        super(bitmap);
    }

    public FilterSession build(SurfaceFitView view) {
        return renderInto(view);
    }
}
