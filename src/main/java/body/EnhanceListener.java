/*
 * Adapts the playback callback to the body screen: start and stop do nothing, and each frame's
 * progress value is passed on to activity.enhance.
 */
package body;

import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;

import app.imageio.PlaybackListener;

/**
 * The body screen's bar while the enhance tool is open: each value re-enhances the photo.
 */
public final class EnhanceListener implements PlaybackListener {
    public final BodyActivity activity;

    public EnhanceListener(BodyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFrame(long progress) {
        activity.enhance(progress);
    }
}
