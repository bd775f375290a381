/*
 * Built on the dialog theme and the rate layout, it wires two buttons. Later only dismisses; rate
 * records the flag, opens the store page for this package through a market: link, then dismisses.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Asks the user to rate the app. "Rate" opens the store page and marks APP_EDITOR/"is_rated_2",
 * so Home and Share stop asking; "Later" just closes it.
 */
public final class RateDialog extends Dialog {
    public final Activity activity;

    public RateDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.btnRateLater).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnRateNow).setOnClickListener(v -> rate());
    }

    private void rate() {
        // The flag is written before the store is launched, so it stays set even when no store app
        // can open; apply saves in the background.
        activity.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit().putBoolean("is_rated_2", true).apply();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app on the device; the app stays marked as rated.
        }
        // Reached after both a successful launch and a caught failure, so the dialog always
        // closes.
        dismiss();
    }
}
