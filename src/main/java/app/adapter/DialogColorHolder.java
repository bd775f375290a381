/*
 * Finds the views of one item_color cell once, at creation, so the adapter's bind step only
 * changes their state; colorFrame and paintFrame are the two frames the adapter shows and hides.
 * The holder is its own click listener and keeps the adapter so it can reach the colours, the
 * listener and the selection.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Color cell that handles its own taps and reports them to the adapter's listener.
 */
public final class DialogColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final DialogColorAdapter adapter;
    public final ImageView paintView;
    public final View selectedView;
    public final View dotView;

    public final RoundedFrameLayout colorFrame;
    public final RoundedFrameLayout paintFrame;

    public DialogColorHolder(DialogColorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        ImageView colorView = (ImageView) view.findViewById(R.id.ivColor);
        paintView = (ImageView) view.findViewById(R.id.vPaint);
        selectedView = view.findViewById(R.id.vSelected);
        dotView = view.findViewById(R.id.vDotPaint);

        colorFrame = (RoundedFrameLayout) view.findViewById(R.id.rfColor);
        paintFrame = (RoundedFrameLayout) view.findViewById(R.id.rfPaint);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // Written before the listener runs, so the listener already sees the new selection.
        adapter.selectedPosition = position;

        // For the none tile this is still colors.get(0), so the listener receives position 0
        // together with the colour that the tile hides.
        SwatchColor colorItem = adapter.colors.get(position);
        adapter.listener.onColorSelected(position, colorItem);
        // Rebinds every row so the previously selected row loses its mark. The tool holders
        // instead notify only the two affected rows.
        adapter.notifyDataSetChanged();
    }
}
