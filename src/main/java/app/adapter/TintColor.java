package app.adapter;

/**
 * Immutable colour int. ColorViewHolder3 pairs it with the ColorValue2 at the same position.
 */
public final class TintColor {

    public final int color;

    public TintColor(int c){
        color = c;
    }

}
