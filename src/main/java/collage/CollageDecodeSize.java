package collage;

/**
 * The collage decode limit: the longest edge a photo is decoded to when count photos share one
 * collage.
 */
public final class CollageDecodeSize {
    public static int maxEdge(int count) {
        return Math.max(512, (int) (2048 / Math.ceil(Math.sqrt(count))));
    }
}
