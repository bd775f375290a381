package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import util.CommonHelpers;

public final class PrimaryAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager owner;

    public PrimaryAppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the flag lets AppOpenManager.loadAd start a new request; a previously loaded ad
        // is kept.
        owner.isLoadingAppOpenAd = false;
        Log.d("AppOpenAd", "onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenManager owner = this.owner;
        owner.appOpenAd = ad;
        owner.isLoadingAppOpenAd = false;
        // Stored so that isAppOpenAdAvailable can expire the ad.
        owner.appOpenAdLoadTimestamp = CommonHelpers.now();
        Log.d("AppOpenAd", "onAdLoaded.");
    }
}
