/*
 * Reads the source pixels once in the constructor, then builds every result from that array.
 * createSketch first converts to integer luma. For the sketch types it colour-dodges that luma
 * with a box-blurred negative, softens the result for types 3 and 4, and tints it with the pixel
 * colour for types 2 and 4. It then blends the original toward the effect by value. Each call
 * allocates a new bitmap, except type 0 or below, which returns the source object itself.
 */
package filters;

import android.graphics.Bitmap;

import app.filter.LocaleSelectListener;

/**
 * The Sketch screen's generator: draws the builder's picture as a pencil sketch. Types: 0 none
 * (the picture as it is), 1 sketch, 2 colour sketch, 3 soft sketch, 4 soft colour sketch, 5 grey.
 * The value (0..100) fades from the picture to the effect.
 */
public final class SketchFilter {
    public final Bitmap source;
    public final int width;
    public final int height;
    /**
     * Packed ARGB in row-major order, width * height entries; boxBlur indexes its input with the
     * same layout.
     */
    public final int[] original;

    public SketchFilter(LocaleSelectListener builder) {
        this.source = builder.bitmap;
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.original = new int[width * height];
        source.getPixels(original, 0, width, 0, 0, width, height);
    }

    public Bitmap createSketch(int type, int value) {
        if (type <= 0) {
            return source;
        }
        int count = width * height;
        int[] grey = new int[count];
        for (int i = 0; i < count; i++) {
            int p = original[i];
            // The integer weights sum to 1000, so white stays 255 and pure red (255,0,0) gives 76.
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
        }
        int[] shade = grey;
        if (type != 5) {
            // Colour dodge of the grey with its blurred negative gives the pencil lines.
            int[] blurred = new int[count];
            for (int i = 0; i < count; i++) {
                blurred[i] = 255 - grey[i];
            }
            // For a 1000x800 image, types 1 and 2 get radius 800/100 = 8 and the soft types get
            // 800/40 = 20. Tiny images still get a radius of 1.
            int radius = Math.max(1, Math.min(width, height) / (type >= 3 ? 40 : 100));
            blurred = boxBlur(blurred, radius);
            shade = new int[count];
            for (int i = 0; i < count; i++) {
                int b = blurred[i];
                // In flat areas the blur is about 255 - grey, so grey 100 with b 155 gives
                // 100*255/100 = 255, which is white. Near edges the blur differs: b 150 gives 242.
                // The b >= 255 branch avoids dividing by zero.
                shade[i] = b >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - b));
            }
            if (type >= 3) {
                // The soft kinds keep some of the shading.
                for (int i = 0; i < count; i++) {
                    // A 2:1 mix of dodge and plain grey.
                    shade[i] = (shade[i] * 2 + grey[i]) / 3;
                }
            }
        }
        boolean colour = type == 2 || type == 4;
        int[] out = new int[count];
        for (int i = 0; i < count; i++) {
            int p = original[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            int s = shade[i];
            // The colour kinds scale each channel by shade/255; the grey kinds put the shade in
            // all three channels.
            int er = colour ? r * s / 255 : s;
            int eg = colour ? g * s / 255 : s;
            int eb = colour ? b * s / 255 : s;
            // Value 0 keeps the original and 100 gives the full effect. For r 200 with er 100 at
            // value 50, r becomes 150. Integer division truncates toward zero.
            r += (er - r) * value / 100;
            g += (eg - g) * value / 100;
            b += (eb - b) * value / 100;
            out[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Separable box blur of a single-channel image. */
    private int[] boxBlur(int[] in, int radius) {
        int[] tmp = new int[in.length];
        int[] out = new int[in.length];
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    sum += in[row + Math.max(0, Math.min(width - 1, x + k))];
                }
                tmp[row + x] = sum / size;
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    sum += tmp[Math.max(0, Math.min(height - 1, y + k)) * width + x];
                }
                out[y * width + x] = sum / size;
            }
        }
        return out;
    }
}
