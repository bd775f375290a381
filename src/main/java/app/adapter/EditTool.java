/*
 * Keeps a tool's range, with the neutral point fixed at construction. setDegrees and getDegrees
 * convert between value and the wheel's -50..50 using a separate scale on each side of neutral, so
 * the two halves may cover ranges of different width.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

/**
 * One adjust tool: label, icon and its value range. value starts at the neutral value and is
 * what the filter template receives; the degree wheel's -50..50 maps onto min..neutral..max.
 */
public final class EditTool {
    public final String label;
    public final Drawable icon;
    public final float min;
    public final float neutral;
    public final float max;
    public float value;

    public EditTool(String label, Drawable icon, float min, float value, float max) {
        this.label = label;
        this.icon = icon;
        this.min = min;
        this.neutral = value;
        this.max = max;
        this.value = value;
    }

    /** Sets value from a wheel position in -50..50. */
    public void setDegrees(int degrees) {
        if (degrees >= 0) {
            // For example, with min -100, neutral 0 and max 50, degrees 25 gives 0 + 50·25/50 =
            // 25, and degrees -25 gives 0 + 100·(-25)/50 = -50.
            value = neutral + (max - neutral) * degrees / 50f;
        } else {
            value = neutral + (neutral - min) * degrees / 50f;
        }
    }

    /** The wheel position in -50..50 that gives the current value. */
    public int getDegrees() {
        if (value >= neutral) {
            // This is the inverse of setDegrees with rounding; value 25 in the example above gives
            // 25/50·50 = 25. A half of zero width returns 0 instead of dividing by zero.
            return max == neutral ? 0 : Math.round((value - neutral) / (max - neutral) * 50f);
        }
        // For example, value -50 with neutral 0 and min -100 gives round(-50/100·50) = -25.
        return neutral == min ? 0 : Math.round((value - neutral) / (neutral - min) * 50f);
    }
}
