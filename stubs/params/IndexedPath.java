package params;

import repo.Path;

// Stand-in for a Firebase Realtime Database internal (not served): a query, as a node path with
// its ordering and limits.
public final class IndexedPath {
    public final Path path;
    public final IndexSpec params;

    public IndexedPath(Path path, IndexSpec params) {
        this.path = path;
        this.params = params;
    }

    /** The whole node at a path. */
    public static IndexedPath of(Path path) {
        return new IndexedPath(path, IndexSpec.DEFAULT);
    }

    /** True when the query has no ordering or limits, so it reads the whole node. */
    public boolean isEmpty() {
        return params == IndexSpec.DEFAULT;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IndexedPath && path.equals(((IndexedPath) other).path)
                && params == ((IndexedPath) other).params;
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + params.hashCode();
    }
}
