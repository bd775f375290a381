package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

// Stand-in for the Google Mobile Ads SDK (not served): an Ad Manager request (carries nothing).
public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    /**
     * Unlike the SDK's, this builder does not extend AdRequest.Builder.
     */
    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
