/*
 * Click listener that steps the cut-out screen's static mode and decodes the matching backdrop
 * into its transparent image view, sized to the screen width and view height.
 */
package screens;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;

import imaging.BitmapUtils;

/**
 * Each tap moves currentMode one step around 1 to 6 and shows that mode's backdrop behind the
 * cut-out: 2 tbg1, 3 tbg, 4 tbg3, 5 tbg4, 6 tbg5, 1 tbg2 (as the eraser's BackgroundCycleListener).
 */
public final class CutOutBackgroundListener implements View.OnClickListener {
    /**
     * Indexed by mode minus 1, so mode 1 is the first entry.
     */
    private static final int[] BACKGROUNDS = {R.drawable.tbg2, R.drawable.tbg1, R.drawable.tbg, R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5};
    public final CutOutActivity activity;

    public CutOutBackgroundListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Wraps 6 to 1 and 3 to 4; a starting value of 0 becomes 1. The field is static, so every
        // instance shares it.
        CutOutActivity.currentMode = CutOutActivity.currentMode % 6 + 1;
        int resId = BACKGROUNDS[CutOutActivity.currentMode - 1];
        activity.transparentImageView.setImageBitmap(null);
        activity.transparentImageView.setImageBitmap(BitmapUtils.decodeSampled(activity, resId, activity.screenWidth, activity.viewHeight));
        BitmapUtils.release(resId, activity);
    }
}
