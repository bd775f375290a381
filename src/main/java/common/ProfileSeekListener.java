/*
 * One instance per slider, told apart by kind. Each change writes the value into that slider's
 * label. Kinds 0 to 2 then rebuild a single colour filter for the cover image from all three bars,
 * while kind 3 only retints the profile image.
 */
package common;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;

import filters.ColorFilters;
import util.ViewUtils;

/**
 * The four sliders of the Profile screen: 0 brightness, 1 contrast, 2 saturation of the photo, and
 * 3 the colour (hue) of the frame. Every bar is centred on 100, which changes nothing.
 */
public final class ProfileSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ProfileActivity activity;
    public final int kind;

    public ProfileSeekListener(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                // Empty prefix, so the label shows the bare bar value.
                ViewUtils.setProgressText("", progress, activity.brightLabel);
                break;
            case 1:
                ViewUtils.setProgressText("", progress, activity.contrastLabel);
                break;
            case 2:
                ViewUtils.setProgressText("", progress, activity.saturationLabel);
                break;
            default:
                ViewUtils.setProgressText("", progress, activity.colorLabel);
                // Hue shift is the offset from 100; for example, progress 130 passes 30.
                activity.profileImage.setColorFilter(ColorFilters.adjustHue(progress - 100));
                // Returns early so a hue change leaves the cover image's filter as it is.
                return;
        }
        // Reads all three bars, not just the moved one, so the other two adjustments are kept.
        // Each value is shifted so that 100 gives 0.
        activity.coverImage.setColorFilter(ColorFilters.adjust(activity.brightSeekBar.getProgress() - 100, activity.contrastSeekBar.getProgress() - 100, activity.saturationSeekBar.getProgress() - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
