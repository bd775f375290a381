/*
 * Has a single callback; the argument is a row index counted from 0.
 */
package app.adapter;

/**
 * Receives the newly selected tool position, after the old and new rows have been notified.
 */
public interface ToolPositionListener {

    void onPositionSelected(int position);
}
