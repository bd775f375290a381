package screens;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;

/**
 * One listener per slider of the Dessy screen: 0 brightness, 1 hardness, 2 second hardness,
 * 3 red, 4 green, 5 blue. The value is kept while dragging; the filter runs when the drag ends.
 */
public final class DessySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DessyActivity activity;
    public final int kind;

    public DessySeekListener(DessyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                // The brightness bar is centred: 100 of 200 leaves the brightness as it is.
                activity.brightValue = progress - 100;
                return;
            case 1:
                activity.hardnessValue = progress;
                return;
            case 2:
                activity.hardnes2Value = progress;
                return;
            case 3:
                activity.redValue = progress;
                return;
            case 4:
                activity.greenValue = progress;
                return;
            default:
                activity.blueValue = progress;
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DessyActivity a = activity;
        DessyActivity.applyFilter(a.brightValue, a.contrastValue, a.redValue, a.greenValue, a.blueValue, a.hardnessValue, a.hardnes2Value, a.filterType, a.sourceBitmap, a.mainImageView, a, a.pixels);
    }
}
