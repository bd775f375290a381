package app.bitmaprender;

import android.graphics.Bitmap;

import app.render.RenderBuilder;

// Stand-in for EZFilter's bitmap builder (not served): a pipeline over one bitmap.
public class BitmapRenderBuilder extends RenderBuilder {
    private final Bitmap bitmap;

    public BitmapRenderBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Bitmap getSource() {
        return bitmap;
    }
}
