package org.wysaid.nativePort;

import android.graphics.Bitmap;

// Stand-in for the CGE native image handler (not served): runs a filter config on a bitmap in
// pure Java (CGENativeLibrary). Each getResultBitmap hands over a new bitmap.
public class CGEImageHandler {
    private Bitmap source;
    private String config = "";
    private Bitmap result;

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        source = bitmap;
        result = null;
        return true;
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        result = null;
    }

    public void processFilters() {
        result = source == null ? null : CGENativeLibrary.filterImage_MultipleEffects(source, config, 1f);
    }

    /** Frees the handler's image; it is unusable until initWithBitmap. */
    public void release() {
        source = null;
        result = null;
    }

    /** The filtered image, or null before initWithBitmap. */
    public Bitmap getResultBitmap() {
        if (result == null) {
            processFilters();
        }
        Bitmap bitmap = result;
        result = null;
        return bitmap;
    }
}
