/*
 * Tab listener that ties one screen's TabLayout to its style list through three per-kind lookups:
 * a layout manager, an ascending array of each category's first position, and a boolean field of
 * the screen used as the syncing flag. Tab taps scroll the list, while selectTabFor maps a
 * position back to a tab and selects it with the flag raised.
 */
package tabs;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

import app.editor.dialog.SquareFragment;

/**
 * Category tabs over a long style list: a tapped tab scrolls the list to the first item of its
 * category (offsets[tab]). TabScrollSyncListener does the reverse while the user
 * scrolls. kind picks the screen: 1 Drip backgrounds, 2 Filter, 3 Frame, 4 Neon, 5 Profile,
 * 6 Remove background, 7 shape dialog. The screen's flag is set while the list selects a tab,
 * so that selection does not scroll the list back.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    /**
     * Cast per kind on every use; a target of the wrong class throws ClassCastException.
     */
    public final Object target;
    /**
     * Any value outside 1 to 6 is treated as the shape dialog.
     */
    public final int kind;

    public TabSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!isSyncing()) {
            // offsets needs an entry for every tab position, or this index throws.
            layoutManager().scrollToPositionWithOffset(offsets()[tab.getPosition()], 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the current tab scrolls back to the start of its category.
        onTabSelected(tab);
    }

    /** Selects the tab whose category holds the given list position. */
    public void selectTabFor(int position) {
        int[] offsets = offsets();
        TabLayout tabs = tabLayout();
        int index = 0;
        // Finds the last category starting at or before position, bounded by both the tab count
        // and the offsets length. With offsets {0, 12, 30}, position 15 gives 1 and position 30
        // gives 2.
        while (index + 1 < tabs.getTabCount() && index + 1 < offsets.length && offsets[index + 1] <= position) {
            index++;
        }
        TabLayout.Tab tab = tabs.getTabAt(index);
        // When the tab is already selected, select is not called and the flag is left alone.
        if (tab != null && tabs.getSelectedTabPosition() != index) {
            // select dispatches onTabSelected synchronously; that call sees the raised flag and
            // leaves the list where the user scrolled it.
            setSyncing(true);
            tab.select();
            // Lowered again so later taps scroll the list.
            setSyncing(false);
        }
    }

    /**
     * Public so the scroll-sync listener can find the first visible item.
     */
    public LinearLayoutManager layoutManager() {
        switch (kind) {
            case 1: return ((DripActivity) target).layoutManager;
            case 2: return ((FilterActivity) target).layoutManager;
            case 3: return ((FrameActivity) target).layoutManager;
            case 4: return ((NeonActivity) target).styleLayoutManager;
            case 5: return ((ProfileActivity) target).styleLayoutManager;
            case 6: return ((RemoveBgActivity) target).layoutManager;
            default: return ((SquareFragment) target).layoutManager;
        }
    }

    private TabLayout tabLayout() {
        switch (kind) {
            case 1: return ((DripActivity) target).bgTabs;
            case 2: return ((FilterActivity) target).tabLayout;
            case 3: return ((FrameActivity) target).tabLayout;
            case 4: return ((NeonActivity) target).bgTabs;
            case 5: return ((ProfileActivity) target).tabLayout;
            case 6: return ((RemoveBgActivity) target).categoryTabLayout;
            default: return ((SquareFragment) target).tabLayout;
        }
    }

    /**
     * Each screen's array must be in ascending order for the walk in selectTabFor.
     */
    private int[] offsets() {
        switch (kind) {
            case 1: return ((DripActivity) target).progressLevels;
            case 2: return ((FilterActivity) target).curveValues;
            case 3: return ((FrameActivity) target).round;
            case 4: return ((NeonActivity) target).blurThresholds;
            case 5: return ((ProfileActivity) target).pageBreaks;
            case 6: return ((RemoveBgActivity) target).ringOffsets;
            default: return ((SquareFragment) target).stepValues;
        }
    }

    private boolean isSyncing() {
        switch (kind) {
            case 1: return ((DripActivity) target).loaded;
            case 2: return ((FilterActivity) target).filtersLoaded;
            case 3: return ((FrameActivity) target).loaded;
            case 4: return ((NeonActivity) target).segmentationDone;
            case 5: return ((ProfileActivity) target).loaded;
            case 6: return ((RemoveBgActivity) target).isProcessing;
            default: return ((SquareFragment) target).flag;
        }
    }

    private void setSyncing(boolean on) {
        switch (kind) {
            case 1: ((DripActivity) target).loaded = on; break;
            case 2: ((FilterActivity) target).filtersLoaded = on; break;
            case 3: ((FrameActivity) target).loaded = on; break;
            case 4: ((NeonActivity) target).segmentationDone = on; break;
            case 5: ((ProfileActivity) target).loaded = on; break;
            case 6: ((RemoveBgActivity) target).isProcessing = on; break;
            default: ((SquareFragment) target).flag = on; break;
        }
    }
}
