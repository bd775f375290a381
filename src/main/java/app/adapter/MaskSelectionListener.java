/*
 * Single-method callback that receives the MaskItem a shape-list row passes on when tapped.
 */
package app.adapter;

/**
 * Receives the shape picked in SplashMaskAdapter.
 */
public interface MaskSelectionListener {
    void onMaskSelected(MaskItem item);
}
