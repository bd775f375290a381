package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinErrorCodes;

// Stand-in for the AppLovin MAX SDK (not served): each load reports no fill on the main looper,
// so the ad is never ready and showAd shows nothing.
public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    /**
     * The activity is ignored in this stub; the SDK's ad uses it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    static final MaxError NO_FILL = new MaxError() {
        @Override
        public int getCode() {
            return AppLovinErrorCodes.NO_FILL;
        }

        @Override
        public String getMessage() {
            return "No fill";
        }
    };
}
