/*
 * Switches between the neon screen's style and adjust panels when a tab position is selected,
 * hiding one and revealing the other.
 */
package listeners;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

import app.adapter.ToolPositionListener;
import util.ImageUtils;

/**
 * Neon option tabs: 0 shows the style panel, 1 the adjust panel.
 */
public final class NeonOptionClickListener implements ToolPositionListener {
    public final NeonActivity activity;

    public NeonOptionClickListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        // The other panel is hidden before revealing, so both are never shown; positions other
        // than 0 and 1 change nothing.
        if (position == 0) {
            activity.findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
            ImageUtils.reveal(activity.findViewById(R.id.rlStyle));
        } else if (position == 1) {
            activity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
            ImageUtils.reveal(activity.findViewById(R.id.llAdjustOps));
        }
    }
}
