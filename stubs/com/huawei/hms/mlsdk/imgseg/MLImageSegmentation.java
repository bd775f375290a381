/*
 * Only the foreground is kept here; ML Kit's result also offers masks and a grayscale image.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

// Stand-in for Huawei ML Kit (not served): a segmentation result.
public final class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The subject on a transparent background: a new ARGB_8888 bitmap of the input's size. */
    public Bitmap getForeground() {
        return foreground;
    }
}
