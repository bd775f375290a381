package androidx.work;

/**
 * The app's collage decode limit (the minifier put it in this package): the longest edge a photo
 * is decoded to when count photos share one collage.
 */
public final class w_2 {
    public static int c(int count) {
        return Math.max(512, (int) (2048 / Math.ceil(Math.sqrt(count))));
    }
}
