/*
 * Shows one icon per drawable id in premiumIcons with a 1-based number, tinting the selected icon
 * with mainColor and the others with lineColor. The array can be replaced by assignment, and the
 * count follows the new length once the adapter is notified. The selection is kept here: a tap
 * updates it, rebinds the list and only then reports it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * The collage layout list: one icon per layout of the current photo count. A tap reports the
 * layout's position to the listener.
 */
public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    public final Context context;
    public int[] premiumIcons;
    /**
     * Defaults to 0, so the first layout shows as selected before any tap.
     */
    public int selectedPosition;
    public final PositionListener listener;

    public FrameAdapter(Context context, int[] premiumIcons, PositionListener listener) {
        this.context = context;
        this.premiumIcons = premiumIcons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return premiumIcons.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_collage_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageResource(premiumIcons[position]);
        // The number shown is position plus 1; for example the third icon reads 3.
        holder.number.setText(String.valueOf(position + 1));
        holder.icon.setColorFilter(context.getResources().getColor(position == selectedPosition ? R.color.mainColor : R.color.lineColor));
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView number;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFrame);
            number = view.findViewById(R.id.tvFrame);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selection is set and the list rebound before the listener runs, so the tint has
            // already moved when the owner reacts.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            listener.onPositionChanged(selectedPosition);
        }
    }
}
