/*
 * Gives callers one object that satisfies the AppLovin SDK initialization listener, AdCallback,
 * FormLoadFailureListener and ConsentCallback interfaces, for places where a listener is required
 * but no reaction is wanted.
 */
package ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import adsupport.AdCallback;
import consent.ConsentCallback;
import consent.ConsentFormError;
import consent.FormLoadFailureListener;

/**
 * Callback that ignores every event; the constructor argument is not used.
 */
public final class NoOpAdListener implements AppLovinSdk.SdkInitializationListener, AdCallback, FormLoadFailureListener, ConsentCallback {

    public NoOpAdListener(int type) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentFormError formError) {
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }
}
