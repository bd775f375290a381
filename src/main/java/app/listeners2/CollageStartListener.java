/*
 * On click, renders the current collage view into the activity's collageBitmap, starts a
 * CollageSaveTask for that activity, and then shows an ad through the activity's ad manager.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

public final class CollageStartListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageStartListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.collageBitmap = activity.collageView.createBitmap();

        (new CollageSaveTask(activity)).execute(new Void[0]);
        activity.adManager.showAd();

    }
}
