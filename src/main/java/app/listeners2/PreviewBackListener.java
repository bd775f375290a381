/*
 * Click handler that sends the preview screen's back button through the activity's own
 * onBackPressed, so it acts like the system back key.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PreviewActivity;

public final class PreviewBackListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public void onClick(View view) {
        this.activity.onBackPressed();
    }

    public PreviewBackListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
