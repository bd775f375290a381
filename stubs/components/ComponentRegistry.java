package components;

import java.util.HashMap;
import java.util.Map;

import core.FirebaseApp;

// Stand-in for Firebase's component runtime (not served): the components of the default app,
// registered by the app when it is initialised.
public class ComponentRegistry implements ComponentContainer {
    private final Map<Class, Object> components = new HashMap<>();

    protected final void register(Class type, Object component) {
        synchronized (components) {
            components.put(type, component);
        }
    }

    @Override
    public Object get(Class type) {
        synchronized (components) {
            return components.get(type);
        }
    }

    /** The registry of the default app. */
    public static ComponentRegistry getInstance() {
        return FirebaseApp.getInstance();
    }
}
