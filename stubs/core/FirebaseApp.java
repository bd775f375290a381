package core;

import android.content.Context;
import android.util.Log;

import components.ComponentRegistry;
import database.DatabaseComponent;
import remoteconfig.RemoteConfigProvider;

// Stand-in for Firebase's FirebaseApp (not served), under the name FreeLabApp uses: the default
// app, with its options from the app's resources and its components (realtime database, remote
// config) kept in this process.
public class FirebaseApp extends ComponentRegistry {
    private static FirebaseApp defaultApp;

    public final Context context;
    public final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
        register(FirebaseApp.class, this);
        register(DatabaseComponent.class, new DatabaseComponent(this));
        register(RemoteConfigProvider.class, new RemoteConfigProvider(this));
    }

    /**
     * Initialises the default app once per application. Returns null, as Firebase does, when the
     * resources hold no project id.
     */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (FirebaseApp.class) {
            Context appContext = context.getApplicationContext();
            // A different application context replaces the default app and its components here,
            // while Firebase keeps returning the first default app.
            if (defaultApp != null && defaultApp.context == appContext) {
                return defaultApp;
            }
            FirebaseOptions options = FirebaseOptions.fromResource(appContext);
            if (options == null) {
                Log.w("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found.");
                return null;
            }
            defaultApp = new FirebaseApp(appContext, options);
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (FirebaseApp.class) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** Nothing deletes an app here, so there is nothing to check. */
    public void checkNotDeleted() {
    }
}
