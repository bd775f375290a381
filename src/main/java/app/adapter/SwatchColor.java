/*
 * Boxes one colour int; the field is final, so a swatch never changes colour.
 */
package app.adapter;

/**
 * Immutable holder for one color int, handed to ColorSelectListener on a tap.
 */
public final class SwatchColor {

    public final int color;

    public SwatchColor(int color) {
        this.color = color;
    }
}
