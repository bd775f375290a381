/*
 * On click, pops the latest stroke from the mosaic view's undo stack, pushes it onto the redo
 * stack, removes it from the drawn strokes and redraws; with an empty undo stack nothing changes.
 */
package app.editor.dialog;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.Editor.MosaicView;

import app.model.DrawStroke;

public final class UndoClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    @Override public void onClick(View view) {
        MosaicView mosaicView = fragment.mosaicView;
        if (!mosaicView.undoStack.empty()) {
            DrawStroke undoStrokeModel = (DrawStroke) mosaicView.undoStack.pop();
            mosaicView.redoStack.push(undoStrokeModel);
            mosaicView.strokes.remove(undoStrokeModel);
            mosaicView.invalidate();
        }
        mosaicView.undoStack.empty();
    }

    public UndoClickListener(MosaicFragment fragment2) {
        fragment = fragment2;
    }
}
