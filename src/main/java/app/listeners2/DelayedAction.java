/*
 * Runs one of two deferred steps on the PhotoEditorActivity it holds, chosen by kind. Both end by
 * calling setLoading(false), so the activity always leaves its loading state once the step has
 * run.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

/**
 * Editor work run after the current UI pass. 0: the paint strokes are drawn into the photo (a new
 * history step), the paint layer is cleared and its panel closed. 1: the photo view is shown and
 * the loading lock released.
 */
public final class DelayedAction implements Runnable {
    public final PhotoEditorActivity activity;
    public final int kind;

    public DelayedAction(PhotoEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // With no strokes the photo is not recomposed, so an empty paint session leaves the
            // image as it was. The paint layer is still cleared and the panel still closed.
            if (!activity.editorController.brushTool.drawnStrokes.isEmpty()) {
                activity.photoEditorView.setImageSource(activity.photoEditorView.composeBitmap());
            }
            activity.editorController.clearState();
            activity.editorController.setBrushActive(false);
            activity.slideDown(activity.paintLayout);
            activity.slideUp(activity.toolsRecycler);
            activity.applyBottomConstraint();
        } else {
            // Every kind other than 0 takes this branch.
            activity.photoEditorView.setVisibility(View.VISIBLE);
            activity.photoEditorView.invalidate();
        }
        // This runs after either branch, so the lock is released only once that branch's views are
        // updated.
        activity.setLoading(false);
    }
}
