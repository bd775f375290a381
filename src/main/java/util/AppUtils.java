/*
 * Two static helpers with no shared state: a fixed-radius box blur for the mosaic tool and a jump
 * to this app's page in the system settings.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.R;

import imaging.BoxBlur;

/**
 * The mosaic tool's blur and the way to the app's settings page.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The mosaic tool's blurred copy of a photo (a new bitmap, strongest blur). */
    public static Bitmap mosaicBlur(Bitmap bitmap) {
        return BoxBlur.blur(bitmap, 25f);
    }

    /**
     * A permission was denied for good: the app's settings page is opened so the user can grant
     * it there.
     */
    public static void openAppSettings(Activity activity) {
        // The toast is shown first, so the message explains the settings screen that then replaces
        // the app.
        Toast.makeText(activity, activity.getString(R.string.permission_settings), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app makes the details screen open for this app and not some
        // other one.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
