package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the AppLovin SDK (not served): every ad load reports no fill on the main looper.
public final class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // The size is ignored in this stub.
        new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL));
    }
}
