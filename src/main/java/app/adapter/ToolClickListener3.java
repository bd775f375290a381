package app.adapter;

import android.view.View;

import java.util.List;

public final class ToolClickListener3 implements View.OnClickListener {
    public final ToolViewHolder3 holder;
    public ToolClickListener3(ToolViewHolder3 holder){
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Stored before the item is read, so the selection and the reported state refer to the
        // same row. items must hold ProItem and source must implement ProStateListener.
        holder.toolAdapter.selectedPosition = holder.getLayoutPosition();
        final EditorToolAdapter adapter = holder.toolAdapter;
        final ProItem item = (ProItem) ((List) adapter.items).get(adapter.selectedPosition);
        ((ProStateListener) adapter.source).onProStateChanged(item.state);
        // Full refresh, because the previous selection is not kept.
        holder.toolAdapter.notifyDataSetChanged();
    }
}
