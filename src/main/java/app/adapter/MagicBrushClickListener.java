/*
 * Handles a tap on a magic-brush row. It makes the row's layout position the selection on
 * PatternAdapter and looks up the MagicBrush at that index in the static PatternAdapter.patterns
 * list. That brush goes to the editor's brush tool, and then every row is rebound.
 */
package app.adapter;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

public final class MagicBrushClickListener implements View.OnClickListener {
    public final MagicBrushViewHolder holder;

    public MagicBrushClickListener(MagicBrushViewHolder magicBrushViewHolder) {
        this.holder = magicBrushViewHolder;
    }

    @Override
    public void onClick(View v) {
        MagicBrushViewHolder magicBrushViewHolder = this.holder;
        magicBrushViewHolder.adapter.selectedPosition = magicBrushViewHolder.getLayoutPosition();
        PatternAdapter patternAdapter = magicBrushViewHolder.adapter;
        // The adapter's listener is cast to PhotoEditorActivity to reach editorController, so it
        // must be one.
        selection.ItemListener itemListener = patternAdapter.listener;
        // The element at the selected index must be a MagicBrush, or this cast throws
        // ClassCastException.
        app.model.MagicBrush magicBrush = (app.model.MagicBrush) PatternAdapter.patterns.get(patternAdapter.selectedPosition);

        ((PhotoEditorActivity) itemListener).editorController.brushTool.setCurrentMagicBrush(magicBrush);

        patternAdapter.notifyDataSetChanged();
    }
}
