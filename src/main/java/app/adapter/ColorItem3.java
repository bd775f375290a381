package app.adapter;

/**
 * Immutable holder for one color int, handed to ColorSelectListener on a tap.
 */
public final class ColorItem3 {

    public final int color;

    public ColorItem3(int color) {
        this.color = color;
    }
}
