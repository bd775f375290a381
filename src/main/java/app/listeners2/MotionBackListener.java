/*
 * Click handler that forwards a tap to the motion activity's back-press handling.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;

public final class MotionBackListener implements View.OnClickListener {

    public final MotionActivity activity;

    public MotionBackListener(MotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}
