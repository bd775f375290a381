/*
 * Reacts to interstitial events from the AppLovin MAX SDK and rewarded-video events from the
 * ironSource SDK for one AdController, whose fields it reads and writes directly. The mode value
 * picks a branch in each callback. The branches differ only in two places: on load failure,
 * non-zero modes also call loadBackup and post code 20 instead of 19; on rewarded show failure,
 * only non-zero modes call loadBackup. owner.loadAttempts is shared state: each load failure
 * raises it to lengthen the retry delay, and a successful load resets it.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import handlers.PostedTask;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.concurrent.TimeUnit;

public final class AdEventListener
        implements MaxAdListener, RewardedVideoListener {

    /**
     * Controller whose ad objects, retry counter and load methods every callback here uses; set
     * once in the constructor.
     */
    public final AdController owner;
    /**
     * Zero takes the case-0 branch in every switch below; any other value takes the default
     * branch.
     */
    public final int mode;

    public AdEventListener(AdController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Hiding the interstitial starts the next load at once, so one can be ready for the
        // following show.
        switch (this.mode) {
            case 0:
                owner.maxInterstitialAd.loadAd();
                break;
            default:
                owner.maxInterstitialAd.loadAd();
                break;
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display reloads immediately, without the backoff delay used for load failures.
        switch (this.mode) {
            case 0:
                owner.maxInterstitialAd.loadAd();
                break;
            default:
                owner.maxInterstitialAd.loadAd();
                break;
        }
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        switch (this.mode) {
            case 0:
                // Retry with exponentially higher delays, up to a maximum delay (in
                // this case 64 seconds).
                owner.loadAttempts++;
                // Example: after the third consecutive failure loadAttempts is 3, giving 2^3 s =
                // 8000 ms; from the sixth failure on, the exponent stays at 6.
                long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, owner.loadAttempts ) ) );
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one; PostedTask receives this listener and code 19.
                new Handler().postDelayed(new PostedTask(this, 19), delayMillis);
                Log.d("AdNetwork", "failed to load AppLovin Interstitial");
                break;
            default:
                owner.loadAttempts++;
                long retryDelay = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, owner.loadAttempts ) ) );
                // Same backoff, but with code 20, and the backup network is also requested right
                // away rather than only after the delay.
                new Handler().postDelayed(new PostedTask(this, 20), retryDelay);
                owner.loadBackup();
                Log.d("AdNetwork", "failed to load AppLovin Interstitial");
                break;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Zeroing the shared counter makes the next failure sequence start again from a 2 s delay
        // (attempts 1, 2^1 s).
        switch (this.mode) {
            case 0:
                // Reset retry attempt
                owner.loadAttempts = 0;
                Log.d("AdNetwork", "AppLovin Interstitial Ad loaded...");
                break;
            default:
                // Reset retry attempt
                owner.loadAttempts = 0;
                Log.d("AdNetwork", "AppLovin Interstitial Ad loaded...");
                break;
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdClicked");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdClicked");
                break;
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Both branches call loadPrimary, not loadBackup, so closing a rewarded video returns to
        // the primary source.
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdClosed");

                // preload the ads
                owner.loadPrimary();
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdClosed");

                // preload the ads
                owner.loadPrimary();
                break;
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdEnded");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdEnded");
                break;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdOpened");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdOpened");
                break;
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdRewarded");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdRewarded");
                break;
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        // Only non-zero modes fall back to loadBackup when showing fails; mode 0 just logs the
        // error.
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdShowFailed "+error);
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdShowFailed "+error);
                owner.loadBackup();
                break;
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAdStarted");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAdStarted");
                break;
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        // The availability flag b is not read; only the event is logged.
        switch (this.mode) {
            case 0:
                Log.d("AdNetwork", "onRewardedVideoAvailabilityChanged");
                break;
            default:
                Log.d("AdNetwork", "onRewardedVideoAvailabilityChanged");
                break;
        }
    }
}
