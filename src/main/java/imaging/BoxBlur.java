/*
 * Approximates a Gaussian blur in plain Java: three rounds of a horizontal then a vertical box
 * pass over the pixel array, each done with a running sum so a pixel costs the same at any radius.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * The app's blur: a new bitmap, the input left as it is.
 */
public final class BoxBlur {

    private BoxBlur() {
    }

    /**
     * Blurs with three box passes of the given radius, capped at 25 px like the platform blur;
     * radius 0 gives a plain copy.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // Copied first, so every path, the radius-0 one included, returns a new mutable bitmap.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // Clamped to 0..25 and rounded: 7.6 becomes 8, and any negative radius becomes 0.
        int r = Math.round(Math.max(0f, Math.min(25f, radius)));
        if (r == 0) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        // Holds the horizontal pass's output; the vertical pass writes back into pixels, so pixels
        // holds the result after each round.
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Rows are read with step 1 and columns with step width, so one loop serves both
        // directions.
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            // Long sums cannot overflow here: even a 51-wide window of 255 values is far inside
            // int range.
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Indexes outside the line are clamped to its ends, so edge pixels count
                // repeatedly; with r = 2 the window for pixel 0 is p0, p0, p0, p1, p2.
                int p = src[start + Math.max(0, Math.min(length - 1, i)) * step];
                // Alpha is shifted unsigned, so values above 127 do not go negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            int window = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's average: a sum of 766 over a window of
                // 3 gives 255.
                dst[start + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // Slides the window one step: the pixel leaving at i - r is subtracted and the one
                // entering at i + r + 1 is added, both clamped like the first window.
                int out = src[start + Math.max(0, i - r) * step];
                int in = src[start + Math.min(length - 1, i + r + 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
