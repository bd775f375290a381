/*
 * Adjust-tool row whose click writes the selection into the shared EditToolAdapter, reads the tool
 * at that position and turns the editor's wheel to it. The list is then redrawn so the highlight
 * moves.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

/**
 * Row of the adjust tools. A tap selects the tool and turns the editor's degree wheel to the
 * tool's current value.
 */
public final class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EditToolAdapter adapter;
    public final TextView label;
    public final ImageView icon;

    public AdjustViewHolder(EditToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.label = view.findViewById(R.id.tvName);
        this.icon = view.findViewById(R.id.ivIcon);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION is returned while the row is being removed or before a pending layout, and
        // reading items with it would fail.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedPosition = position;
        // items must hold EditTool objects; getDegrees turns the tool's stored value back into
        // -50..50, so the wheel shows where the user last left this tool.
        EditTool tool = (EditTool) adapter.items.get(position);
        // The adapter's listener is the editor (selection.SelectListener).
        ((PhotoEditorActivity) adapter.extra).degreeSeekBar.setCurrentDegrees(tool.getDegrees());
        // Every row is rebound because the previously selected row is not tracked.
        adapter.notifyDataSetChanged();
    }
}
