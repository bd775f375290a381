package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for the Firebase Realtime Database (not served): an immutable copy of a node. Values
// are String, Long, Double, Boolean, Map<String, Object> (child nodes) or null (no data).
public final class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last segment of the node's path, null for the root. */
    public String getKey() {
        return key;
    }

    /**
     * The value as the given type: String takes any leaf as text; Long, Integer, Double and
     * Boolean parse text and convert numbers. A value that does not fit throws DatabaseException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Map) {
            throw new DatabaseException("Can't convert a node with children to " + type.getSimpleName());
        }
        // Reading a leaf as text, or parsing text as a number or Boolean, is looser than Firebase,
        // whose mapper throws DatabaseException when the stored type differs, as when a Long is
        // read as String.
        String text = String.valueOf(value);
        try {
            if (type == String.class) {
                return (T) text;
            } else if (type == Long.class) {
                return (T) (value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(text.trim()));
            } else if (type == Integer.class) {
                // intValue wraps a value outside the int range without an error; Firebase throws
                // for it.
                return (T) (value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(text.trim()));
            } else if (type == Double.class) {
                return (T) (value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(text.trim()));
            } else if (type == Boolean.class && ("true".equals(text) || "false".equals(text))) {
                return (T) Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            throw new DatabaseException("Can't convert " + text + " to " + type.getSimpleName(), e);
        }
        throw new DatabaseException("Can't convert " + text + " to " + type.getSimpleName());
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry child = (Map.Entry) entry;
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
