/*
 * Binds one shape-list row's views and turns a tap into a selection: the row's position becomes
 * the adapter's selectedPosition, the MaskItem at that index goes to the listener, and every row
 * is rebound.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Row of the shape list (item_list): thumbnail, label and mark. A tap selects the shape and
 * hands it to the adapter's listener.
 */
public final class MaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SplashMaskAdapter adapter;
    public final ImageView image;
    public final TextView name;
    public final View selectedMark;

    public MaskViewHolder(SplashMaskAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(R.id.ivItem);
        name = view.findViewById(R.id.tvTitle);
        selectedMark = view.findViewById(R.id.viewDot);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // A tap during a layout change can report NO_POSITION; returning early keeps it from
        // indexing masks with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.listener.onMaskSelected((MaskItem) adapter.masks.get(position));
        // The old position is overwritten above without being kept, so a full rebind is what
        // clears the previous highlight.
        adapter.notifyDataSetChanged();
    }
}
