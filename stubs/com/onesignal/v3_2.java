package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

// Stand-in for the OneSignal SDK (not served), under the minified name the app uses for its
// facade. There is no push service here: it keeps the settings and the opened handler, and hands a
// waiting opened notification (none ever arrives) to the handler when h() is called.
public final class v3_2 {
    /** Level logged to logcat. */
    public static u3_2 g = u3_2.WARN;
    /** Level shown to the user as alerts (never shown here). */
    public static u3_2 f = u3_2.NONE;
    /** Handler of opened notifications. */
    public static OSNotificationOpenedHandler m;
    /** True while an opened notification waits for a handler. */
    public static boolean n;

    static Context appContext;
    static String appId;
    static JSONObject pendingOpened;

    private v3_2() {
    }

    /** Initialises with the application context. */
    public static void z(Context context) {
        appContext = context.getApplicationContext();
        log(u3_2.DEBUG, "initWithContext: no push service in this build");
    }

    /** Sets the app id. */
    public static void Q(String id) {
        appId = id;
        log(u3_2.DEBUG, "setAppId: " + id);
    }

    /** Hands the waiting opened notification, if any, to the handler. */
    public static void h() {
        if (pendingOpened != null && m != null) {
            JSONObject data = pendingOpened;
            pendingOpened = null;
            n = false;
            m.notificationOpened(data);
        }
    }

    static void log(u3_2 level, String message) {
        if (level.compareTo(g) <= 0) {
            Log.println(level == u3_2.VERBOSE ? Log.VERBOSE : level == u3_2.DEBUG ? Log.DEBUG : Log.INFO, "OneSignal", message);
        }
    }

    /** Called with the additional data of a notification the user opened. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }
}
