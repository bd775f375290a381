/*
 * Thin static wrappers that build a new CallbackHandler on every call and hand it the context or
 * the language; all saving and locale logic lives in that class.
 */
package util;

import android.content.Context;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import app.listeners2.CallbackHandler;

/**
 * The app's language: the code chosen in the language dialog is kept in the default preferences
 * under "userLanguage" ("sys" = the system language) by CallbackHandler, and every screen wraps
 * its base context with it.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** Returns the context with the saved language applied. */
    public static Context wrap(Context context) {
        // The same context goes to the constructor and to the call, and the caller uses the
        // returned context in place of the one it gave.
        return new CallbackHandler(context).getLocalizedContext(context);
    }

    /** Saves the language code picked in the language dialog and applies it. */
    public static void setLocale(HomeActivity activity, String language) {
        new CallbackHandler(activity).setUserLanguage(activity, language);
    }
}
