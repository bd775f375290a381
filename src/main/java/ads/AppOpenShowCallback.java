/*
 * Handles full-screen events of an app-open ad for the manager that showed it, resetting that
 * manager's state and chaining the next load. AppOpenManager sets this callback on its ad, marks
 * itself showing, then calls show; a dismissal or a failed show clears the stored ad and the
 * showing flag, resumes the caller through closeListener and asks the same manager to load again
 * for the stored ad unit id. Both branches of each method run the same steps and differ only in
 * the owner's type.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adsupport.AdCallback;

/**
 * Shared by both app-open managers. type 0 means owner is an AppOpenManager; any other value means
 * an AdmobAppOpenManager. A mismatch throws ClassCastException.
 */
public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final int type;
    public final Object owner;
    public final AdCallback closeListener;
    public final Activity activity;
    public final String adUnitId;

    public AppOpenShowCallback(Object owner, AdCallback closeListener, Activity activity, String adUnitId, int type) {
        this.type = type;
        this.owner = owner;
        this.closeListener = closeListener;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (type) {
            case 0: {
                AppOpenManager manager = (AppOpenManager) owner;
                // Clearing appOpenAd makes AppOpenManager.isAppOpenAdAvailable false, which its
                // loadAd requires before starting a new load; clearing isShowingAppOpenAd lets the
                // next showAdIfAvailable show an ad instead of only calling its listener.
                manager.appOpenAd = null;
                manager.isShowingAppOpenAd = false;
                Log.d("AppOpenAd", "onAdDismissedFullScreenContent.");
                // closeListener runs before the reload is requested, so the caller continues
                // without waiting for the next ad.
                closeListener.onComplete();
                manager.loadAd(activity, adUnitId);
                return;
            }
            default: {
                AdmobAppOpenManager manager = (AdmobAppOpenManager) owner;
                manager.appOpenAd = null;
                manager.isShowingAppOpenAd = false;
                Log.d("AppOpenAd", "onAdDismissedFullScreenContent.");
                closeListener.onComplete();
                manager.loadAd(activity, adUnitId);
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (type) {
            case 0: {
                AppOpenManager manager = (AppOpenManager) owner;
                manager.appOpenAd = null;
                manager.isShowingAppOpenAd = false;
                // A failed show is handled exactly like a dismissal, so the caller still gets its
                // closeListener call and a new load still starts.
                Log.d("AppOpenAd", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                closeListener.onComplete();
                manager.loadAd(activity, adUnitId);
                return;
            }
            default: {
                AdmobAppOpenManager manager = (AdmobAppOpenManager) owner;
                manager.appOpenAd = null;
                manager.isShowingAppOpenAd = false;
                Log.d("AppOpenAd", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                closeListener.onComplete();
                manager.loadAd(activity, adUnitId);
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (type) {
            case 0: {
                // Only logs; AppOpenManager already set its showing flag before calling show.
                Log.d("AppOpenAd", "onAdShowedFullScreenContent.");
                return;
            }
            default: {
                Log.d("AppOpenAd", "onAdShowedFullScreenContent.");
                return;
            }
        }
    }
}
