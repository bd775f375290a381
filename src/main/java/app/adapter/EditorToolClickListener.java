/*
 * Click handler for an EditorToolHolder cell. It records the cell's layout position as the
 * adapter's selection, reads that row's EditorToolItem, sends its EditorTool to the adapter's
 * source, and then rebinds the list.
 */
package app.adapter;

import android.view.View;

import java.util.List;

public final class EditorToolClickListener implements View.OnClickListener {
    public final EditorToolHolder holder;
    public EditorToolClickListener(EditorToolHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Stored before the item is read, so the selection and the reported state refer to the
        // same row. items must hold EditorToolItem and source must implement EditorToolListener.
        holder.toolAdapter.selectedPosition = holder.getLayoutPosition();
        // getLayoutPosition gives the position the user saw at the moment of the tap, even when
        // adapter updates are still pending.
        final EditorToolAdapter adapter = holder.toolAdapter;
        final EditorToolItem item = (EditorToolItem) ((List) adapter.items).get(adapter.selectedPosition);
        ((EditorToolListener) adapter.source).onEditorToolSelected(item.state);
        // Full refresh, because the previous selection is not kept.
        holder.toolAdapter.notifyDataSetChanged();
    }
}
