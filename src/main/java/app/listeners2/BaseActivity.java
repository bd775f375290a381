/*
 * Collects the steps every screen shares: wrappers that give subclasses the AppCompatActivity
 * onCreate and attachBaseContext, a full-screen window switch, an empty hook for save answers and
 * a log-only event recorder. A screen calls createActivity from its own onCreate and setupWindow
 * before setContentView, because window flags take effect only if they are set before the content
 * is laid out.
 */
package app.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The activities call super.onCreate and super.attachBaseContext through
 * the wrappers below, and set the window up (full screen) before setContentView. The context
 * given to attachContext is already wrapped with the chosen language.
 */
public class BaseActivity extends AppCompatActivity {

    /** super.onCreate(Bundle), called by the screens from their onCreate. */
    public final void createActivity(Bundle state) { super.onCreate(state); }

    // Window set-up: the screen runs full screen; on API 28+ the screens show their own vStatus
    // spacer for the display cutout.
    public final void setupWindow() {
        // Both the mask and the value are FLAG_FULLSCREEN, so only that bit is set and every other
        // window flag keeps its value.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** super.attachBaseContext(Context), given the context wrapped with the chosen language. */
    public final void attachContext(Context base) { super.attachBaseContext(base); }

    /** Answer to a request to save the screen's image; screens that save override it. */
    public void onSaveRequested(boolean save) {
    }

    /** Records a user action in the log (no analytics service is linked). */
    public void logEvent(String event) {
        // The tag is the runtime class's simple name, so each subclass logs under its own name
        // without overriding this method.
        Log.d(getClass().getSimpleName(), event);
    }
}
