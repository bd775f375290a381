/*
 * Maps a sticker handle's release to one of two PhotoEditorView calls, chosen by kind.
 */
package icons;

import android.view.MotionEvent;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;

import sticker.MenuAction;

/**
 * Sticker handle run on release: kind 21 mirrors the selected sticker left to right, kind 20
 * moves it back to the centre of the photo.
 */
public final class IconAction implements MenuAction {
    public final int kind;
    /**
     * Stored but not read by onActionUp; the one-argument constructor sets it to 0.
     */
    public final int arg;

    public IconAction(int kind) {
        this(kind, 0);
    }

    public IconAction(int kind, int arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onActionUp(PhotoEditorView view, MotionEvent event) {
        // Only 21 flips; every other kind, 20 included, centres the sticker.
        if (kind == 21) {
            view.flipCurrentSticker();
        } else {
            view.centerCurrentSticker();
        }
    }
}
