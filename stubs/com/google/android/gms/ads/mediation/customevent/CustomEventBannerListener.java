package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

// Stand-in for the Google Mobile Ads SDK (not served): what a custom-event banner reports back.
public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);
}
