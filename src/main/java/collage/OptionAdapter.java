package collage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import app.adapter.PositionListener;
import state.AppState;

/**
 * A row of collage options: text tabs or colour swatches. A tap hands values[position] (a colour,
 * or an index) to the listener.
 */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    public final Context context;
    public final String[] titles;
    public final int[] swatches;
    public final int[] values;
    public final PositionListener listener;
    public int selectedPosition = -1;

    /** titles or swatches may be null; values has one entry per item. */
    public OptionAdapter(Context context, String[] titles, int[] swatches, int[] values, PositionListener listener) {
        this.context = context;
        this.titles = titles;
        this.swatches = swatches;
        this.values = values;
        this.listener = listener;
    }

    public final void resetSelection() {
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_collage_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles != null ? titles[position] : "");
        holder.swatch.setVisibility(swatches != null ? View.VISIBLE : View.GONE);
        if (swatches != null) {
            holder.swatch.setBackgroundColor(swatches[position]);
        }
        int color = position == selectedPosition ? R.color.mainColor : AppState.darkTheme ? R.color.iconColor : R.color.iconColorLight;
        holder.title.setTextColor(context.getResources().getColor(color));
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final View swatch;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvOption);
            swatch = view.findViewById(R.id.vSwatch);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            listener.onPositionChanged(values[selectedPosition]);
        }
    }
}
