package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentCallback;
import consent.ConsentRequestConfig;
import consent.FormLoadFailureListener;

// Stand-in for the User Messaging Platform SDK (not served), under the internal name the app
// uses for the consent information. No consent form applies here: every update succeeds, on the
// main looper, with consent not required.
public final class zzk {
    zzk() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestConfig parameters,
                                         ConsentCallback onSuccess, FormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
