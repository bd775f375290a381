package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

// Stand-in for the AppLovin SDK (not served).
public interface AppLovinInterstitialAdDialog {
    void showAndRender(AppLovinAd ad);
}
