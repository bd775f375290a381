package repo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for a Firebase Realtime Database internal (not served): a path of node keys.
public final class Path {
    public static final Path EMPTY = new Path("");

    private final String[] keys;

    public Path(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        this.keys = parts.toArray(new String[0]);
    }

    private Path(String[] keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return keys.length == 0;
    }

    public Path child(Path child) {
        String[] joined = Arrays.copyOf(keys, keys.length + child.keys.length);
        System.arraycopy(child.keys, 0, joined, keys.length, child.keys.length);
        return new Path(joined);
    }

    /** The last key, null for the root. */
    public String getBack() {
        // Keys are plain strings here, so getBack gives a String where Firebase's Path gives a
        // ChildKey.
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    /** The keys from the root down. */
    public List<String> keys() {
        return Arrays.asList(keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Path && Arrays.equals(keys, ((Path) other).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }

    @Override
    public String toString() {
        return keys.length == 0 ? "/" : "/" + String.join("/", keys);
    }
}
