/*
 * Each click builds a new EditorTask for the portrait activity and runs it with an empty String
 * array. The listener keeps no state beyond that activity reference.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;

/**
 * Saves the portrait picture and hands it back. A new task per click: an AsyncTask runs once.
 */
public final class PortraitSaveListener implements View.OnClickListener {
    public final PortraitActivity activity;

    public PortraitSaveListener(PortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(activity).execute(new String[0]);
    }
}
