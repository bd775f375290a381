/*
 * Click handler on the silhouette screen that starts a fresh EditorTask for the held activity on
 * every click. It passes no parameters, because the String array it hands to execute is empty.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;

/**
 * Saves the silhouette picture and hands it back. A new task per click: an AsyncTask runs once.
 */
public final class SilhouetteSaveListener implements View.OnClickListener {
    public final SilhoutteActivity activity;

    public SilhouetteSaveListener(SilhoutteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(activity).execute(new String[0]);
    }
}
