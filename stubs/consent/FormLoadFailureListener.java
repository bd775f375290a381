package consent;

// Stand-in for the User Messaging Platform SDK (not served): called when a consent request or
// form fails.
public interface FormLoadFailureListener {
    void onConsentFormLoadFailure(ConsentFormError error);
}
