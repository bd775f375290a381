/*
 * Binds the icon and name views of a tool row and turns a tap into a selection change on the
 * shared EditorToolAdapter. The holder reads and writes the adapter's public selectedPosition,
 * asks the adapter to redraw the old and new rows, and then reports the tapped position.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;


/**
 * Tool cell that moves the adapter's selection and forwards the tap to the adapter's source as an
 * ToolPositionListener.
 */
public final class ToolClickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final EditorToolAdapter toolAdapter;
    public final ImageView iconView;
    public final TextView nameView;

    public ToolClickHolder(EditorToolAdapter toolAdapter, View view) {
        super(view);
        this.toolAdapter = toolAdapter;

        this.iconView = (ImageView) view.findViewById(R.id.image_view_tool_icon);
        this.nameView = (TextView) view.findViewById(R.id.text_view_tool_name);
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool);

        view.setTag(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EditorToolAdapter toolAdapter = this.toolAdapter;
        // Read before it is overwritten so the previously selected row can be redrawn without its
        // selection.
        int previousPosition = toolAdapter.selectedPosition;

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not bound to
        // a position, such as during a pending layout; that value is stored and passed on
        // unchanged.
        toolAdapter.selectedPosition = this.getAdapterPosition();

        // Both rows are rebound so the old one loses the selected look and the new one gains it;
        // tapping the already selected row notifies the same position twice.
        toolAdapter.notifyItemChanged(previousPosition);
        toolAdapter.notifyItemChanged(toolAdapter.selectedPosition);

        // source must implement ToolPositionListener, otherwise this cast throws ClassCastException on the
        // first tap.
        ToolPositionListener router = (ToolPositionListener) toolAdapter.source;
        // Called after selectedPosition is updated, so a listener that reads the adapter sees the
        // new selection.
        router.onPositionSelected(this.getAdapterPosition());
    }
}
