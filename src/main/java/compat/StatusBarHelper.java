/*
 * Static helper with a private constructor; it changes only the window layout parameters handed
 * in.
 */
package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a window draw into the display cutout (API 28+). The screens call it right after
 * setContentView and then show their vStatus spacer.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void applyDisplayCutout(WindowManager.LayoutParams lp) {
        // The cutout mode field exists only from API 28, so older devices keep their parameters
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
