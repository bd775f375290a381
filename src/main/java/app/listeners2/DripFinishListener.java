/*
 * Click handler that closes the drip screen by finishing its activity.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.DripActivity;

public final class DripFinishListener implements View.OnClickListener {

    public final DripActivity activity;

    public DripFinishListener(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
