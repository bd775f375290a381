/*
 * On click, places the motion activity's source bitmap in EraserBgActivity's static cachedBitmap
 * and opens the eraser for a result with request code 1024. The openFrom extra marks the launch as
 * coming from motion.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;

public final class MotionEraserListener implements View.OnClickListener {

    public final MotionActivity activity;

    public MotionEraserListener(MotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EraserBgActivity.cachedBitmap = activity.sourceBitmap;

        Intent intent = new Intent(activity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromMotion");
        activity.startActivityForResult(intent, 1024);
    }
}
