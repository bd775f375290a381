package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import util.CommonHelpers;

public final class SecondaryAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdmobAppOpenManager owner;

    public SecondaryAppOpenLoadCallback(AdmobAppOpenManager secondaryAppOpenManager) {
        this.owner = secondaryAppOpenManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared on failure too, so the manager is not left marked as loading.
        owner.isLoadingAppOpenAd = false;
        Log.d("AppOpenAd", "onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AdmobAppOpenManager owner = this.owner;
        owner.appOpenAd = ad;
        owner.isLoadingAppOpenAd = false;
        // The load time is recorded together with the ad, from the same CommonHelpers.now() source.
        owner.appOpenAdLoadTimestamp = CommonHelpers.now();
        Log.d("AppOpenAd", "onAdLoaded.");
    }
}
