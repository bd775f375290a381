package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Tool cell that moves the adapter's selection and forwards the tap to the adapter's source as a
 * ToolPositionListener.
 */
public final class ToolSelectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final EditorToolAdapter toolAdapter;
    public final ImageView iconView;
    public final TextView nameView;

    public ToolSelectHolder(EditorToolAdapter toolAdapter, View view) {
        super(view);
        this.toolAdapter = toolAdapter;

        this.iconView = (ImageView) view.findViewById(R.id.image_view_tool_icon);
        this.nameView = (TextView) view.findViewById(R.id.text_view_tool_name);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool);

        view.setTag(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EditorToolAdapter adapter = this.toolAdapter;
        // Saved before it is overwritten so the previously selected row can be rebound and lose
        // its highlight.
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = this.getAdapterPosition();

        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);

        // source must implement ToolPositionListener, otherwise this cast throws ClassCastException
        // on the first tap.
        ToolPositionListener listener = (ToolPositionListener) adapter.source;
        listener.onPositionSelected(this.getAdapterPosition());
    }
}
