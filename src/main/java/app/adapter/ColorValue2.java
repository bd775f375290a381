package app.adapter;

/**
 * Immutable holder for one colour int, read by ColorViewHolder3 at a palette position.
 */
public final class ColorValue2 {

    public final int color;

    public ColorValue2(int c){
        color = c;
    }

}
