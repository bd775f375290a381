/*
 * Has no setLogLevel or setNotificationOpenedHandler here: the levels and the handler are public
 * fields to assign, and the handler takes the additional data instead of the SDK's opened-result
 * object.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

// Stand-in for the OneSignal SDK (not served): its facade. There is no push service here: it
// keeps the settings and the opened handler, and hands a waiting opened notification (none ever
// arrives) to the handler when fireCallbackForOpenedNotifications() is called.
public final class OneSignal {
    /** Level logged to logcat. */
    public static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    /** Level shown to the user as alerts (never shown here). */
    public static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    /** Handler of opened notifications. */
    public static OSNotificationOpenedHandler notificationOpenedHandler;
    /** True while an opened notification waits for a handler. */
    public static boolean hasPendingOpenedNotification;

    static Context appContext;
    static String appId;
    static JSONObject pendingOpened;

    private OneSignal() {
    }

    /** Initialises with the application context. */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        log(LOG_LEVEL.DEBUG, "initWithContext: no push service in this build");
    }

    /** Sets the app id. */
    public static void setAppId(String id) {
        appId = id;
        log(LOG_LEVEL.DEBUG, "setAppId: " + id);
    }

    /** Hands the waiting opened notification, if any, to the handler. */
    public static void fireCallbackForOpenedNotifications() {
        if (pendingOpened != null && notificationOpenedHandler != null) {
            JSONObject data = pendingOpened;
            pendingOpened = null;
            hasPendingOpenedNotification = false;
            notificationOpenedHandler.notificationOpened(data);
        }
    }

    static void log(LOG_LEVEL level, String message) {
        if (level.compareTo(logCatLevel) <= 0) {
            Log.println(level == LOG_LEVEL.VERBOSE ? Log.VERBOSE : level == LOG_LEVEL.DEBUG ? Log.DEBUG : Log.INFO, "OneSignal", message);
        }
    }

    /** The SDK's log levels. */
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    /** Called with the additional data of a notification the user opened. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }
}
