/*
 * Receives the AdMob rewarded-ad load result for an AdController. A loaded ad is stored in
 * owner.admobRewardedAd and given a FullScreenCallback built from this callback and a
 * mode-dependent code. A failure logs the SDK message and nulls that field, and only mode 0 then
 * calls loadBackup.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdMobRewardedCallback extends RewardedAdLoadCallback {
    public final AdController owner;
    public final int mode;

    public AdMobRewardedCallback(AdController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.mode) {
            case 0:
                Log.i("AdNetwork", error.getMessage());
                // The field is nulled before loadBackup, so code reading owner.admobRewardedAd
                // sees no ad while the backup is requested.
                owner.admobRewardedAd = null;

                owner.loadBackup();

                Log.d("AdNetwork", "Failed load AdMob Rewarded Ad");
                break;
            default:
                Log.i("AdNetwork", error.getMessage());
                owner.admobRewardedAd = null;
                Log.d("AdNetwork", "Failed load AdMob Rewarded Ad");
                break;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        switch (this.mode) {
            case 0:
                super.onAdLoaded(ad);
                owner.admobRewardedAd = ad;

                // The full-screen callback is attached only after owner.admobRewardedAd has been
                // assigned. Mode 0 and other modes each attach their own callback variant.
                owner.admobRewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 4));

                Log.i("AdNetwork", "onAdLoaded");
                break;
            default:
                super.onAdLoaded(ad);
                owner.admobRewardedAd = ad;

                // Other modes attach code 6 instead of 4.
                owner.admobRewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 6));

                Log.i("AdNetwork", "onAdLoaded");
                break;
        }
    }
}
