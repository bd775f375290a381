package collage;

/**
 * The photos of one layout, in ring order. primaryIndex is the main photo (the blurred
 * background comes from it).
 */
public final class LayerList {
    public final ImageLayer[] rings;
    public int primaryIndex;

    public LayerList(ImageLayer[] rings) {
        this.rings = rings;
    }
}
