/*
 * Callback interface with one method receiving an int position.
 */
package app.adapter;

public interface PositionListener {
    void onPositionChanged(int i);
}
