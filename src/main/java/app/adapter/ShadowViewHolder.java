/*
 * Turns a tap on a shadow row into a selection. The position is stored on the shared
 * EditToolAdapter and reported to the listener if one is set. Every row is then rebound.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import data.ShadowStyle;

/**
 * Row of the shadow list: a sample text with the shadow, inside a bordered frame (font row
 * layout).
 */
public final class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EditToolAdapter adapter;
    public final TextView text;
    public final View frame;

    public ShadowViewHolder(EditToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.text = view.findViewById(R.id.tvFont);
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
        // With no listener the selection still moves and the list still redraws. The item at this
        // position must be a ShadowStyle, or the cast throws.
        if (adapter.valueFormat != null) {
            ((ShadowSelectListener) adapter.valueFormat).onShadowSelected((ShadowStyle) adapter.items.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
