package com.google.android.gms.ads.mediation;

// Stand-in for the Google Mobile Ads SDK (not served): events a mediated native ad reports.
public interface MediationNativeAdCallback {
    /**
     * This stub has only onVideoComplete; the SDK's interface has more media events.
     */
    void onVideoComplete();
}
