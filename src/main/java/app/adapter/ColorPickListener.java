/*
 * Called after the holder updates selectedPosition and before the list is redrawn.
 */
package app.adapter;

/**
 * Receives a colour picked in the swatch list of EditorToolAdapter.
 */
public interface ColorPickListener {
    void onColorPicked(int position, SwatchColor item);
}
