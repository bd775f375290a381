package repo;

import java.util.HashMap;
import java.util.List;

// Stand-in for a Firebase Realtime Database internal (not served): the registrations of value
// listeners of this process, by spec.
public final class ListenerRegistry {
    public static final ListenerRegistry instance = new ListenerRegistry();

    public final HashMap<ListenSpec, List> listeners = new HashMap<>();

    private ListenerRegistry() {
    }
}
