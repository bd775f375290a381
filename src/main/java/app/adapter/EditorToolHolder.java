/*
 * Caches the icon and name views of one tool cell and keeps the shared EditorToolAdapter, so its
 * click listener can reach the selection, the items and the source. Each holder gets one
 * EditorToolClickListener, created here and kept across binds, because it reads the position only
 * when a tap happens.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Holder for one tool cell, whose taps are handled by EditorToolClickListener.
 */
public final class EditorToolHolder extends RecyclerView.ViewHolder {

    public final EditorToolAdapter toolAdapter;
    public final ImageView iconView;
    public final TextView nameView;

    public EditorToolHolder(EditorToolAdapter toolAdapter, View view) {
        super(view);
        this.toolAdapter = toolAdapter;

        this.iconView = (ImageView) view.findViewById(R.id.image_view_tool_icon);
        this.nameView = (TextView) view.findViewById(R.id.text_view_tool_name);
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool);

        // Only the wrapper layout listens for taps, not the root item view.
        wrapper.setOnClickListener(new EditorToolClickListener(this));
    }
}
