/*
 * One callback class serves both ad types and picks the cast of source by kind, so a source that
 * does not match its kind makes owner() throw ClassCastException. Both callbacks clear the used ad
 * through owner() before doing anything else.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of a shown AdMob rewarded ad (kinds 4, 6: source AdMobRewardedCallback)
 * or Ad Manager interstitial (kinds 5, 7: source AdManagerInterstitialCallback). The ad is used
 * up once dismissed or failed, so it is dropped and the next one loaded; kinds 4 and 5 came from
 * the primary network, whose failure moves on to the backup one.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Object source;
    public final int kind;

    public FullScreenCallback(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    /**
     * owner() has a side effect: it clears the owner's held ad, the rewarded slot for kinds 4 and
     * 6 and the interstitial slot for any other kind, so a used ad is never shown twice.
     */
    private AdController owner() {
        if (kind == 4 || kind == 6) {
            AdController owner = ((AdMobRewardedCallback) source).owner;
            owner.admobRewardedAd = null;
            return owner;
        }
        AdController owner = ((AdManagerInterstitialCallback) source).owner;
        owner.adManagerInterstitialAd = null;
        return owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AdNetwork", "Full screen ad dismissed");
        // After a dismissal, every kind reloads from the primary network.
        owner().loadPrimary();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AdNetwork", "Full screen ad failed to show");
        AdController owner = owner();
        // Kinds 6 and 7 only clear the ad on a failed show and load nothing, so a failed backup
        // show does not start another backup load.
        if (kind == 4 || kind == 5) {
            owner.loadBackup();
        }
    }
}
