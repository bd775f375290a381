/*
 * Click handler that forwards a tap to the Pix activity's back-press handling.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

public final class PixBackListener implements View.OnClickListener {

    public final PixActivity activity;

    public PixBackListener(PixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
