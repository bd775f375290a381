/*
 * Receives AppLovin banner load results and acts on them according to mode. In modes 0 and 1,
 * target must be a RelativeLayout, shown on success and hidden on failure. Mode 1 also tells the
 * AdHelper in source about the failure. Any other mode treats source as an
 * AppLovinCustomEventBanner and target as an AdMob CustomEventBannerListener. It passes the banner
 * view or an AdMob error code back through that listener.
 */
package ads;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.talrovo.background_eraser.collage_maker.ads.helper.AppLovinCustomEventBanner;

public final class AppLovinBannerLoadListener implements AppLovinAdLoadListener {

    /**
     * Decides how source and target are cast, so the objects passed in must match the mode.
     */
    public final int mode;

    /**
     * A RelativeLayout in modes 0 and 1; a CustomEventBannerListener otherwise.
     */
    public final Object target;

    public final Object source;

    public AppLovinBannerLoadListener(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
        switch (mode) {
            case 0: {
                ((RelativeLayout) target).setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                ((RelativeLayout) target).setVisibility(View.VISIBLE);
                break;
            }
            default: {
                AppLovinCustomEventBanner.log(Log.DEBUG, "Successfully loaded banner ad");
                ((CustomEventBannerListener) target).onAdLoaded(((AppLovinCustomEventBanner) source).adView);
                break;
            }
        }
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        int loadAdError;
        switch (mode) {

            case 0: {
                ((RelativeLayout) target).setVisibility(View.GONE);
                break;
            }
            // Mode 1 also requires source to be the ad helper (AdHelper).
            case 1: {
                ((RelativeLayout) target).setVisibility(View.GONE);
                ((AdHelper) source).handleAdFailure();
                break;
            }
            default: {
                AppLovinCustomEventBanner.log(Log.ERROR, "Failed to load banner ad with code: " + errorCode);
                // Maps AppLovin codes onto AdRequest codes. NO_FILL becomes ERROR_CODE_NO_FILL.
                // NO_NETWORK or -1001 becomes ERROR_CODE_NETWORK_ERROR. Any other code becomes
                // ERROR_CODE_INTERNAL_ERROR.
                if (errorCode == AppLovinErrorCodes.NO_FILL) {
                    loadAdError = AdRequest.ERROR_CODE_NO_FILL;
                } else if (errorCode == AppLovinErrorCodes.NO_NETWORK || errorCode == -1001) {
                    loadAdError = AdRequest.ERROR_CODE_NETWORK_ERROR;
                } else {
                    loadAdError = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                }
                ((CustomEventBannerListener) target).onAdFailedToLoad(loadAdError);
                break;
            }
        }
    }
}
