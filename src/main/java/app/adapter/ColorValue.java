package app.adapter;

/**
 * Immutable wrapper around a single colour int.
 */
public final class ColorValue {

    public final int color;

    public ColorValue(int color) {
        this.color = color;
    }
}
