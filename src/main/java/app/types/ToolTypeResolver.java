/*
 * Holds a single static conversion and has no instances.
 */
package app.types;

/**
 * Maps a Home row's action id or a sliding tool's type to the case its click listener switches
 * on: the ids count from 1 more than the cases.
 */
public final class ToolTypeResolver {

    private ToolTypeResolver() {
    }

    /**
     * Id 1 gives case 0 and id 5 gives 4; the range is not checked.
     */
    public static int resolve(int id) {
        return id - 1;
    }
}
