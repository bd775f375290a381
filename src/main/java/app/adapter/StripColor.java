/*
 * Boxes one colour int for ColorAdapter's list; the value cannot change after construction.
 */
package app.adapter;

/**
 * Immutable holder for one colour int, as produced by Color.parseColor in ColorAdapter.
 */
public final class StripColor {
    public final int color;

    public StripColor(int i) {
        color = i;
    }
}
