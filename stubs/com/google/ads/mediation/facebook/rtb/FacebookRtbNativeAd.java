package com.google.ads.mediation.facebook.rtb;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

// Stand-in for the Audience Network mediation adapter (not served): a native ad is never
// rendered here; nativeAdCallback is the callback its media view reports to.
public class FacebookRtbNativeAd {
    public MediationNativeAdCallback nativeAdCallback;
}
