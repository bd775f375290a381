/*
 * Each frame is rendered by GlitchEffects.render as effect 10 at the stored touch point.
 */
package glitch;

import android.graphics.Bitmap;

import app.effects.GlitchFilter;
import app.glitch.GlitchEffects;

/**
 * Glitch effect 10; GlitchActivity writes the last touch on the render view here.
 */
public final class CollageView extends GlitchFilter {
    /**
     * One static point shared across every instance of this class.
     */
    public static int touchX;
    public static int touchY;

    @Override
    public Bitmap apply(Bitmap frame) {
        return GlitchEffects.render(frame, 10, touchX, touchY);
    }
}
