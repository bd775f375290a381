/*
 * Click handler that closes the cut-out screen by finishing it; nothing is saved or returned here.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;

public final class CutOutCloseListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public void onClick(View view) {
        this.activity.finish();
    }

    public CutOutCloseListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
