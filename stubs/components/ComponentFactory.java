package components;

// Stand-in for Firebase's component factory (not served): builds a component from its container.
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
