package consent;

// Stand-in for the User Messaging Platform SDK (not served): called when the consent information
// has been updated. Does nothing unless overridden.
public interface ConsentCallback {
    default void onConsentInfoUpdateSuccess() {
    }
}
