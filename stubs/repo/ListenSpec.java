package repo;

import com.google.firebase.database.ValueEventListener;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import params.IndexedPath;

// Stand-in for a Firebase Realtime Database internal (not served): a value listener registered
// on a node of a repo. Specs with the same repo, listener and node are equal.
public final class ListenSpec {
    public final Repo repo;
    public final ValueEventListener callback;
    public final IndexedPath indexedPath;
    /** Set when the app registered the spec itself. */
    public boolean started;
    /** Set once the repo has taken the spec up. */
    public final AtomicBoolean listening = new AtomicBoolean();
    public ListenerRegistry registry;

    public ListenSpec(Repo repo, ValueEventListener callback, IndexedPath indexedPath) {
        this.repo = repo;
        this.callback = callback;
        this.indexedPath = indexedPath;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenSpec)) {
            return false;
        }
        ListenSpec spec = (ListenSpec) other;
        return repo == spec.repo && callback == spec.callback && indexedPath.equals(spec.indexedPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(repo), System.identityHashCode(callback), indexedPath);
    }
}
