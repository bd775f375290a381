package callbacks;

import android.util.Log;

import consent.ConsentFormError;
import consent.FormLoadFailureListener;

// Stand-in for the User Messaging Platform SDK's failure callback the app passes (not served):
// logs the error; the app goes on without a consent form.
public final class ConsentFailureListener implements FormLoadFailureListener {
    public final int kind;

    public ConsentFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentFormError error) {
        Log.w("GDPR", "Consent request failed: " + error.getErrorCode() + " " + error.getMessage());
    }
}
