/*
 * Holds the views of one swatch cell of the shared EditorToolAdapter and leaves binding them to
 * the adapter. On a tap the selection index is written first, the listener is then called with the
 * SwatchColor at that position, and finally every row is rebound so the old highlight clears.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import com.talrovo.background_eraser.collage_maker.R;

import java.util.List;

/**
 * Swatch row of EditorToolAdapter's colour list (item_color). A tap moves the selection and
 * reports the colour to the adapter's ColorPickListener.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EditorToolAdapter adapter;
    public final View selectedIndicator;
    public final RoundedFrameLayout swatchFrame;
    public final View badge;
    public final View highlight;
    public final ImageView swatchImage;

    public ColorViewHolder(EditorToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        selectedIndicator = view.findViewById(R.id.vSelected);
        swatchFrame = view.findViewById(R.id.rfPaint);
        badge = view.findViewById(R.id.rfColor);
        highlight = view.findViewById(R.id.vDotPaint);
        swatchImage = view.findViewById(R.id.vPaint);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // A tap during removal or a pending layout gets NO_POSITION and is dropped, rather than
        // indexing items with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedPosition = position;
        ((ColorPickListener) adapter.source).onColorPicked(position, (SwatchColor) ((List) adapter.items).get(position));
        adapter.notifyDataSetChanged();
    }
}
