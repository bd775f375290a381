package androidx.appcompat.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import ads.AdController;
import ads.AdInitListener;
import ads.BannerLoadTask;
import ads.ConsentHelper;

/**
 * The ad helper every screen holds: c() starts the ad SDK, d() preloads an interstitial,
 * e(style) loads a banner into the screen's adContainer, showAd() shows the interstitial after a
 * pick or a save. The provider comes from the remote AdConfig (FreeLabApp.adProvider); while it
 * is empty ads are off and every call returns at once, so the screen goes on as without ads.
 * Unit ids: admobBannerId AdMob banner, adManagerBannerId Ad Manager banner, admobRewardedId AdMob
 * rewarded, adManagerInterstitialId Ad Manager interstitial.
 */
public final class e4_2 {
    public final Activity activity;
    public final AdController controller;
    /** The consent helper (ConsentHelper) Home asks for the consent information. */
    public final Object i;
    public AdView adView;
    public AdManagerAdView adManagerAdView;
    public String admobBannerAdUnitId;
    public String adManagerBannerUnitId;
    /** Ask for non-personalised ads. */
    public boolean postConsentStatus;
    /** The banner container of the screen (id adContainer), if it has one. */
    public View adContainer;

    public e4_2(Activity activity) {
        this.activity = activity;
        this.controller = new AdController(activity);
        this.i = new ConsentHelper(activity, 24);
        this.admobBannerAdUnitId = FreeLabApp.admobBannerId;
        this.adManagerBannerUnitId = FreeLabApp.adManagerBannerId;
        controller.adsEnabled = enabled() ? "1" : "";
        controller.adsProviderPrimary = FreeLabApp.adProvider;
        controller.adsProviderBackup = FreeLabApp.adProvider;
        controller.admobRewardedAdUnitId = FreeLabApp.admobRewardedId;
        controller.adManagerAdUnitId = FreeLabApp.adManagerInterstitialId;
    }

    private static boolean enabled() {
        return FreeLabApp.adProvider != null && !FreeLabApp.adProvider.isEmpty();
    }

    /** Starts the ad SDK. */
    public void c() {
        if (enabled()) {
            MobileAds.initialize(activity, new AdInitListener(0));
        }
    }

    /** Preloads the interstitial shown later by showAd(). */
    public void d() {
        controller.loadPrimary();
    }

    /** Loads a banner of the given style (0/2 AdMob, others Ad Manager) into adContainer. */
    public void e(int style) {
        if (!enabled()) {
            return;
        }
        adContainer = activity.findViewById(R.id.adContainer);
        if (adContainer instanceof FrameLayout) {
            new BannerLoadTask(this, (FrameLayout) adContainer, style).run();
        }
    }

    /** Shows the preloaded interstitial, if one is ready. */
    public void showAd() {
        controller.showBackup();
    }

    /** A banner failed: its container is closed. */
    public void handleAdFailure() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
