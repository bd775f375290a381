package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

/**
 * Shares the saved image through a chooser limited to the Instagram app.
 */
public final class InstagramShareClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public InstagramShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FacebookShareClickListener.shareTo(activity, "com.instagram.android");
    }
}
