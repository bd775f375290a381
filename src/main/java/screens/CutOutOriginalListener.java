package screens;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;

/**
 * Compare: a tap shows the original photo in place of the cut-out, the next tap the cut-out again.
 */
public final class CutOutOriginalListener implements View.OnClickListener {
    public final CutOutActivity activity;
    private boolean showingOriginal;

    public CutOutOriginalListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Before a result exists the tap is ignored and the toggle state stays put.
        if (activity.resultBitmap == null) {
            return;
        }
        showingOriginal = !showingOriginal;
        activity.resultImageView.setImageBitmap(showingOriginal ? activity.sourceBitmap : activity.resultBitmap);
    }
}
