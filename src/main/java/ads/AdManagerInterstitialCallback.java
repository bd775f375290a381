/*
 * Handles the Google Ad Manager interstitial load result for an AdController. On success it stores
 * the ad in owner.adManagerInterstitialAd and attaches a FullScreenCallback whose code depends on
 * mode; on failure it clears that field so no stale ad remains. Only mode 0 falls back to
 * loadBackup after a failure.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class AdManagerInterstitialCallback extends AdManagerInterstitialAdLoadCallback {
    public final int mode;
    public final AdController owner;
    public AdManagerInterstitialCallback(AdController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
        // Both branches delegate to handleLoaded, which holds the mode-specific work.
        switch (this.mode) {
            case 0:
                handleLoaded(adManagerInterstitialAd);
                break;
            default:
                handleLoaded(adManagerInterstitialAd);
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (this.mode) {
            case 0:
                super.onAdFailedToLoad(adError);
                // The field is cleared before loadBackup, so the controller holds no Ad Manager ad
                // while the backup loads.
                owner.adManagerInterstitialAd = null;
                owner.loadBackup();
                Log.d("AdNetwork", "Failed load Ad Manager Interstitial Ad");
                break;
            default:
                super.onAdFailedToLoad(adError);
                owner.adManagerInterstitialAd = null;
                Log.d("AdNetwork", "Failed load Ad Manager Interstitial Ad");
                break;
        }
    }

    /**
     * Stores the ad before attaching its callback; mode 0 uses code 5, other modes code 7.
     */
    public final void handleLoaded (AdManagerInterstitialAd ad) {
        switch (this.mode) {
            case 0:
                super.onAdLoaded(ad);
                owner.adManagerInterstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenCallback(this, 5));
                break;
            default:
                super.onAdLoaded(ad);
                owner.adManagerInterstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenCallback(this, 7));
                break;
        }
    }
}
