/*
 * Builds a banner ad view, puts it in the given container and starts loading it. Types 0 and 2
 * create an AdMob AdView with the holder's AdMob unit id and a request built from its
 * postConsentStatus; type 1 and any other value create an AdManagerAdView with the holder's Ad
 * Manager unit id. Each new view is stored back on the holder, replacing the previous one, and the
 * type is passed on to AdMobBannerListener.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import adsupport.AdRequests;

public final class BannerLoadTask implements Runnable {
    /**
     * Chooses the view kind: 0 or 2 gives an AdView, 1 or any other value an AdManagerAdView.
     */
    public final int type;
    public final AdHelper holder;
    public final FrameLayout container;

    public BannerLoadTask(AdHelper adBannerHolder, FrameLayout frameLayout, int type) {
        this.type = type;
        this.holder = adBannerHolder;
        this.container = frameLayout;
    }

    @Override
    public final void run() {
        // run adds views to container, so it has to execute on the thread that owns the
        // container's view hierarchy.
        switch (type) {
            case 0: {
                Activity activity = holder.activity;
                holder.adView = new AdView(activity);
                holder.adView.setAdUnitId(holder.admobBannerAdUnitId);
                // removeAllViews leaves the new banner as the container's only child, so running
                // this task again does not stack banners.
                container.removeAllViews();
                container.addView(holder.adView);
                // Ad size and unit id are both set before loadAd, which the Mobile Ads SDK
                // requires of a banner view.
                holder.adView.setAdSize(AdRequests.bannerSize(activity));
                holder.adView.loadAd(AdRequests.create(activity, holder.postConsentStatus));
                // The listener receives the holder, the container and this branch's type, 0 here.
                holder.adView.setAdListener(new AdMobBannerListener(holder, container, 0));
                return;
            }
            case 1: {
                Activity activity = holder.activity;
                holder.adManagerAdView = new AdManagerAdView(activity);
                holder.adManagerAdView.setAdUnitId(holder.adManagerBannerUnitId);
                container.removeAllViews();
                container.addView(holder.adManagerAdView);
                holder.adManagerAdView.setAdSize(AdRequests.bannerSize(activity));
                holder.adManagerAdView.loadAd(AdRequests.adManagerRequest());
                holder.adManagerAdView.setAdListener(new AdMobBannerListener(holder, container, 1));
                return;
            }
            case 2: {
                Activity activity = holder.activity;
                holder.adView = new AdView(activity);
                holder.adView.setAdUnitId(holder.admobBannerAdUnitId);
                container.removeAllViews();
                container.addView(holder.adView);
                holder.adView.setAdSize(AdRequests.bannerSize(activity));
                holder.adView.loadAd(AdRequests.create(activity, holder.postConsentStatus));
                holder.adView.setAdListener(new AdMobBannerListener(holder, container, 2));
                return;
            }
            default: {
                Activity activity = holder.activity;
                holder.adManagerAdView = new AdManagerAdView(activity);
                holder.adManagerAdView.setAdUnitId(holder.adManagerBannerUnitId);
                container.removeAllViews();
                container.addView(holder.adManagerAdView);
                holder.adManagerAdView.setAdSize(AdRequests.bannerSize(activity));
                holder.adManagerAdView.loadAd(AdRequests.adManagerRequest());
                holder.adManagerAdView.setAdListener(new AdMobBannerListener(holder, container, 3));
                return;
            }
        }
    }
}
