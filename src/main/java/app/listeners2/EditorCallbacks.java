/*
 * Every callback works on the editor's shared views: the filter adapter's selected EditTool and
 * the filter view, the alpha bar, and the photo view's stickers and handle frame. The start and
 * end of a wheel scroll do nothing, so only onScroll changes the picture.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.utils.DegreeSeekBar;

import app.adapter.EditTool;
import app.adapter.EditToolAdapter;
import app.editor.dialog.StyleListener;
import app.sticker.Sticker;
import app.sticker.StickerFrame;
import app.textstyle.StyleState;
import app.textstyle.StyledTextSticker;

/**
 * The editor's callbacks for its panels: the adjust wheel (the picked tool takes the wheel's
 * value and the filter is re-applied), the sticker view (the alpha bar follows the selected
 * sticker), the text dialog (save replaces the last handled sticker by the styled text, reset
 * hides the handle frame) and the sticker category list, which reads editorActivity.
 */
public final class EditorCallbacks implements DegreeSeekBar.ScrollingListener, PhotoEditorView.StickerListener, StyleListener {
    public final PhotoEditorActivity editorActivity;

    public EditorCallbacks(PhotoEditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScroll(int currentDegrees) {
        // Only the tool at the adapter's selectedPosition takes the value. The whole config is
        // re-applied on every scroll step, not only when the scroll ends.
        EditToolAdapter adapter = editorActivity.filterAdapter;
        ((EditTool) adapter.items.get(adapter.selectedPosition)).setDegrees(currentDegrees);
        editorActivity.editorController.filterView.setFilterWithConfig(adapter.getFilterConfig());
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Otherwise the bar's progress is set to the sticker's own alpha, so a later drag starts
        // from its current value.
        if (sticker == null) {
            editorActivity.alphaSeekBar.setVisibility(View.GONE);
        } else {
            editorActivity.alphaSeekBar.setVisibility(View.VISIBLE);
            editorActivity.alphaSeekBar.setProgress(sticker.getAlpha());
        }
    }

    @Override
    public void onReset() {
        PhotoEditorView view = editorActivity.photoEditorView;
        StickerFrame frame = view.handleFrame;
        // Only a visible frame is hidden and redrawn, so repeated resets do not invalidate the
        // view again.
        if (frame != null && !frame.hidden) {
            frame.hidden = true;
            view.invalidate();
        }
    }

    @Override
    public void applyStyle(StyleState styleState) {
        PhotoEditorView view = editorActivity.photoEditorView;
        // The last handled sticker is dropped first, so saving replaces it instead of leaving the
        // old text beside the new one.
        view.getStickers().remove(view.getLastHandlingSticker());
        view.addSticker(new StyledTextSticker(editorActivity, styleState));
    }
}
