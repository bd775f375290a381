/*
 * Receives FAN rewarded-video events for an AdController, with type 0 for a primary load and 1 for
 * a backup load.
 */
package ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

public final class FanRewardedListener implements RewardedVideoAdListener {
    public final int type;
    public final AdController controller;

    public FanRewardedListener(AdController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (type) {
            case 0: {
                Log.d("AdNetwork", "FAN RewardedVideoAd is loaded");
                return;
            }
            default: {
                Log.d("AdNetwork", "FAN RewardedVideoAd is loaded");
                return;
            }
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // Only a primary failure falls back to loadBackup; backup failures are dropped, so an
        // error never triggers another load from here.
        switch (type) {
            case 0:
                controller.loadBackup();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onRewardedVideoClosed() {
        // Both branches reload through the controller's current fanRewardedVideo field, which may
        // be a newer object than the one that closed if a later load replaced it.
        switch (type) {
            case 0:
                controller.fanRewardedVideo.loadAd();
                return;
            default:
                controller.fanRewardedVideo.loadAd();
                return;
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }
}
