/*
 * Touch callbacks for a sticker handle, one per gesture phase; the defaults do nothing, so an
 * action overrides only the phases it needs.
 */
package sticker;

import android.view.MotionEvent;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;

/**
 * What a handle of the selected sticker does while it is pressed, dragged and released.
 */
public interface MenuAction {
    default void onActionDown(PhotoEditorView view, MotionEvent event) {
    }

    default void onActionMove(PhotoEditorView view, MotionEvent event) {
    }

    default void onActionUp(PhotoEditorView view, MotionEvent event) {
    }
}
