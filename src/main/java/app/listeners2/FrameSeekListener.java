/*
 * Each bar shows its raw progress in its label. Before building a colour filter, it subtracts 100
 * to get a signed offset.
 */
package app.listeners2;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;

import filters.ColorFilters;
import util.ViewUtils;

/**
 * The four sliders of the Frame screen: 0 brightness, 1 contrast, 2 saturation of the photo, and 3
 * the colour (hue) of the frame. Every bar is centred on 100, which changes nothing.
 */
public final class FrameSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameActivity activity;
    public final int kind;

    public FrameSeekListener(FrameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FrameActivity a = activity;
        switch (kind) {
            case 0:
                ViewUtils.setProgressText("", progress, a.tvBright);
                break;
            case 1:
                ViewUtils.setProgressText("", progress, a.tvContor);
                break;
            case 2:
                ViewUtils.setProgressText("", progress, a.tvSaturation);
                break;
            default:
                ViewUtils.setProgressText("", progress, a.tvColor);
                // The hue bar filters ivProfile alone and returns, so the photo's filter is not
                // rebuilt; progress 130 gives a hue shift of 30.
                a.ivProfile.setColorFilter(ColorFilters.adjustHue(progress - 100));
                return;
        }
        // All three photo bars are read on every change, so moving one keeps the others' values;
        // brightness 120, contrast 100 and saturation 80 give offsets 20, 0 and -20.
        a.ivCover.setColorFilter(ColorFilters.adjust(a.sbBright.getProgress() - 100, a.sbContor.getProgress() - 100, a.sbSaturation.getProgress() - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
