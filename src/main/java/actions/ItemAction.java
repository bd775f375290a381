/*
 * Sends sticker-handle touches to the photo editor view by kind: only kind 21 acts on moves and
 * only kind 20 acts on release, so any other kind makes both callbacks do nothing.
 */
package actions;

import android.view.MotionEvent;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;

import sticker.MenuAction;

/**
 * Sticker handle: kind 20 deletes the selected sticker on release, kind 21 scales and rotates it
 * around its centre while dragged.
 */
public final class ItemAction implements MenuAction {
    public final int kind;

    public ItemAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionMove(PhotoEditorView view, MotionEvent event) {
        // A drag over a kind 20 handle does nothing here; the sticker is removed only when the
        // finger lifts.
        if (kind == 21) {
            view.zoomAndRotateCurrentSticker(event);
        }
    }

    @Override
    public void onActionUp(PhotoEditorView view, MotionEvent event) {
        if (kind == 20) {
            view.removeCurrentSticker();
        }
    }
}
