/*
 * On back click, runs the share screen's back handling through onBackPressed and then asks
 * adHelper to show an ad.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

public final class ShareBackClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareBackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
        activity.adHelper.showAd();
    }
}
