/*
 * Scroll listener that, while the list is dragged or settling, finds the first visible item and
 * has its own TabSelectListener select the matching tab.
 */
package tabs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the category tabs in step with a style list the user scrolls: the tab of the first
 * visible item is selected. A jump made by a tab tap (idle scroll state) is not followed back.
 * kind as in TabSelectListener.
 */
public final class TabScrollSyncListener extends RecyclerView.OnScrollListener {
    public final TabSelectListener tabs;

    public TabScrollSyncListener(Object target, int kind) {
        // Used only for its lookups; it is not registered on the tabs here.
        this.tabs = new TabSelectListener(target, kind);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int first = tabs.layoutManager().findFirstVisibleItemPosition();
        // NO_POSITION is returned when no item is visible, as in an empty list.
        if (first != RecyclerView.NO_POSITION) {
            tabs.selectTabFor(first);
        }
    }
}
