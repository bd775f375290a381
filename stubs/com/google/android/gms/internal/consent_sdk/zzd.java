package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

// Stand-in for the User Messaging Platform SDK (not served), under the internal name the app
// uses: the per-process holder of the consent information.
public final class zzd {
    private static zzd instance;

    private final zzk consentInformation = new zzk();

    private zzd() {
    }

    public static synchronized zzd zza(Context context) {
        if (instance == null) {
            instance = new zzd();
        }
        return instance;
    }

    public zzk zzb() {
        return consentInformation;
    }
}
