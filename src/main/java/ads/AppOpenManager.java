package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adsupport.AdCallback;
import util.CommonHelpers;

public final class AppOpenManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAppOpenAd = false;
    public boolean isShowingAppOpenAd = false;
    public long appOpenAdLoadTimestamp = 0L;

    public final boolean isAppOpenAdAvailable() {
        // Available only while an ad is held and the CommonHelpers.now() reading has moved less than 14400000
        // since the ad loaded.
        return appOpenAd != null && CommonHelpers.now() - appOpenAdLoadTimestamp < 14400000L;
    }

    public final void loadAd(Context context, String adUnitId) {
        // Skips when a load is in flight or a fresh ad exists. PrimaryAppOpenLoadCallback clears
        // isLoadingAppOpenAd on both success and failure.
        if (!isLoadingAppOpenAd && !isAppOpenAdAvailable()) {
            isLoadingAppOpenAd = true;
            AppOpenAd.load(context, adUnitId, new AdManagerAdRequest.Builder().build(), 1, new PrimaryAppOpenLoadCallback(this));
        }
    }

    /** Splash: starts the load and lets the splash go on at once; the ad is shown later. */
    public final void loadAd(Context context, String adUnitId, AdCallback onStarted) {
        loadAd(context, adUnitId);
        onStarted.onComplete();
    }

    public final void showAdIfAvailable(Activity activity, String adUnitId, AdCallback closeListener) {
        // The ad being shown calls only its own caller's listener on close, so this one goes on.
        if (isShowingAppOpenAd) {
            Log.d("AppOpenAd", "The app open ad is already showing.");
            closeListener.onComplete();
            return;
        }
        if (!isAppOpenAdAvailable()) {
            Log.d("AppOpenAd", "The app open ad is not ready yet.");
            closeListener.onComplete();
            loadAd(activity, adUnitId);
            return;
        }
        Log.d("AppOpenAd", "Will show ad.");
        appOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(this, closeListener, activity, adUnitId, 0));
        // Set before show, so a second call during display is ignored.
        isShowingAppOpenAd = true;
        appOpenAd.show(activity);
    }
}
