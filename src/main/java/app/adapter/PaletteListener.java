package app.adapter;

/**
 * Marks the screen behind a PaletteColorAdapter (the portrait screen).
 */
public interface PaletteListener {
}
