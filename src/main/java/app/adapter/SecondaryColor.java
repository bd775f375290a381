/*
 * Wraps one colour int in an object; the value is fixed once constructed.
 */
package app.adapter;

/**
 * Immutable holder for one colour int, read by PaletteColorHolder at a palette position.
 */
public final class SecondaryColor {

    public final int color;

    public SecondaryColor(int c){
        color = c;
    }

}
