package app.adapter;

/**
 * Immutable holder for one colour int, as produced by Color.parseColor in ColorAdapter.
 */
public final class ColorItem2 {
    public final int color;

    public ColorItem2(int i) {
        color = i;
    }
}
