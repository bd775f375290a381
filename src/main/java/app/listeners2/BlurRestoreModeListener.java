/*
 * Mirror of the erase-mode handler: it highlights the blur icon, dims the original and extra icons
 * by theme, sets blurMode, and gives the shared blur view the blurred bitmap as its brush before
 * redrawing. Both handlers write the same static blurView fields, so whichever ran last decides
 * what the brush paints.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;

import util.ViewUtils;
import state.AppState;

public final class BlurRestoreModeListener implements View.OnClickListener {
    public final BlurActivity activity;

    public void onClick(View view) {
        if (AppState.darkTheme) {
            ViewUtils.tintIcon(this.activity, R.color.iconColor, this.activity.originalIcon);
            ViewUtils.tintIcon(this.activity, R.color.mainColor, this.activity.blurIcon);
            ViewUtils.tintIcon(this.activity, R.color.iconColor, this.activity.extraIcon);
        } else {
            ViewUtils.tintIcon(this.activity, R.color.iconColorLight, this.activity.originalIcon);
            ViewUtils.tintIcon(this.activity, R.color.mainColor, this.activity.blurIcon);
            ViewUtils.tintIcon(this.activity, R.color.iconColorLight, this.activity.extraIcon);
        }
        this.activity.blurMode = true;
        BlurActivity.blurView.mode = 0;
        // Only the brush source differs from the erase handler; mode is reset to 0 in both.
        BlurActivity.blurView.brushBitmap = BlurActivity.blurredBitmap;
        // Refreshes matrixValues from the matrix before the redraw, as the erase handler does.
        BlurActivity.blurView.matrix.getValues(BlurActivity.blurView.matrixValues);
        BlurActivity.blurView.refresh();
    }

    public BlurRestoreModeListener(BlurActivity blurActivity) {
        this.activity = blurActivity;
    }
}
