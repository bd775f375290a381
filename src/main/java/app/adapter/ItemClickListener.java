/*
 * Callback receiving the StripColor source and the tapped position of an item.
 */
package app.adapter;

public interface ItemClickListener {
    void onItemClick(StripColor source, int position);
}
