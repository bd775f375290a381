/*
 * Callback contract that passes a tapped list position to whoever implements it.
 */
package app.adapter;

/**
 * Receives the position tapped in a style/frame list (ProductAdapter and the like).
 */
public interface FrameSelectListener {
    void onItemSelected(int position);
}
