package app.filter;

// Stand-in for CGE's shared GL context (SharedContext, not served), under the name FilterTask
// uses. The Java filters need no GL context, so start and stop have nothing to
// bind or release.
public final class FilterSession {
    private FilterSession() {
    }

    public static FilterSession instance() {
        return new FilterSession();
    }

    public void start() {
    }

    public void stop() {
    }
}
