package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served): the ad formats the app asks for.
public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
