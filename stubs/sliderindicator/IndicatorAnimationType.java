package sliderindicator;

// Stand-in for the image slider library (not served): how the page indicator moves. WORM
// stretches the current dot into a pill.
public enum IndicatorAnimationType {
    /**
     * This is the only value here, whereas the library offers several other indicator animations.
     */
    WORM
}
