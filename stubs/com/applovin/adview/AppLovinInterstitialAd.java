package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

// Stand-in for the AppLovin SDK (not served): the interstitial dialog has nothing to show, since
// no ad is ever received.
public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // showAndRender ignores the ad it is given in this stub, where the SDK's dialog shows it.
        return ad -> {
        };
    }
}
