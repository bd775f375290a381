package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adsupport.AdCallback;
import util.CommonHelpers;

/**
 * App-open ad of the "admob" provider; the same life cycle as AppOpenManager (the Ad Manager
 * one): an ad is kept for 4 hours and shown when the app comes to the foreground.
 */
public final class AdmobAppOpenManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAppOpenAd = false;
    public boolean isShowingAppOpenAd = false;
    public long appOpenAdLoadTimestamp = 0L;

    public final boolean isAppOpenAdAvailable() {
        return appOpenAd != null && CommonHelpers.now() - appOpenAdLoadTimestamp < 14400000L;
    }

    public final void loadAd(Context context, String adUnitId) {
        if (!isLoadingAppOpenAd && !isAppOpenAdAvailable()) {
            isLoadingAppOpenAd = true;
            AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), 1, new SecondaryAppOpenLoadCallback(this));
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
        appOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(this, closeListener, activity, adUnitId, 1));
        isShowingAppOpenAd = true;
        appOpenAd.show(activity);
    }
}
