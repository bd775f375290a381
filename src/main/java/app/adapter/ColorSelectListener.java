/*
 * Callback for a tap on a color swatch, giving its position and color.
 */
package app.adapter;

public interface ColorSelectListener {

    void onColorSelected(int position, SwatchColor colorItem);
}
