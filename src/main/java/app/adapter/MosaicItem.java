/*
 * Immutable picker entry whose type chooses the effect built when its cell is tapped.
 */
package app.adapter;

public final class MosaicItem {

    public final int type;
    public final int order;
    public final String label;

    public MosaicItem(final int order, final int type, final String label)
    {
        this.type = type;
        this.order = order;
        this.label = label;
    }
}
