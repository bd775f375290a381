package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Holder for one tool cell, whose taps are handled by ToolClickListener3.
 */
public final class ToolViewHolder3 extends RecyclerView.ViewHolder {

    public final EditorToolAdapter toolAdapter;
    public final ImageView iconView;
    public final TextView nameView;

    public ToolViewHolder3(EditorToolAdapter toolAdapter, View view) {
        super(view);
        this.toolAdapter = toolAdapter;

        this.iconView = (ImageView) view.findViewById(R.id.image_view_tool_icon);
        this.nameView = (TextView) view.findViewById(R.id.text_view_tool_name);
        RelativeLayout l = (RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool);

        // Only the wrapper layout listens for taps, not the root item view.
        l.setOnClickListener(new ToolClickListener3(this));
    }
}
