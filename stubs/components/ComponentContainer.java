package components;

// Stand-in for Firebase's component container (not served): looks up a component by type.
public interface ComponentContainer {
    Object get(Class type);
}
