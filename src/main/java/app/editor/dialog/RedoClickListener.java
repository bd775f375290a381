/*
 * On click, moves the most recently undone stroke from the mosaic view's redo stack back onto its
 * stroke list and undo stack, then redraws; with an empty redo stack nothing changes.
 */
package app.editor.dialog;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.Editor.MosaicView;

import app.model.DrawStroke;

public final class RedoClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public RedoClickListener(MosaicFragment fragment2) {
        fragment = fragment2;
    }

    @Override public void onClick(View view) {
        MosaicView mosaicView = fragment.mosaicView;
        if (!mosaicView.redoStack.empty()) {
            DrawStroke pop = (DrawStroke) mosaicView.redoStack.pop();
            mosaicView.strokes.push(pop);
            mosaicView.undoStack.push(pop);
            mosaicView.invalidate();
        }
        mosaicView.redoStack.empty();
    }
}
