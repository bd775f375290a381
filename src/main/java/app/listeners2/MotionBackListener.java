package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;

public final class MotionBackListener implements View.OnClickListener {

    public final MotionActivity activity;

    public MotionBackListener(MotionActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

        MotionActivity act1 = activity;


        // Same effect as the system back key, including any handling the activity overrides.
        act1.onBackPressed();

    }
}
