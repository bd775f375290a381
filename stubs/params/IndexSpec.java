package params;

// Stand-in for a Firebase Realtime Database internal (not served): the ordering and limits of a
// query. Only the default (the whole node) is used here.
public final class IndexSpec {
    public static final IndexSpec DEFAULT = new IndexSpec();

    private IndexSpec() {
    }
}
