/*
 * Binds one colour row of ColorAdapter and handles its tap. The selection lives in
 * adapter.selectedPosition, shared by all rows. A tap moves it and rebinds only the old and new
 * rows, not the whole list. It then reads the colour from adapter.colors and passes it, with the
 * row position, to adapter.listener.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Row of ColorAdapter. A tap moves the selection and reports the chosen colour, with its position,
 * to the adapter's listener.
 */
public final class StripColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final ImageView colorImage;
    public final ImageView paintImage;
    public final View selectedView;
    public final View dotPaintView;
    public final RoundedFrameLayout colorFrame;
    public final RoundedFrameLayout paintFrame;

    public StripColorHolder(ColorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        colorImage = view.findViewById(R.id.ivColor);
        paintImage = view.findViewById(R.id.vPaint);
        selectedView = view.findViewById(R.id.vSelected);
        dotPaintView = view.findViewById(R.id.vDotPaint);
        colorFrame = view.findViewById(R.id.rfColor);
        paintFrame = view.findViewById(R.id.rfPaint);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ColorAdapter adapter = this.adapter;
        // Tapping the row that is already selected makes the old and new positions equal, so that
        // row is rebound twice and stays selected.
        int oldPosition = adapter.selectedPosition;
        adapter.selectedPosition = getAdapterPosition();
        // Both rows are redrawn so that only the new one shows the selection marker.
        adapter.notifyItemChanged(oldPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        // Needs a bound row, because the lookup only works for a position between 0 and
        // colors.size() - 1.
        StripColor colorItem = (StripColor) adapter.colors.get(adapter.selectedPosition);
        // notifyItemChanged moves no rows, so this equals selectedPosition. For example, with row
        // 2 selected, a tap on row 5 rebinds rows 2 and 5, and the listener gets colors.get(5)
        // with 5.
        int position = getAdapterPosition();

        adapter.listener.onItemClick(colorItem, position);
    }
}
