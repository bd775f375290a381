package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK (not served): banner events, all no-ops by default.
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
