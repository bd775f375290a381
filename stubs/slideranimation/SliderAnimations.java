package slideranimation;

// Stand-in for the image slider library (not served): how pages change. DEPTHTRANSFORMATION
// brings the next page in from behind (growing and fading in).
public enum SliderAnimations {
    /**
     * This is the only value here, whereas the library's enum offers many other page
     * transformations.
     */
    DEPTHTRANSFORMATION
}
