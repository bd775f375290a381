/*
 * Makes the close button act exactly like the system back key by calling the activity's
 * onBackPressed.
 */
package app.listeners2;

import android.app.Activity;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;

/**
 * Close button of the Prisma and Frame screens: routed through onBackPressed, so both behave alike.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    /**
     * There are two constructors so that only these two screens can be passed in. Both store the
     * screen as a plain Activity.
     */
    public CloseClickListener(PrismaActivity activity) {
        this.activity = activity;
    }

    public CloseClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
