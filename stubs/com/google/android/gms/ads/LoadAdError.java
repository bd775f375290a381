package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK (not served): the error every load ends with here.
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The no-fill error that each load of this stand-in reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
