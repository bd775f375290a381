/*
 * One instance serves one permission request. kind is used only to tell the requests apart in the
 * log.
 */
package app.listeners2;

import android.util.Log;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

/**
 * Dexter could not run a permission request of Home (kind 0 media images, 1 storage, 2 camera):
 * the error is logged and the user asked to try again.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final HomeActivity activity;
    public final int kind;

    public PermissionErrorListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onError(DexterError error) {
        Log.e("HomeActivity", "permission request " + kind + " failed: " + error);
        // The toast uses the activity's string resource and shows over Home. No new request is
        // started here, so the user must start it again.
        Toast.makeText(activity, activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }
}
