/*
 * Passes the activity's editBitmap through the static EraserBgActivity.cachedBitmap rather than
 * the intent. It tags the launch with openFrom set to openFromRemoveBg and uses request code 1024.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

/**
 * Opens the eraser screen on the current cut-out and waits for its result.
 */
public final class RemoveBgEraserListener implements View.OnClickListener {

    public final RemoveBgActivity activity;

    public RemoveBgEraserListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EraserBgActivity.cachedBitmap = activity.editBitmap;
        Intent intent = new Intent(activity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromRemoveBg");
        activity.startActivityForResult(intent, 1024);
    }
}
