/*
 * Immutable pair of a ring index and a mask drawable id, read by the template code.
 */
package template;

/**
 * Gives one ring of a layout template a mask shape (a drawable id from LayoutFactory.maskIds).
 */
public final class MaskEntry {
    public final int ringIndex;
    public final int maskId;

    public MaskEntry(int ringIndex, int maskId) {
        this.ringIndex = ringIndex;
        this.maskId = maskId;
    }
}
