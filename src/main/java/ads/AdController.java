/*
 * Picks an ad network by string key and loads, or later shows, one full-screen ad for it, with a
 * primary and a backup provider. loadPrimary and loadBackup each switch on their provider key,
 * create that network's ad object, store it in the matching public field and hand a listener this
 * controller plus a 0 or 1 flag. showBackup then shows whatever the backup provider's field or SDK
 * holds. Every entry point first requires adsEnabled to equal "1" and loadFailedRetryDelay to be
 * nonzero, and a failed FAN primary load reaches loadBackup through FanRewardedListener.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.talrovo.background_eraser.collage_maker.ads.helper.AppLovinCustomEventInterstitial;

import adsupport.AdRequests;
import app.listeners2.CallbackHandler;

public final class AdController {
    /**
     * Not assigned in this class; showBackup shows it for the admob keys only when it is non-null.
     */
    public RewardedAd admobRewardedAd;
    public AdManagerInterstitialAd adManagerInterstitialAd;
    /**
     * Replaced by a new RewardedVideoAd on every FAN load, primary or backup, so both paths share
     * this one slot and the later load wins.
     */
    public RewardedVideoAd fanRewardedVideo;
    /**
     * Shared by both load paths in the same way as fanRewardedVideo: each applovin load replaces
     * it with a new object.
     */
    public MaxInterstitialAd maxInterstitialAd;
    public AppLovinInterstitialAdDialog appLovinInterstitialAd;
    /**
     * Passed to showAndRender in the applovin_discovery show branch; nothing in this class assigns
     * it, so it stays null unless another class sets it.
     */
    public AppLovinAd appLovinAd;
    public int loadAttempts;
    public int adSlot = 1;
    /**
     * Ads run only when this equals "1"; any other value, including the initial one, makes every
     * load and show call return at once, and null makes them throw NullPointerException.
     */
    public String adsEnabled = "";
    /**
     * Provider key matched by loadPrimary; keys not listed in its switch reach the default branch
     * and load nothing.
     */
    public String adsProviderPrimary = "";
    /**
     * Provider key matched by both loadBackup and showBackup; "none" and unlisted keys do nothing.
     */
    public String adsProviderBackup = "";
    public String admobRewardedAdUnitId = "";
    public String adManagerAdUnitId = "";
    public String fanVideoRewardedPlacementId = "";
    public String appLovinAdUnitId = "";
    public String appLovinZoneId = "";
    public String ironSourceRewardedVideoPlacementName = "";
    /**
     * Used here only as a gate: 0 makes loadPrimary, loadBackup and showBackup return without
     * doing anything; no other value is checked.
     */
    public int loadFailedRetryDelay = 1;
    public int loadAdFailedMaxRetryCount = 3;
    /**
     * Handed to AdRequests.create for the AdMob rewarded request in both load methods.
     */
    public boolean admobNonPersonalized = false;
    public final Activity activity;

    public AdController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads the backup provider's ad; AdMob, Ad Manager and FAN listeners get flag 1 here while
     * AppLovin MAX, AppLovin discovery and ironSource listeners get 0, the opposite of what
     * loadPrimary passes for each network.
     */
    public final void loadBackup() {
        if (!adsEnabled.equals("1")) {
            return;
        }
        if (loadFailedRetryDelay == 0) {
            return;
        }
        // A switch on a null String throws NullPointerException, so adsProviderBackup must stay
        // non-null.
        switch (adsProviderBackup) {
            case "admob":
            case "fan_bidding_admob":
                RewardedAd.load(activity, admobRewardedAdUnitId, AdRequests.create(activity, admobNonPersonalized), new AdMobRewardedCallback(this, 1));
                break;
            case "fan_bidding_ad_manager":
            case "google_ad_manager":
                AdManagerInterstitialAd.load(activity, adManagerAdUnitId, AdRequests.adManagerRequest(), new AdManagerInterstitialCallback(this, 1));
                break;
            case "fan": {
                // The listener is attached through the load config built from the new ad, not set
                // on the ad itself.
                fanRewardedVideo = new RewardedVideoAd(activity, fanVideoRewardedPlacementId);
                FanRewardedListener fanRewardedListener = new FanRewardedListener(this, 1);
                fanRewardedVideo.loadAd(fanRewardedVideo.buildLoadAdConfig().withAdListener(fanRewardedListener).build());
                break;
            }
            case "applovin":
            case "applovin_max":
            case "fan_bidding_applovin_max":
                maxInterstitialAd = new MaxInterstitialAd(appLovinAdUnitId, activity);
                maxInterstitialAd.setListener(new AdEventListener(this, 0));
                maxInterstitialAd.loadAd();
                break;
            case "applovin_discovery": {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle bundle = new Bundle();
                bundle.putString("zone_id", appLovinZoneId);
                builder.addCustomEventExtrasBundle(AppLovinCustomEventInterstitial.class, bundle);
                // The loaded ad goes only to AppLovinLoadListener; the dialog created next holds
                // no ad, and showBackup later passes it appLovinAd.
                AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinLoadListener(this, 0));
                appLovinInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
                break;
            }
            case "ironsource":
            case "fan_bidding_ironsource":
                IronSource.setRewardedVideoListener(new AdEventListener(this, 0));
                break;
            case "none":
            default:
                break;
        }
    }

    /**
     * Same provider switch as loadBackup, but each listener gets the opposite flag, and the
     * ironSource branch also enables network-state tracking and starts a rewarded video load.
     */
    public final void loadPrimary() {
        if (!adsEnabled.equals("1")) {
            return;
        }
        if (loadFailedRetryDelay == 0) {
            return;
        }
        switch (adsProviderPrimary) {
            case "admob":
            case "fan_bidding_admob":
                RewardedAd.load(activity, admobRewardedAdUnitId, AdRequests.create(activity, admobNonPersonalized), new AdMobRewardedCallback(this, 0));
                break;
            case "fan_bidding_ad_manager":
            case "google_ad_manager":
                AdManagerInterstitialAd.load(activity, adManagerAdUnitId, AdRequests.adManagerRequest(), new AdManagerInterstitialCallback(this, 0));
                break;
            case "fan": {
                fanRewardedVideo = new RewardedVideoAd(activity, fanVideoRewardedPlacementId);
                // Flag 0 makes FanRewardedListener.onError fall back to loadBackup, whose FAN
                // listener uses flag 1 and ignores errors, so a backup failure does not call back
                // into loading.
                FanRewardedListener fanRewardedListener = new FanRewardedListener(this, 0);
                fanRewardedVideo.loadAd(fanRewardedVideo.buildLoadAdConfig().withAdListener(fanRewardedListener).build());
                break;
            }
            case "applovin":
            case "applovin_max":
            case "fan_bidding_applovin_max":
                maxInterstitialAd = new MaxInterstitialAd(appLovinAdUnitId, activity);
                maxInterstitialAd.setListener(new AdEventListener(this, 1));
                maxInterstitialAd.loadAd();
                break;
            case "applovin_discovery": {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle bundle = new Bundle();
                bundle.putString("zone_id", appLovinZoneId);
                builder.addCustomEventExtrasBundle(AppLovinCustomEventInterstitial.class, bundle);
                AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinLoadListener(this, 1));
                appLovinInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
                break;
            }
            case "ironsource":
            case "fan_bidding_ironsource":
                IronSource.setRewardedVideoListener(new AdEventListener(this, 1));
                IronSource.shouldTrackNetworkState(activity, true);
                IronSource.loadRewardedVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the backup provider's ad only when the matching field is set and, where checked,
     * loaded or ready; otherwise it logs and returns without loading anything, so a loadBackup
     * call has to have finished first.
     */
    public final void showBackup() {
        if (!adsEnabled.equals("1")) {
            return;
        }
        if (loadFailedRetryDelay == 0) {
            return;
        }
        // Written before the readiness checks, so this line appears even when nothing ends up
        // shown.
        Log.d("AdNetwork", "Show Backup Interstitial Ad [" + adsProviderBackup.toUpperCase() + "]");
        switch (adsProviderBackup) {
            case "admob":
            case "fan_bidding_admob":
                if (admobRewardedAd != null) {
                    // RewardedAd.show takes an OnUserEarnedRewardListener; CallbackHandler fills
                    // that role and is given this controller.
                    admobRewardedAd.show(activity, new CallbackHandler(this));
                }
                break;
            case "fan_bidding_ad_manager":
            case "google_ad_manager":
                if (adManagerInterstitialAd != null) {
                    adManagerInterstitialAd.show(activity);
                }
                break;
            case "fan":
                // The field is assigned as soon as a load starts, not when it succeeds, so
                // isAdLoaded is what tells a finished load apart; the MAX branch below checks
                // isReady for the same reason.
                if (fanRewardedVideo != null && fanRewardedVideo.isAdLoaded()) {
                    fanRewardedVideo.show();
                }
                break;
            case "applovin":
            case "applovin_max":
            case "fan_bidding_applovin_max":
                if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    maxInterstitialAd.showAd();
                }
                break;
            case "applovin_discovery":
                if (appLovinInterstitialAd != null) {
                    appLovinInterstitialAd.showAndRender(appLovinAd);
                }
                break;
            case "ironsource":
            case "fan_bidding_ironsource":
                // ironSource keeps its ad inside the SDK, so availability is asked from IronSource
                // rather than from a field here.
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo(ironSourceRewardedVideoPlacementName);
                }
                break;
            case "none":
            default:
                break;
        }
    }
}
