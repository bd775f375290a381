package gl;

// Stand-in for CGE's shared GL context (SharedContext, not served), under the name
// PhotoEditorTask uses. The Java filters need no GL context, so begin and end have nothing to
// bind or release.
public final class FilterSession {
    private FilterSession() {
    }

    public static FilterSession getInstance() {
        return new FilterSession();
    }

    public void begin() {
    }

    public void end() {
    }
}
