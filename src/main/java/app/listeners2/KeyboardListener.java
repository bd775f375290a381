/*
 * Takes each measured keyboard height, stores it first and only then forwards it to the text
 * panel.
 */
package app.listeners2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import tasks.KeyboardRunnable;

/**
 * Hears the keyboard height measured by the editor's KeyboardPopupWindow: it is stored in the
 * APP_EDITOR preferences (height_of_keyboard), and an open text dialog sizes its panel to it.
 */
public final class KeyboardListener {
    public final PhotoEditorActivity activity;

    public KeyboardListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    public void onHeightChanged(int height) {
        // Zero and negative heights are dropped, so the last positive height stays stored.
        if (height <= 0) {
            return;
        }
        activity.getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit()
                .putInt("height_of_keyboard", height).apply();
        if (activity.textFragment != null && activity.textFragment.fontScrollLayout != null) {
            // The resize is posted to the main looper so it runs on the UI thread. The value 4 is
            // passed to KeyboardRunnable as it stands.
            new Handler(Looper.getMainLooper()).post(new KeyboardRunnable(height, 4, activity.textFragment));
        }
    }
}
