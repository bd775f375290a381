/*
 * Click handler holding the profile activity; every click builds and runs a fresh EditorTask for
 * that activity with an empty argument array.
 */
package common;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;

import app.listeners2.EditorTask;

/**
 * Each click starts a new EditorTask, which captures the screen's layout and hands the result back.
 */
public final class ProfileSaveClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileSaveClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new task is made per click; the activity is the only input it gets.
        new EditorTask(activity).execute(new String[0]);
    }
}
