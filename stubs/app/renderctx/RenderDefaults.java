package app.renderctx;

import android.graphics.Paint;

// Stand-in for EZFilter's shared render settings (not served): the paint frames are scaled and
// drawn with.
public final class RenderDefaults {
    public static final RenderDefaults shared = new RenderDefaults();

    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private RenderDefaults() {
    }
}
