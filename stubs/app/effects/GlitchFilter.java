package app.effects;

import android.graphics.Bitmap;

import app.renderctx.RenderDefaults;

// Stand-in for EZFilter's filter render (not served): one step of the render pipeline, run on
// the CPU. An effect overrides apply; this base step passes the frame on unchanged.
public class GlitchFilter {
    public RenderDefaults defaults = RenderDefaults.shared;

    /**
     * Renders one frame: frame is a mutable ARGB_8888 bitmap of the view's size (the touch
     * coordinates of the view are its pixel coordinates). Returns the frame to show next: the same
     * bitmap drawn over, or a new one.
     */
    public Bitmap apply(Bitmap frame) {
        return frame;
    }
}
