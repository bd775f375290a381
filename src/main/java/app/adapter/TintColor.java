package app.adapter;

/**
 * Immutable colour int. PaletteColorHolder pairs it with the SecondaryColor at the same position.
 */
public final class TintColor {

    public final int color;

    public TintColor(int c){
        color = c;
    }

}
