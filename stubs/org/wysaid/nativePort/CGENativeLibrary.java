package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for the CGE native filter library (not served): the filter configs the app uses, in
// pure Java on the pixels. A config is a list of "@" steps run in order:
//   "" (no step: copy), "@blur lerp <level>", "@style sketch <mix>", "@adjust brightness|contrast|
//   saturation|exposure|hue <v>", "@adjust whitebalance <temperature> <tint>", "@adjust sharpen
//   <amount> <radius>", "@vignette <low> <range>", "@selcolor <colour>(<c>,<m>,<y>,<k>)".
// Unknown steps are skipped. The result is always a new mutable ARGB_8888 bitmap, mixed with the
// input by the intensity (0 = input, 1 = full filter).
public final class CGENativeLibrary {
    private static final String TAG = "libCGE_java";
    private static final Pattern SELCOLOR = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageCallbackArg;

    private CGENativeLibrary() {
    }

    /** Loads the textures a config names (none of the app's configs names one). */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    /**
     * The callback is only stored and never called here, while the library calls it to load the
     * images a config names.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] source = new int[w * h];
        bitmap.getPixels(source, 0, w, 0, 0, w, h);
        int[] pixels = source.clone();
        if (config != null) {
            for (String step : config.split("@")) {
                step = step.trim();
                if (!step.isEmpty()) {
                    apply(step, pixels, w, h);
                }
            }
        }
        if (intensity < 1f) {
            float t = Math.max(0f, intensity);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = mix(source[i], pixels[i], t);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void apply(String step, int[] px, int w, int h) {
        String[] t = step.split("\\s+");
        try {
            switch (t[0]) {
                case "adjust":
                    adjust(t, px, w, h);
                    return;
                case "blur":
                    if ("lerp".equals(t[1])) {
                        float level = number(t[2]);
                        boxBlur(px, w, h, Math.max(1, Math.round(level * Math.min(w, h) / 16f)), 3);
                        return;
                    }
                    break;
                case "style":
                    if ("sketch".equals(t[1])) {
                        sketch(px, w, h, number(t[2]));
                        return;
                    }
                    break;
                case "vignette":
                    vignette(px, w, h, number(t[1]), number(t[2]));
                    return;
                case "selcolor":
                    Matcher m = SELCOLOR.matcher(step.substring("selcolor".length()));
                    while (m.find()) {
                        String[] v = m.group(2).split(",");
                        selectiveColor(px, m.group(1).toLowerCase(Locale.US), number(v[0]), number(v[1]), number(v[2]), number(v[3]));
                    }
                    return;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Invalid filter step: @" + step, e);
            return;
        }
        Log.w(TAG, "Filter step not supported: @" + step);
    }

    private static void adjust(String[] t, int[] px, int w, int h) {
        float v = number(t[2]);
        switch (t[1]) {
            case "brightness": {
                // v in [-1, 1] is added to each channel.
                float o = v * 255f;
                colorMatrix(px, new float[]{1, 0, 0, o, 0, 1, 0, o, 0, 0, 1, o});
                return;
            }
            case "contrast": {
                float o = 128f * (1f - v);
                colorMatrix(px, new float[]{v, 0, 0, o, 0, v, 0, o, 0, 0, v, o});
                return;
            }
            case "saturation":
                saturation(px, v);
                return;
            case "exposure": {
                float s = (float) Math.pow(2.0, v);
                colorMatrix(px, new float[]{s, 0, 0, 0, 0, s, 0, 0, 0, 0, s, 0});
                return;
            }
            case "hue":
                hue(px, v);
                return;
            case "whitebalance": {
                // Temperature in [-1, 1] warms (red up, blue down) or cools; tint 1 is neutral.
                float tint = t.length > 3 ? number(t[3]) : 1f;
                float g = tint > 0f ? 1f / tint : 1f;
                colorMatrix(px, new float[]{1f + 0.2f * v, 0, 0, 0, 0, g, 0, 0, 0, 0, 1f - 0.2f * v, 0});
                return;
            }
            case "sharpen": {
                int radius = t.length > 3 ? Math.max(1, Math.round(number(t[3]))) : 1;
                sharpen(px, w, h, v, radius);
                return;
            }
            default:
                Log.w(TAG, "Adjust not supported: " + t[1]);
        }
    }

    private static float number(String text) {
        return Float.parseFloat(text.trim().replace(',', '.'));
    }

    // m holds three rows (for r, g, b) of four: the weights of r, g, b and an offset.
    private static void colorMatrix(int[] px, float[] m) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = ch(c, 16);
            int g = ch(c, 8);
            int b = ch(c, 0);
            px[i] = argb(c >>> 24,
                    m[0] * r + m[1] * g + m[2] * b + m[3],
                    m[4] * r + m[5] * g + m[6] * b + m[7],
                    m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
    }

    private static void saturation(int[] px, float s) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            float l = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = argb(c >>> 24, l + (r - l) * s, l + (g - l) * s, l + (b - l) * s);
        }
    }

    // Rotates the hue by an angle in radians about the grey axis.
    private static void hue(int[] px, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float k = 1f / 3f;
        float sq = (float) Math.sqrt(k);
        float a = cos + (1f - cos) * k;
        float b = k * (1f - cos) - sq * sin;
        float c = k * (1f - cos) + sq * sin;
        colorMatrix(px, new float[]{a, b, c, 0, c, a, b, 0, b, c, a, 0});
    }

    private static void sharpen(int[] px, int w, int h, float amount, int radius) {
        if (amount == 0f) {
            return;
        }
        int[] blurred = px.clone();
        boxBlur(blurred, w, h, radius, 1);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int d = blurred[i];
            px[i] = argb(c >>> 24,
                    ch(c, 16) + amount * (ch(c, 16) - ch(d, 16)),
                    ch(c, 8) + amount * (ch(c, 8) - ch(d, 8)),
                    ch(c, 0) + amount * (ch(c, 0) - ch(d, 0)));
        }
    }

    // Darkens with the distance from the centre: untouched up to low, the darkening growing over
    // low ... low + range (black at low + range).
    private static void vignette(int[] px, int w, int h, float low, float range) {
        for (int y = 0; y < h; y++) {
            float dy = (y + 0.5f) / h - 0.5f;
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f) / w - 0.5f;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float e = range > 0f ? Math.max(0f, Math.min(1f, (d - low) / range)) : (d >= low ? 1f : 0f);
                float f = 1f - e * e * (3f - 2f * e);
                int c = px[y * w + x];
                px[y * w + x] = argb(c >>> 24, ch(c, 16) * f, ch(c, 8) * f, ch(c, 0) * f);
            }
        }
    }

    // Pencil sketch: grey divided by the inverse of its blurred negative (colour dodge).
    private static void sketch(int[] px, int w, int h, float mix) {
        int[] grey = new int[px.length];
        int[] negative = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int l = Math.round(0.299f * ch(c, 16) + 0.587f * ch(c, 8) + 0.114f * ch(c, 0));
            grey[i] = l;
            negative[i] = 0xFF000000 | (255 - l) * 0x010101;
        }
        boxBlur(negative, w, h, Math.max(1, Math.min(w, h) / 100), 2);
        for (int i = 0; i < px.length; i++) {
            int n = negative[i] & 0xFF;
            float s = n >= 255 ? 255f : Math.min(255f, grey[i] * 255f / (255 - n));
            int c = px[i];
            int sketch = argb(c >>> 24, s, s, s);
            px[i] = mix(c, sketch, mix);
        }
    }

    // Moves the pixels of one colour range towards less cyan, magenta, yellow (negative values:
    // more) and black, by how strongly each pixel belongs to the range.
    private static void selectiveColor(int[] px, String range, float cyan, float magenta, float yellow, float black) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = ch(c, 16);
            int g = ch(c, 8);
            int b = ch(c, 0);
            int max = Math.max(r, Math.max(g, b));
            int min = Math.min(r, Math.min(g, b));
            int mid = r + g + b - max - min;
            float weight;
            switch (range) {
                case "red":
                    weight = r == max ? max - mid : 0;
                    break;
                case "green":
                    weight = g == max ? max - mid : 0;
                    break;
                case "blue":
                    weight = b == max ? max - mid : 0;
                    break;
                case "cyan":
                    weight = r == min ? mid - min : 0;
                    break;
                case "magenta":
                    weight = g == min ? mid - min : 0;
                    break;
                case "yellow":
                    weight = b == min ? mid - min : 0;
                    break;
                case "white":
                    weight = min > 128 ? (min - 128) * 2 : 0;
                    break;
                default:
                    return;
            }
            if (weight <= 0) {
                continue;
            }
            float k = black * weight;
            px[i] = argb(c >>> 24, r - cyan * weight - k, g - magenta * weight - k, b - yellow * weight - k);
        }
    }

    // Box blur of the given radius, repeated passes times (3 passes come close to a Gaussian).
    private static void boxBlur(int[] px, int w, int h, int radius, int passes) {
        int[] tmp = new int[px.length];
        for (int p = 0; p < passes; p++) {
            blurLines(px, tmp, h, w, w, 1, radius);
            blurLines(tmp, px, w, 1, h, w, radius);
        }
    }

    // Blurs each of count lines of length items; line n starts at n * lineStride, items are step
    // apart. Items beyond the ends repeat the end item.
    private static void blurLines(int[] in, int[] out, int count, int lineStride, int length, int step, int radius) {
        int size = radius * 2 + 1;
        for (int n = 0; n < count; n++) {
            int base = n * lineStride;
            int sa = 0;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = in[base + clamp(k, length) * step];
                sa += c >>> 24;
                sr += ch(c, 16);
                sg += ch(c, 8);
                sb += ch(c, 0);
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (sa / size) << 24 | (sr / size) << 16 | (sg / size) << 8 | sb / size;
                int add = in[base + clamp(i + radius + 1, length) * step];
                int drop = in[base + clamp(i - radius, length) * step];
                sa += (add >>> 24) - (drop >>> 24);
                sr += ch(add, 16) - ch(drop, 16);
                sg += ch(add, 8) - ch(drop, 8);
                sb += ch(add, 0) - ch(drop, 0);
            }
        }
    }

    private static int clamp(int x, int w) {
        return x < 0 ? 0 : x >= w ? w - 1 : x;
    }

    private static int ch(int color, int shift) {
        return (color >> shift) & 0xFF;
    }

    private static int mix(int from, int to, float t) {
        return argb((int) ((from >>> 24) + ((to >>> 24) - (from >>> 24)) * t),
                ch(from, 16) + (ch(to, 16) - ch(from, 16)) * t,
                ch(from, 8) + (ch(to, 8) - ch(from, 8)) * t,
                ch(from, 0) + (ch(to, 0) - ch(from, 0)) * t);
    }

    private static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp255(r) << 16 | clamp255(g) << 8 | clamp255(b);
    }

    private static int clamp255(float v) {
        return v <= 0f ? 0 : v >= 255f ? 255 : Math.round(v);
    }
}
