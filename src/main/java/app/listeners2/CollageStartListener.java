package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

public final class CollageStartListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageStartListener(CollageActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {

        CollageActivity act1 = activity;
        act1.collageBitmap = act1.collageView.createBitmap();

        (new CollageSaveTask(act1)).execute(new Void[0]);
        // The ad is shown right away, while the save task may still be running.
        act1.adManager.showAd();

    }
}
