/*
 * Feeds seek bar progress into the motion screen's rotation, size or opacity, as chosen by the
 * constructor's mode. After each change it updates the matching label and calls
 * activity.refresh(0, 0), so the view redraws with the new value.
 */
package app.listeners2;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;

import util.ViewUtils;

public final class MotionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final MotionActivity activity;


    public MotionSeekBarListener(MotionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                ViewUtils.setProgressText("", progress, activity.rotationLabel);
                // Progress is read as degrees and stored in radians, so 90 becomes about 1.571.
                activity.rotation = Math.toRadians(progress);
                activity.refresh(0, 0);
                return;
            }
            case 1: {
                activity.size = progress;
                if (activity.size < 0)
                    activity.size = 0;
                ViewUtils.setProgressText("", progress, activity.sizeLabel);
                activity.refresh(0, 0);
                return;
            }
            default: {
                // Progress is a percentage mapped to 0 to 255 with integer division: 50 gives
                // 12750 / 100 = 127, and 100 gives 255. Negative results clamp to 0.
                activity.opacity = progress * 255 / 100;
                if (activity.opacity < 0) {
                    activity.opacity = 0;
                }
                ViewUtils.setProgressText("", progress, activity.opacityLabel);
                activity.refresh(0, 0);
            }
        }
    }
}
