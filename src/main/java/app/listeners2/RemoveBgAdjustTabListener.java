/*
 * Handles a click on the adjust tab of the background-removal screen. It hides the style panel,
 * reveals the adjust panel through the activity's revealView, and recolours both tab icons and
 * labels. It does the same steps as the background-tab listener, with the panels and colours
 * swapped, so clicking the two tabs in turn switches between the panels.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

/**
 * Switches the panel from style to adjust operations and swaps the highlight colours of the two
 * tabs.
 */
public final class RemoveBgAdjustTabListener implements View.OnClickListener {
    public final RemoveBgActivity activity;

    public RemoveBgAdjustTabListener(RemoveBgActivity removeBgActivity) {
        this.activity = removeBgActivity;
    }

    @Override
    public void onClick(final View view) {
        // The style panel is hidden before the adjust panel is revealed, so at most one of the two
        // panels is left visible.
        activity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
        activity.revealView(activity.findViewById(R.id.llAdjustOps));
        // The set tab is tinted mainColor and the bg tab tabColor, the reverse of what the
        // background-tab listener applies.
        activity.setImageView.setColorFilter(activity.getResources().getColor(R.color.mainColor));
        activity.setLabel.setTextColor(activity.getResources().getColor(R.color.mainColor));
        activity.bgImageView.setColorFilter(activity.getResources().getColor(R.color.tabColor));
        activity.bgLabel.setTextColor(activity.getResources().getColor(R.color.tabColor));
    }
}
