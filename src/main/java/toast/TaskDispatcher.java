/*
 * Static holder with no logic of its own; callers read and replace both fields, and the private
 * constructor blocks instances.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.Reference;

/**
 * The app's one cached toast and the screen it was made for (held weakly).
 */
public final class TaskDispatcher {
    public static Reference<Context> contextRef;
    public static Toast toast;

    private TaskDispatcher() {
    }
}
