/*
 * Maps an effect number to a filter object and renders the effects themselves on packed ARGB
 * pixels. create returns a dedicated filter class for most numbers, and a FixedGlitch for 16, 29
 * and 32, which calls render with no touch. render reads the frame into src, kept as the original,
 * and out, which becomes the result. It derives a shift distance, a centre offset and a radius
 * from the frame size and the touch, runs one or two helpers, and writes out back into the bitmap.
 * Helpers that change colour keep each pixel's alpha.
 */
package app.glitch;

import android.graphics.Bitmap;

import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;

import app.effects.GlitchFilter;
import glitch.ArcView;
import glitch.BorderView;
import glitch.BubbleView;
import glitch.CircleView;
import glitch.CollageView;
import glitch.ColorProvider;
import glitch.CornerView;
import glitch.DotView;
import glitch.FlowerView;
import glitch.GradientView;
import glitch.GridView;
import glitch.HeartView;
import glitch.ImageFrameView;
import glitch.LabelView;
import glitch.LineView;
import glitch.MaskView;
import glitch.MenuItemView;
import glitch.OverlayView;
import glitch.PathView;
import glitch.PolygonView;
import glitch.RippleView;
import glitch.RoundView;
import glitch.ShadowView;
import glitch.ShapeView;
import glitch.SpiralView;
import glitch.SplitView;
import glitch.StickerView;
import glitch.StripeView;
import glitch.WaveView;
import glitch.ZigzagView;

/**
 * The effects of the Glitch screen, numbered as in glitch.json (0 is the plain picture). Each
 * effect is drawn on the CPU around the last touch point of its class (the centre of the frame
 * until the first touch); 16, 29 and 32 take no touch.
 */
public final class GlitchEffects {
    /** Effects that do not follow the finger, so the hand hint is not shown for them. */
    public static final int[] noHintEffects = {0, 16, 29, 32};

    private GlitchEffects() {
    }

    /**
     * Returns null for 0 and for any number outside 1 to 33, so a caller gets no filter for those.
     */
    public static GlitchFilter create(int effect, GlitchActivity activity) {
        switch (effect) {
            case 1: return new BorderView();
            case 2: return new ImageFrameView();
            case 3: return new SplitView();
            case 4: return new CornerView();
            case 5: return new MaskView();
            case 6: return new WaveView();
            case 7: return new GridView();
            case 8: return new GradientView();
            case 9: return new PolygonView();
            case 10: return new CollageView();
            case 11: return new HeartView();
            case 12: return new ZigzagView();
            case 13: return new StickerView();
            case 14: return new LabelView();
            case 15: return new ShapeView();
            case 17: return new ArcView();
            case 18: return new CircleView();
            case 19: return new FlowerView();
            case 20: return new RoundView();
            case 21: return new ColorProvider();
            case 22: return new MenuItemView();
            case 23: return new LineView();
            case 24: return new DotView();
            case 25: return new SpiralView();
            case 26: return new BubbleView();
            case 27: return new RippleView();
            case 28: return new StripeView();
            case 30: return new ShadowView();
            case 31: return new OverlayView();
            case 33: return new PathView();
            case 16:
            case 29:
            case 32:
                return new FixedGlitch(effect);
            default:
                return null;
        }
    }

    /** An effect that does not follow the finger. */
    static final class FixedGlitch extends GlitchFilter {
        final int effect;

        FixedGlitch(int effect) {
            this.effect = effect;
        }

        @Override
        public Bitmap apply(Bitmap frame) {
            // Passing (0, 0) makes render treat the frame as untouched, so any position-based
            // value is taken at the centre.
            return render(frame, effect, 0, 0);
        }
    }

    /** Draws effect number effect into frame (mutable, ARGB_8888) around the touch point. */
    public static Bitmap render(Bitmap frame, int effect, int touchX, int touchY) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] src = new int[w * h];
        frame.getPixels(src, 0, w, 0, 0, w, h);
        // out starts as a copy, so effects that touch only a circle or a band leave the rest as it
        // was. src stays the original for helpers that read neighbouring pixels.
        int[] out = src.clone();
        // A real touch exactly at (0, 0) is also treated as no touch, and lands at the centre.
        boolean untouched = touchX == 0 && touchY == 0;
        int x = untouched ? w / 2 : Math.max(0, Math.min(w - 1, touchX));
        int y = untouched ? h / 2 : Math.max(0, Math.min(h - 1, touchY));
        // w = 1080 gives d = 36; very narrow frames still get 2.
        int d = Math.max(2, w / 30);
        // A touch at x = 810 on w = 1080 gives ox = 270, so effect 1 moves red by 36 + 45 = 81 and
        // blue by -81.
        int ox = x - w / 2;
        int oy = y - h / 2;
        // r is a quarter of the shorter side, for example 270 for a 1080 by 1920 frame.
        int r = Math.min(w, h) / 4;
        switch (effect) {
            case 1: shift(src, out, w, h, d + ox / 6, 0, -d - ox / 6, 0); break;
            case 2: slices(src, out, w, h, Math.max(1, h / 20), d + Math.abs(ox) / 4, 1, true); break;
            case 3: shift(src, out, w, h, 0, d + oy / 6, 0, -d - oy / 6); break;
            case 4: pixelate(src, out, w, h, x, y, r, d * 2); break;
            case 5: wave(src, out, w, h, d + Math.abs(ox) / 8, Math.max(8, h / 6), true); break;
            case 6: mirror(src, out, w, h, x, true); break;
            case 7: invert(out, w, h, 0, y - h / 10, w, y + h / 10); break;
            case 8: swap(out, w, h, 0, 0, x, h, true); break;
            // |oy| is at most about h / 2, so the scanline gap goes from 2 at the centre row to 4
            // at the top or bottom edge.
            case 9: shift(src, out, w, h, d, 0, -d, 0); scanlines(out, w, h, 2 + Math.abs(oy) * 4 / Math.max(1, h)); break;
            case 10: slices(src, out, w, h, Math.max(1, w / 20), d + Math.abs(oy) / 4, 2, false); break;
            case 11: posterize(out, w, h, x, y, r, 4); break;
            case 12: move(src, out, w, h, x - r / 2, y - r / 4, r, r / 2, d * 3, 0); break;
            // Noise strength grows from 30 at the centre column to about 60 at the side edges.
            case 13: noise(out, w, h, 30 + Math.abs(ox) * 60 / Math.max(1, w), 13); break;
            case 14: slices(src, out, w, h, Math.max(1, h / 30), d + Math.abs(ox) / 6, 3, true); shiftInPlace(out, w, h, d); break;
            case 15: wave(src, out, w, h, d + Math.abs(oy) / 8, Math.max(8, w / 6), false); break;
            case 16: scanlines(out, w, h, 2); noise(out, w, h, 40, 16); break;
            case 17: pixelate(src, out, w, h, x, y, r, d); shiftInPlace(out, w, h, d); break;
            case 18: invertCircle(out, w, h, x, y, r); break;
            case 19: mirror(src, out, w, h, y, false); break;
            case 20: shift(src, out, w, h, d + ox / 6, d + oy / 6, -d - ox / 6, -d - oy / 6); break;
            case 21: swap(out, w, h, 0, y - h / 8, w, y + h / 8, false); break;
            case 22: slices(src, out, w, h, Math.max(1, h / 60), d * 2 + Math.abs(ox) / 3, 22, true); break;
            // A radius of max(w, h) from the centre reaches every corner, so the whole frame is
            // pixelated. The block size grows from 2 at the left edge to 21 at the right.
            case 23: pixelate(src, out, w, h, w / 2, h / 2, Math.max(w, h), 2 + x * 20 / Math.max(1, w)); break;
            case 24: scanlines(out, w, h, 2 + y * 6 / Math.max(1, h)); break;
            // The second pass reads a copy of out, so it bends the already waved picture instead
            // of reading pixels it has just overwritten.
            case 25: wave(src, out, w, h, d + Math.abs(ox) / 8, Math.max(8, h / 5), true); wave(out.clone(), out, w, h, d, Math.max(8, w / 5), false); break;
            case 26: posterize(out, w, h, w / 2, h / 2, Math.max(w, h), 2 + x * 6 / Math.max(1, w)); break;
            case 27: invert(out, w, h, x, 0, w, h); break;
            case 28: slices(src, out, w, h, Math.max(1, w / 16), d + Math.abs(oy) / 5, 28, false); shiftInPlace(out, w, h, d); break;
            case 29: shiftInPlace(out, w, h, d); scanlines(out, w, h, 3); break;
            case 30: move(src, out, w, h, x - r / 2, y - r / 4, r, r / 2, -d * 3, 0); noise(out, w, h, 25, 30); break;
            case 31: mirror(src, out, w, h, x, true); shiftInPlace(out, w, h, d); break;
            // slices needs a source that does not change while it writes, so it reads a copy of
            // the posterized pixels.
            case 32: posterize(out, w, h, w / 2, h / 2, Math.max(w, h), 3); slices(out.clone(), out, w, h, Math.max(1, h / 24), d * 2, 32, true); break;
            // The pixelated circle's radius grows with the touch row, from d near the top to
            // almost 2r at the bottom.
            case 33: pixelate(src, out, w, h, x, y, Math.max(d, y * r * 2 / Math.max(1, h)), d * 2); invert(out, w, h, 0, y - h / 20, w, y + h / 20); break;
            default: break;
        }
        // The caller's bitmap is overwritten and returned; no new bitmap is made.
        frame.setPixels(out, 0, w, 0, 0, w, h);
        return frame;
    }

    /**
     * The coordinates are clamped to the frame, so a read past an edge repeats the nearest edge
     * pixel; at(-3, 5) returns the pixel at (0, 5).
     */
    private static int at(int[] p, int w, int h, int x, int y) {
        return p[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    /** Red taken from (x - rdx, y - rdy), blue from (x - bdx, y - bdy); green and alpha stay. */
    private static void shift(int[] src, int[] out, int w, int h, int rdx, int rdy, int bdx, int bdy) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                int red = at(src, w, h, x - rdx, y - rdy) & 0x00ff0000;
                int blue = at(src, w, h, x - bdx, y - bdy) & 0x000000ff;
                // The mask keeps alpha and green from the pixel itself. With rdx = 36 the red
                // layer appears 36 pixels further right.
                out[y * w + x] = (p & 0xff00ff00) | red | blue;
            }
        }
    }

    private static void shiftInPlace(int[] out, int w, int h, int d) {
        // shift reads neighbours, so it needs a copy as its source; reading out while writing to
        // it would pick up pixels that are already shifted.
        shift(out.clone(), out, w, h, d, 0, -d, 0);
    }

    /** Bands of size thickness moved sideways (or up and down) by a fixed pseudo-random offset. */
    private static void slices(int[] src, int[] out, int w, int h, int thickness, int max, int seed, boolean rows) {
        // The + 1 covers a partial last band. h = 100 with thickness 5 gives 21 bands, and the
        // last one is empty because from = to = 100.
        int bands = (rows ? h : w) / thickness + 1;
        for (int band = 0; band < bands; band++) {
            // The offset depends only on band and seed, so an effect gives the same bands on every
            // frame; int overflow in the products only scrambles the value.
            int hash = (band * 73856093) ^ (seed * 19349663);
            // floorMod keeps the remainder non-negative even for a negative hash, so the offset
            // lies in [-max, max]; max = 0 gives offset 0.
            int offset = Math.floorMod(hash, 2 * max + 1) - max;
            if (Math.floorMod(hash >> 4, 3) == 0) {
                offset = 0;
            }
            int from = band * thickness;
            int to = Math.min(rows ? h : w, from + thickness);
            for (int i = from; i < to; i++) {
                if (rows) {
                    for (int x = 0; x < w; x++) {
                        out[i * w + x] = at(src, w, h, x - offset, i);
                    }
                } else {
                    for (int y = 0; y < h; y++) {
                        out[y * w + i] = at(src, w, h, i, y - offset);
                    }
                }
            }
        }
    }

    /** Square blocks of the given size inside the circle around (cx, cy). */
    private static void pixelate(int[] src, int[] out, int w, int h, int cx, int cy, int radius, int block) {
        block = Math.max(2, block);
        long r2 = (long) radius * radius;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy <= r2) {
                    // Each pixel copies the top-left pixel of its block: with block 4, (7, 10)
                    // reads (4, 8). That corner never lies past the pixel, so no clamping is
                    // needed.
                    out[y * w + x] = src[(y - y % block) * w + (x - x % block)];
                }
            }
        }
    }

    private static void wave(int[] src, int[] out, int w, int h, int amplitude, int period, boolean rows) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (rows) {
                    // Rows shift sideways by a sine of the row index; with period 8, row 2 moves
                    // by the full amplitude. Every caller passes a period of at least 8, so the
                    // division is never by zero.
                    int dx = (int) Math.round(amplitude * Math.sin(2 * Math.PI * y / period));
                    out[y * w + x] = at(src, w, h, x - dx, y);
                } else {
                    int dy = (int) Math.round(amplitude * Math.sin(2 * Math.PI * x / period));
                    out[y * w + x] = at(src, w, h, x, y - dy);
                }
            }
        }
    }

    /** The side before the line at, seen in a mirror, replaces the side after it. */
    private static void mirror(int[] src, int[] out, int w, int h, int at, boolean vertical) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only pixels past the line are replaced. With at = 100, x = 150 reads x = 50,
                // while x = 250 would read -50, which at clamps to column 0.
                if (vertical && x > at) {
                    out[y * w + x] = at(src, w, h, 2 * at - x, y);
                } else if (!vertical && y > at) {
                    out[y * w + x] = at(src, w, h, x, 2 * at - y);
                }
            }
        }
    }

    private static void invert(int[] out, int w, int h, int left, int top, int right, int bottom) {
        // The bounds are clipped to the frame, so a band that reaches past an edge is simply
        // trimmed; right and bottom are exclusive.
        for (int y = Math.max(0, top); y < Math.min(h, bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(w, right); x++) {
                // XOR with 0x00ffffff turns each colour channel c into 255 - c and leaves alpha;
                // applying it twice restores the pixel.
                out[y * w + x] ^= 0x00ffffff;
            }
        }
    }

    private static void invertCircle(int[] out, int w, int h, int cx, int cy, int radius) {
        long r2 = (long) radius * radius;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy <= r2) {
                    out[y * w + x] ^= 0x00ffffff;
                }
            }
        }
    }

    /** Swaps red and blue (or red and green) inside the rectangle. */
    private static void swap(int[] out, int w, int h, int left, int top, int right, int bottom, boolean redBlue) {
        for (int y = Math.max(0, top); y < Math.min(h, bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(w, right); x++) {
                int p = out[y * w + x];
                int red = (p >> 16) & 0xff, green = (p >> 8) & 0xff, blue = p & 0xff;
                // The red-blue mode keeps alpha and green and exchanges the other two. The other
                // mode keeps alpha and blue, moving green into red and red into green.
                out[y * w + x] = redBlue
                        ? (p & 0xff00ff00) | (blue << 16) | red
                        : (p & 0xff0000ff) | (green << 16) | (red << 8);
            }
        }
    }

    private static void scanlines(int[] out, int w, int h, int gap) {
        // A gap of 0 would loop forever and a gap of 1 would darken every row, so the minimum is
        // 2.
        gap = Math.max(2, gap);
        for (int y = 0; y < h; y += gap) {
            for (int x = 0; x < w; x++) {
                int p = out[y * w + x];
                // Shifting right halves each channel, and the mask drops bits that slid in from
                // the channel above. For example, 0xffc86420 becomes 0xff643210, with channels
                // 200, 100, 32 turning into 100, 50, 16.
                out[y * w + x] = (p & 0xff000000) | ((p >> 1) & 0x007f7f7f);
            }
        }
    }

    private static void noise(int[] out, int w, int h, int amount, int seed) {
        for (int i = 0; i < out.length; i++) {
            // The unsigned shift clears the sign bit, so the remainder below is never negative and
            // n stays in [-amount, amount]. The pattern depends only on index and seed, so it is
            // the same on every frame.
            int hash = (i * 1103515245 + seed * 12345) >>> 8;
            int n = hash % (2 * amount + 1) - amount;
            int p = out[i];
            int red = clamp(((p >> 16) & 0xff) + n), green = clamp(((p >> 8) & 0xff) + n), blue = clamp((p & 0xff) + n);
            out[i] = (p & 0xff000000) | (red << 16) | (green << 8) | blue;
        }
    }

    /** Reduces each channel to the given number of levels inside the circle around (cx, cy). */
    private static void posterize(int[] out, int w, int h, int cx, int cy, int radius, int levels) {
        levels = Math.max(2, levels);
        // step is the distance between levels: 4 levels give 85, and a channel of 100 rounds to
        // (100 + 42) / 85 * 85 = 85.
        int step = 255 / (levels - 1);
        long r2 = (long) radius * radius;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long dx = x - cx, dy = y - cy;
                if (dx * dx + dy * dy <= r2) {
                    int p = out[y * w + x];
                    int red = (((p >> 16) & 0xff) + step / 2) / step * step;
                    int green = (((p >> 8) & 0xff) + step / 2) / step * step;
                    int blue = ((p & 0xff) + step / 2) / step * step;
                    // clamp matters for high level counts: 20 levels give a step of 13, and 255
                    // would round up to 260.
                    out[y * w + x] = (p & 0xff000000) | (clamp(red) << 16) | (clamp(green) << 8) | clamp(blue);
                }
            }
        }
    }

    /** Copies the rectangle at (left, top) of the given size, moved by (dx, dy). */
    private static void move(int[] src, int[] out, int w, int h, int left, int top, int width, int height, int dx, int dy) {
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                int tx = x + dx, ty = y + dy;
                // Targets outside the frame are skipped, while source reads past an edge are
                // clamped by at. Effects 12 and 30 move an r by r/2 box, centred on the touch, 3d
                // pixels right or left.
                if (tx >= 0 && tx < w && ty >= 0 && ty < h) {
                    out[ty * w + tx] = at(src, w, h, x, y);
                }
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
