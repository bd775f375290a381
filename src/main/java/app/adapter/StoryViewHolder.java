/*
 * Binds the item_story row views and turns a tap into a selection shared through StoryAdapter.
 * onClick first stores the position on the adapter, then tells packLoader, then rebinds all rows.
 * That order means both the loader and the rebind see the new selectedPosition.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import com.talrovo.background_eraser.collage_maker.R;

/**
 * Row of item_story in StoryAdapter. A click selects the row and hands its position to the
 * adapter's loader.
 */
public final class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final StoryAdapter adapter;
    public final TextView title;
    /** The item frame, the "none" frame and the picker frame (position 0). */
    public final RoundedFrameLayout borderTop;
    /**
     * The field names follow no layout order: borderTop is rfItem, borderLeft is rfNone and
     * borderBottom is rfPicker.
     */
    public final RoundedFrameLayout borderLeft;
    public final RoundedFrameLayout borderBottom;
    public final View overlay;
    public final View badge;
    public final View placeholder;
    public final ImageView preview;

    public StoryViewHolder(StoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = itemView.findViewById(R.id.tvTitle);
        borderTop = itemView.findViewById(R.id.rfItem);
        borderLeft = itemView.findViewById(R.id.rfNone);
        borderBottom = itemView.findViewById(R.id.rfPicker);
        // overlay and badge are the two dot views and placeholder is the llItem layout, so check
        // the id before changing one.
        overlay = itemView.findViewById(R.id.viewDot);
        badge = itemView.findViewById(R.id.viewDot2);
        placeholder = itemView.findViewById(R.id.llItem);
        preview = itemView.findViewById(R.id.ivItem);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        adapter.selectedPosition = position;
        adapter.packLoader.onItemSelected(position);
        adapter.notifyDataSetChanged();
    }
}
