package app.adapter;

/**
 * Receives the newly selected tool position, after the old and new rows have been notified.
 */
public interface PositionListener2 {

    void onPositionSelected(int position);
}
