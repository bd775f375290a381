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
        ProfileActivity a = activity;
        switch (kind) {
            case 0:
                ViewUtils.setProgressText("", progress, a.brightLabel);
                break;
            case 1:
                ViewUtils.setProgressText("", progress, a.contrastLabel);
                break;
            case 2:
                ViewUtils.setProgressText("", progress, a.saturationLabel);
                break;
            default:
                ViewUtils.setProgressText("", progress, a.colorLabel);
                a.profileImage.setColorFilter(ColorFilters.adjustHue(progress - 100));
                return;
        }
        a.coverImage.setColorFilter(ColorFilters.adjust(a.brightSeekBar.getProgress() - 100, a.contrastSeekBar.getProgress() - 100, a.saturationSeekBar.getProgress() - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
