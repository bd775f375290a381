/*
 * Holds the preview text and frame of one font row of EditToolAdapter and handles its taps. On a
 * tap the selection moves to that row, the font name at that position goes to the listener kept in
 * the adapter's valueFormat field, and all rows are rebound.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Row of the font list: a sample text in the font, inside a bordered frame.
 */
public final class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EditToolAdapter adapter;
    public final TextView preview;
    public final View frame;

    public FontViewHolder(EditToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.preview = view.findViewById(R.id.tvFont);
        this.frame = view.findViewById(R.id.llFont);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedPosition = position;
        // With no listener set, the tap still moves the selection highlight; items must hold
        // String font names, or the cast throws.
        if (adapter.valueFormat != null) {
            ((FontSelectListener) adapter.valueFormat).onFontSelected((String) adapter.items.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
