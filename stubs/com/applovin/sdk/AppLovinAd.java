package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served): an ad; none is ever received here.
public interface AppLovinAd {
}
