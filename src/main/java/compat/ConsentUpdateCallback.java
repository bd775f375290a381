/*
 * Consent callback that logs the successful update under the GDPR tag; holder and kind are stored
 * as given and not read in this class.
 */
package compat;

import android.util.Log;

import consent.ConsentCallback;

/**
 * Home's consent request (kind 11) is answered. The holder keeps the activity and the consent
 * information; no consent form is loaded, as none is available while the ads are off.
 */
public final class ConsentUpdateCallback implements ConsentCallback {
    public final Object holder;
    public final int kind;

    public ConsentUpdateCallback(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Log.d("GDPR", "Consent information updated");
    }
}
