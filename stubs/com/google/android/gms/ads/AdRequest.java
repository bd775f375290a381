package com.google.android.gms.ads;

import android.os.Bundle;

// Stand-in for the Google Mobile Ads SDK (not served): a request carries nothing, and every load
// made with it ends in no fill.
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // The extras are dropped in this stub; the SDK's builder adds them to the request for
            // that adapter class.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
