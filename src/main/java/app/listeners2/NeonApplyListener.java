/*
 * Click handler that applies the neon edit by running EditorTask for the neon activity with an
 * empty argument array.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

public final class NeonApplyListener implements View.OnClickListener {
    public final NeonActivity activity;

    public void onClick(View view) {
        new EditorTask(this.activity).execute(new String[0]);
    }

    public NeonApplyListener(NeonActivity neonActivity) {
        this.activity = neonActivity;
    }
}
