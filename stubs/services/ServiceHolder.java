package services;

// Stand-in for a Firebase internal (not served): the reference to the default app's services.
public final class ServiceHolder {
    public static final ServiceRef defaultService = new ServiceRef("[DEFAULT]");

    private ServiceHolder() {
    }
}
