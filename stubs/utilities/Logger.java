package utilities;

import com.google.firebase.database.DatabaseException;

import java.util.regex.Pattern;

// Stand-in for Firebase Realtime Database internals (not served): validation of path strings.
public final class Logger {
    private static final Pattern INVALID_PATH = Pattern.compile("[\\[\\]\\.#$]");

    private Logger() {
    }

    public static void validatePath(String path) {
        if (INVALID_PATH.matcher(path).find()) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }

    /** As validatePath, except that a path under ".info" is allowed at the root. */
    public static void validateRootPath(String path) {
        if (path.startsWith(".info")) {
            validatePath(path.substring(5));
        } else if (path.startsWith("/.info")) {
            validatePath(path.substring(6));
        } else {
            validatePath(path);
        }
    }
}
