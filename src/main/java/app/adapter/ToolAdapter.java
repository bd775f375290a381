/*
 * Supplies a list of single-photo tool rows to a RecyclerView. The constructor fills the list with
 * ten entries. Rows are inflated from item_slider_tool and bound with a label and an icon. Each
 * ToolViewHolder gets this adapter for its tap handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import adapter.SliderToolListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's sliding row of single-photo tools. A tap goes through ToolClickListener to the host.
 */
public final class ToolAdapter extends RecyclerView.Adapter<ToolViewHolder> {
    public final List items = new ArrayList();
    public int selectedPosition;
    public final SliderToolListener host;

    public ToolAdapter(SliderToolListener host) {
        this.host = host;
        // Types run from 10 to 19 in list order, so row i holds type 10 + i. Row 3, for example,
        // is type 13 with the frame label.
        items.add(new ToolItem(10, R.string.exposure, R.drawable.ic_shadow));
        items.add(new ToolItem(11, R.string.drip, R.drawable.ic_drip));
        items.add(new ToolItem(12, R.string.neon, R.drawable.ic_neon));
        items.add(new ToolItem(13, R.string.frame, R.drawable.ic_border));
        items.add(new ToolItem(14, R.string.motion, R.drawable.ic_motion));
        items.add(new ToolItem(15, R.string.body, R.drawable.ic_body));
        items.add(new ToolItem(16, R.string.prisma, R.drawable.ic_effect));
        items.add(new ToolItem(17, R.string.portrait, R.drawable.ic_art));
        items.add(new ToolItem(18, R.string.profile, R.drawable.ic_profile));
        items.add(new ToolItem(19, R.string.pixlab, R.drawable.ic_square));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ToolViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_tool, parent, false));
    }

    @Override
    public final void onBindViewHolder(ToolViewHolder holder, int position) {
        // Every entry must be a ToolItem, since the raw list is cast on each bind.
        ToolItem item = (ToolItem) items.get(position);
        holder.title.setText(item.nameRes);
        holder.image.setImageResource(item.iconRes);
    }
}
