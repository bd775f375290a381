package consent;

// Stand-in for the User Messaging Platform SDK (not served): the parameters of a consent
// request, built from the app's parameters builder (its settings are not used here).
public final class ConsentRequestConfig {
    public final Object builder;

    public ConsentRequestConfig(Object builder) {
        this.builder = builder;
    }
}
