/*
 * Hides the photo editor's colour panel on click; GONE rather than INVISIBLE takes it out of
 * layout, so the space it occupied is reclaimed.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

public final class HideColorClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public HideColorClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.llColor).setVisibility(View.GONE);
    }
}
