package core;

import android.content.Context;
import android.content.res.Resources;

// Stand-in for Firebase's options (not served): read from the app's own string resources
// "project_id" (required) and "firebase_database_url" (optional).
public final class FirebaseOptions {
    public final String projectId;
    public final String databaseUrl;

    public FirebaseOptions(String projectId, String databaseUrl) {
        this.projectId = projectId;
        this.databaseUrl = databaseUrl;
    }

    /** The options from the resources, or null when no project id is given. */
    public static FirebaseOptions fromResource(Context context) {
        // Firebase's fromResource requires google_app_id; this stub requires project_id instead.
        String projectId = readString(context, "project_id");
        if (projectId == null || projectId.isEmpty()) {
            return null;
        }
        return new FirebaseOptions(projectId, readString(context, "firebase_database_url"));
    }

    private static String readString(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
