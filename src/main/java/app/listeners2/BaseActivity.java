package app.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The activities call super.onCreate and super.attachBaseContext through
 * the named wrappers below, and set the window up (full screen) before setContentView. The
 * context given to the attach wrappers is already wrapped with the chosen language.
 */
public class BaseActivity extends AppCompatActivity {

    // super.onCreate(Bundle) under the names the screens use.
    public final void initActivity(Bundle state) { super.onCreate(state); }
    public final void createActivity(Bundle state) { super.onCreate(state); }
    public final void createBase(Bundle state) { super.onCreate(state); }
    public final void setupActivity(Bundle state) { super.onCreate(state); }
    public final void onBaseCreate(Bundle state) { super.onCreate(state); }
    public final void onCreateBase(Bundle state) { super.onCreate(state); }
    public final void onCreateView(Bundle state) { super.onCreate(state); }
    public final void initFromBundle(Bundle state) { super.onCreate(state); }
    public final void restoreState2(Bundle state) { super.onCreate(state); }

    // Window set-up: the screen runs full screen; on API 28+ the screens show their own vStatus
    // spacer for the display cutout.
    public final void setupWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public final void initWindow() { setupWindow(); }
    public final void applyWindowSettings() { setupWindow(); }
    public final void prepareWindow() { setupWindow(); }
    public final void logEvents() { setupWindow(); }
    public final void initState() { setupWindow(); }
    public final void initComponents() { setupWindow(); }
    public final void initLayout() { setupWindow(); }

    // super.attachBaseContext(Context) under the names the screens use.
    public final void attachContext(Context base) { super.attachBaseContext(base); }
    public final void attachWrappedContext(Context base) { super.attachBaseContext(base); }
    public final void attachBase(Context base) { super.attachBaseContext(base); }
    public final void wrapContext(Context base) { super.attachBaseContext(base); }
    public final void applyBaseContext(Context base) { super.attachBaseContext(base); }

    /** Answer to a request to save the screen's image; screens that save override it. */
    public void onSaveRequested(boolean save) {
    }

    /** Records a user action in the log (no analytics service is linked). */
    public void logEvent(String event) {
        Log.d(getClass().getSimpleName(), event);
    }
}
