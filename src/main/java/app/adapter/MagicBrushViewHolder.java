/*
 * Caches the views of one PatternAdapter row for binding. It wires the row's click to a
 * MagicBrushClickListener, which reads this holder's adapter and position when the row is tapped.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class MagicBrushViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final ImageView image;
    public final RoundedFrameLayout frame;
    public final View dot;
    public final View dot2;
    public final View colorView;
    /**
     * Shared with the click listener, which writes the selection into this adapter and reads its
     * listener and the pattern list.
     */
    public final PatternAdapter adapter;

    public MagicBrushViewHolder(PatternAdapter patternAdapter, View itemView) {
        super(itemView);
        this.adapter = patternAdapter;
        titleText = itemView.findViewById(R.id.tvTitle);
        image = itemView.findViewById(R.id.ivItem);

        LinearLayout llItem = itemView.findViewById(R.id.llItem);
        ImageView ivItem2 = itemView.findViewById(R.id.ivItem2);
        ImageView ivNone = itemView.findViewById(R.id.ivNone);
        ImageView ivPicker = itemView.findViewById(R.id.ivPicker);
        frame = itemView.findViewById(R.id.rfItem);
        RoundedFrameLayout rfPicker = itemView.findViewById(R.id.rfPicker);
        RoundedFrameLayout rfNone = itemView.findViewById(R.id.rfNone);
        dot = itemView.findViewById(R.id.viewDot);
        dot2 = itemView.findViewById(R.id.viewDot2);
        colorView = itemView.findViewById(R.id.vColor);

        itemView.setTag(itemView);
        // A separate listener object is attached instead of the holder itself. It reads
        // getLayoutPosition at tap time, so the holder keeps no stored index.
        itemView.setOnClickListener(new MagicBrushClickListener(this));
    }
}
