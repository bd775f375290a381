package okio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.R;
import imaging.BoxBlur;

/**
 * The app's own helpers (the minifier put them in this package).
 */
public final class t_2 {

    private t_2() {
    }

    /** The mosaic tool's blurred copy of a photo (a new bitmap, strongest blur). */
    public static android.graphics.Bitmap j(android.graphics.Bitmap bitmap) {
        return BoxBlur.blur(bitmap, 25f);
    }

    /**
     * A permission was denied for good: the app's settings page is opened so the user can grant
     * it there.
     */
    public static void v(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.permission_settings), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
