package services;

// Stand-in for a Firebase internal (not served): names the Firebase app a service belongs to.
public final class ServiceRef {
    public final String appName;

    public ServiceRef(String appName) {
        this.appName = appName;
    }
}
