/*
 * Click handler that starts EditorTask in mode 1 on the cut-out activity with no arguments. Right
 * after starting it, the handler asks the activity's helper to show an ad.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;

public final class CutOutTaskListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        new EditorTask(cutOutActivity, 1).execute(new Void[0]);
        cutOutActivity.appHelper.showAd();
    }

    public CutOutTaskListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
