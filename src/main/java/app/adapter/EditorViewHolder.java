/*
 * Holds one home-menu row for EditorToolAdapter's viewType 1. The row has an editor-style layout
 * and a tools-style layout, each with an icon and a label, and the adapter shows one of them per
 * position.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

public final class EditorViewHolder extends RecyclerView.ViewHolder {
    public final EditorToolAdapter adapter;
    public final LinearLayout editorLayout;
    public final LinearLayout toolsLayout;
    public final ImageView editorIcon;
    public final ImageView toolsIcon;
    public final TextView editorLabel;
    public final TextView toolsLabel;

    public EditorViewHolder(EditorToolAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.editorLayout = itemView.findViewById(R.id.lEditor);
        this.toolsLayout = itemView.findViewById(R.id.lTools);
        this.editorIcon = itemView.findViewById(R.id.ivEditor);
        // Only the rlClicked area is wired for taps, through a HomeMenuClickListener built on this
        // holder. The area itself is not kept as a field.
        RelativeLayout clickArea = itemView.findViewById(R.id.rlClicked);
        this.toolsIcon = itemView.findViewById(R.id.ivTools);
        this.editorLabel = itemView.findViewById(R.id.tvEditor);
        this.toolsLabel = itemView.findViewById(R.id.tvTools);
        clickArea.setOnClickListener(new HomeMenuClickListener(this));
    }
}
