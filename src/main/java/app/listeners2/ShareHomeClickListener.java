/*
 * Returns from the share screen to HomeActivity, finishes the share screen, and then asks adHelper
 * to show an ad.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

public final class ShareHomeClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareHomeClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // If a HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes every activity
        // above it instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.adHelper.showAd();
    }
}
