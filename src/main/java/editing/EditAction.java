/*
 * Sticker menu action that acts only on release, and only when the current sticker is a styled
 * text sticker inside a PhotoEditorActivity.
 */
package editing;

import android.view.MotionEvent;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import app.sticker.Sticker;
import app.textstyle.StyledTextSticker;
import sticker.MenuAction;

/**
 * Handle of a text sticker: on release the text dialog opens again with that sticker's style;
 * its save then replaces the sticker (it stays the last handled one).
 */
public final class EditAction implements MenuAction {
    public final int kind;

    public EditAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionUp(PhotoEditorView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        if (sticker instanceof StyledTextSticker && view.getContext() instanceof PhotoEditorActivity) {
            PhotoEditorActivity activity = (PhotoEditorActivity) view.getContext();
            // textFragment is read right after this call, so showTextDialog must leave it set.
            activity.showTextDialog();
            // The fragment gets the sticker's own style object, not a new one.
            activity.textFragment.textData = ((StyledTextSticker) sticker).style;
        }
    }
}
