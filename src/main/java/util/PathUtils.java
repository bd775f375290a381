/*
 * Static path helpers; temporary images live in a temp folder under the app's internal files
 * directory.
 */
package util;

import android.content.Context;

import java.io.File;

/**
 * Path checks and the app's temp image folder.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** True when a path was found (not null, not empty). */
    public static boolean hasPath(String path) {
        // An empty string counts as no path.
        return path != null && !path.isEmpty();
    }

    /** Folder for the temporary images handed to the mirror screen. */
    public static String tempDir(Context context) {
        // The folder is only named here, not created.
        return new File(context.getFilesDir(), "temp").getAbsolutePath();
    }

    /** Deletes a temporary image from that folder, if it is there. */
    public static void deleteTemp(Context context, String name) {
        File file = new File(tempDir(context), name);
        // A missing file is simply skipped.
        if (file.exists()) {
            file.delete();
        }
    }
}
