/*
 * Static helpers only; the private constructor stops instances from being made. Banners use the
 * anchored adaptive size worked out from the screen width in dp.
 */
package adsupport;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Ad requests and the banner size.
 */
public final class AdRequests {

    private AdRequests() {
    }

    /**
     * An AdMob request. nonPersonalized is the consent outcome; the linked SDK takes no
     * network extras, so the request is the same either way.
     */
    public static AdRequest create(Activity activity, boolean nonPersonalized) {
        return new AdRequest.Builder().build();
    }

    public static AdManagerAdRequest adManagerRequest() {
        return new AdManagerAdRequest.Builder().build();
    }

    /** Adaptive banner as wide as the screen. */
    public static AdSize bannerSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp, and the cast truncates the result; for example 1080
        // px at density 2.625 gives 411 dp.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        // The SDK chooses the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
    }
}
