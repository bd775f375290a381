/*
 * Carries a Context and a Bitmap, set once in the constructor; it does no drawing and keeps no
 * other state.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Builder of the sketch generator (filters.SketchFilter): the context and the picture to draw
 * from.
 */
public final class LocaleSelectListener {
    public final Context context;
    public final Bitmap bitmap;

    public LocaleSelectListener(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
