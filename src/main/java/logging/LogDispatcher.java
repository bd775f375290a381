/*
 * A no-op sink with one static entry point that accepts and discards any argument array.
 */
package logging;

/**
 * The app's log hook; no logging service is linked, so the arguments are dropped.
 */
public final class LogDispatcher {

    private LogDispatcher() {
    }

    public static void dispatch(Object[] args) {
    }
}
