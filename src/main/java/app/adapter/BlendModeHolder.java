/*
 * Holds the name view of one blend-mode row and the shared EditorToolAdapter, and passes clicks to
 * an OverlayClickListener that receives this holder, and through it the adapter and the row
 * position. The holder sets no text itself.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

public final class BlendModeHolder extends RecyclerView.ViewHolder {

    public final EditorToolAdapter adapter;
    public final TextView nameView;

    public BlendModeHolder(EditorToolAdapter adapter, View itemView) {

        super(itemView);

        this.adapter = adapter;

        nameView = itemView.findViewById(R.id.text_view_tool_name);
        LinearLayout wrapper = itemView.findViewById(R.id.relative_layout_wrapper_tool);
        // Clicks are taken on the wrapper layout rather than on itemView, so only taps inside that
        // layout reach OverlayClickListener.
        wrapper.setOnClickListener(new OverlayClickListener(this));

    }

}
