/*
 * Finds the subject by keying out the border colour instead of with ML Kit's trained model, so
 * subject pixels that touch the border and lie within TOLERANCE of its colour on every channel,
 * alpha included, are removed with the background; it also lacks ML Kit's stop().
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.Arrays;

// Stand-in for Huawei ML Kit (not served): segments a frame by keying out its border colour.
// The background is the region of pixels close to the median colour of the image border that is
// connected to the border; everything else is the subject, kept with its own pixels. A missing,
// recycled or empty frame, or one with no subject left, fails.
public final class MLImageSegmentationAnalyzer {
    /** Largest difference per channel (0-255) that still counts as the border colour. */
    static final int TOLERANCE = 40;

    /**
     * The setting is ignored here, so every analyzer type gives the same cut-out, unlike ML Kit.
     */
    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    /** The result is computed at once; the task's listeners are called on the main looper. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame == null ? null : frame.getPreviewBitmap();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Task.forException(new IllegalArgumentException("The frame holds no image"));
        }
        Bitmap foreground = cutOut(bitmap);
        if (foreground == null) {
            return Task.forException(new IllegalStateException("No subject found in the frame"));
        }
        return Task.forResult(new MLImageSegmentation(foreground));
    }

    static Bitmap cutOut(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int key = borderMedian(pixels, w, h);

        // Flood fill from every border pixel that matches the key colour.
        boolean[] background = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        for (int x = 0; x < w; x++) {
            tail = seed(pixels, background, queue, tail, x, key);
            tail = seed(pixels, background, queue, tail, (h - 1) * w + x, key);
        }
        for (int y = 1; y < h - 1; y++) {
            tail = seed(pixels, background, queue, tail, y * w, key);
            tail = seed(pixels, background, queue, tail, y * w + w - 1, key);
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % w;
            int y = i / w;
            if (x > 0) tail = seed(pixels, background, queue, tail, i - 1, key);
            if (x < w - 1) tail = seed(pixels, background, queue, tail, i + 1, key);
            if (y > 0) tail = seed(pixels, background, queue, tail, i - w, key);
            if (y < h - 1) tail = seed(pixels, background, queue, tail, i + w, key);
        }
        if (tail == w * h) {
            return null;
        }
        for (int i = 0; i < pixels.length; i++) {
            if (background[i]) {
                pixels[i] = 0;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static int seed(int[] pixels, boolean[] background, int[] queue, int tail, int i, int key) {
        if (!background[i] && matches(pixels[i], key)) {
            background[i] = true;
            queue[tail++] = i;
        }
        return tail;
    }

    private static boolean matches(int color, int key) {
        for (int shift = 0; shift <= 24; shift += 8) {
            if (Math.abs(((color >>> shift) & 0xFF) - ((key >>> shift) & 0xFF)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    private static int borderMedian(int[] pixels, int w, int h) {
        int count = h == 1 ? w : w == 1 ? h : 2 * w + 2 * (h - 2);
        int[][] channels = new int[4][count];
        int n = 0;
        for (int i = 0; i < pixels.length && n < count; i++) {
            int x = i % w;
            int y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                for (int c = 0; c < 4; c++) {
                    channels[c][n] = (pixels[i] >>> (c * 8)) & 0xFF;
                }
                n++;
            }
        }
        int key = 0;
        for (int c = 0; c < 4; c++) {
            Arrays.sort(channels[c], 0, n);
            key |= channels[c][n / 2] << (c * 8);
        }
        return key;
    }
}
