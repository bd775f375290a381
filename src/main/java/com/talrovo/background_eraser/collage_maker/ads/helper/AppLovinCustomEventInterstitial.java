package com.talrovo.background_eraser.collage_maker.ads.helper;

/**
 * AppLovin interstitial served through AdMob mediation; AdController keys the AppLovin zone id
 * extras of its AdMob requests by this class.
 */
public final class AppLovinCustomEventInterstitial {
}
