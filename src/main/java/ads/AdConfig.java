/*
 * Bundles four ad unit id strings, an enabled flag and the owning Activity into a mutable holder;
 * only the Activity is fixed at construction.
 */
package ads;

import android.app.Activity;

/**
 * Holds ad configuration for an activity.
 */
public final class AdConfig {
    public String interstitialAdUnitId = "";
    public String rewardedAdUnitId = "";
    public String bannerAdUnitId = "";
    public String appOpenAdUnitId = "";
    public boolean enabled = true;
    public final Activity activity;

    public AdConfig(Activity activity) {
        this.activity = activity;
    }
}
