/*
 * Binds the views of one style-list row and turns a tap into a selection. The holder shares
 * selection state with its ProductAdapter through adapter.selectedPosition. onClick writes that
 * field and asks the adapter to rebind every row so the highlight moves. It then passes the
 * position on to adapter.listener, which must be a FrameSelectListener or the cast throws
 * ClassCastException.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import com.talrovo.background_eraser.collage_maker.R;

/**
 * Row of ProductAdapter's style lists (item_list). A click selects the row and hands its position
 * to the adapter's FrameSelectListener.
 */
public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final TextView titleView;
    public final ImageView image;
    public final ImageView secondaryImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView pickerView;
    public final LinearLayout itemLayout;
    public final RoundedFrameLayout borderFrameA;
    public final RoundedFrameLayout borderFrameB;
    public final RoundedFrameLayout borderFrameC;
    public final View dotView;
    public final View dotView2;

    public ProductViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.tvTitle);
        image = itemView.findViewById(R.id.ivItem);
        secondaryImage = itemView.findViewById(R.id.ivItem2);
        // fourthImage is the vColor view and thirdImage is the ivNone view, so the field numbers
        // do not follow the id order.
        fourthImage = itemView.findViewById(R.id.vColor);
        thirdImage = itemView.findViewById(R.id.ivNone);
        pickerView = itemView.findViewById(R.id.ivPicker);
        itemLayout = itemView.findViewById(R.id.llItem);
        borderFrameA = itemView.findViewById(R.id.rfItem);
        borderFrameB = itemView.findViewById(R.id.rfPicker);
        borderFrameC = itemView.findViewById(R.id.rfNone);
        dotView = itemView.findViewById(R.id.viewDot);
        dotView2 = itemView.findViewById(R.id.viewDot2);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION comes back while the row is being removed or the data is changing before the
        // next layout; returning here keeps selectedPosition from becoming -1.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The field is written before the rebind, so every onBind call already sees the new
        // selection.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        ((FrameSelectListener) adapter.listener).onItemSelected(position);
    }
}
