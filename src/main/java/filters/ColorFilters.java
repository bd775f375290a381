/*
 * Builds Android ColorMatrixColorFilters from slider values. Each array is a 4x5 row-major matrix
 * with rows for R, G, B and A; the fifth column is an offset in 0..255 units, and results are
 * clamped to that range. adjust merges the three photo sliders into one matrix, so only one filter
 * has to be set.
 */
package filters;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour adjustments for the sliders of the effect screens. Every value runs from -100 to 100,
 * and 0 leaves the image as it is.
 */
public final class ColorFilters {

    private ColorFilters() {
    }

    /** Adds the value to each colour channel. */
    public static ColorMatrixColorFilter adjustBrightness(float value) {
        // The offset is the raw slider value: 100 adds 100 to each channel, so 150 becomes 250.
        // The alpha row is left as identity.
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
    }

    /** Scales the channels around mid grey: -100 gives flat grey, 100 doubles the contrast. */
    public static ColorMatrixColorFilter adjustContrast(float value) {
        // With value -100, scale is 0 and offset is 128, so every channel becomes 128. With value
        // 100, scale is 2 and offset is -128: 200 becomes 272, clamped to 255, and 64 becomes 0.
        float scale = (value + 100f) / 100f;
        float offset = 128f * (1f - scale);
        return new ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** -100 gives grey, 100 doubles the saturation. */
    public static ColorMatrixColorFilter adjustSaturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        // Maps -100..100 to saturation 0..2, with 1 as the identity.
        matrix.setSaturation(1f + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Saturation, then contrast, then brightness, in one filter (the photo sliders of Frame and Profile). */
    public static ColorMatrixColorFilter adjust(float brightness, float contrast, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f + saturation / 100f);
        float scale = (contrast + 100f) / 100f;
        // The contrast matrix is post-concatenated after saturation, so brightness can be folded
        // into its offset without being scaled. For example, contrast 50 with brightness 10 gives
        // scale 1.5 and offset -64 + 10 = -54.
        float offset = 128f * (1f - scale) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    /** Positive values shift toward red, negative toward blue. */
    public static ColorMatrixColorFilter adjustWarmth(float value) {
        // Value 100 adds 50 to red and takes 50 from blue; green and alpha are untouched.
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, value / 2f,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, -value / 2f,
                0, 0, 0, 1, 0});
    }

    /** Turns the hues around the colour wheel: 100 is half a turn. */
    public static ColorMatrixColorFilter adjustHue(float value) {
        // Scales the slider by 1.8 degrees, so ±100 gives ±180°. At 0, cos is 1 and sin is 0, and
        // the first row reduces to lr + (1 - lr) = 1 and lg - lg = 0, which is the identity.
        double angle = Math.toRadians(value * 1.8f);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Luminance-preserving hue rotation.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
