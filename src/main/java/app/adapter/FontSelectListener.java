/*
 * Called from FontViewHolder only when the adapter's valueFormat is not null.
 */
package app.adapter;

/**
 * Receives a font picked in the font list (a file name under assets/fonts).
 */
public interface FontSelectListener {
    void onFontSelected(String fontName);
}
