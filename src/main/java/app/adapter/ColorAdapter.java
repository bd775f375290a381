/*
 * Supplies colour swatches to a RecyclerView and builds its list once from the shared palette.
 * Each row is drawn differently depending on which screen opened the hosting activity. On every
 * bind it reads the "openFrom" extra from the activity's intent, so the Context passed in must be
 * an Activity whose intent carries that extra. selectedPosition picks the row that shows its
 * selected marker, and AppState.darkTheme picks the border colours for selected and other rows.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.util.ArrayList;
import state.AppState;
import util.CommonHelpers;
import util.ColorPalette;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Holds one StripColor wrapper around a parsed colour int per palette entry used; its size is
     * the item count.
     */
    public final ArrayList colors = new ArrayList();
    public final ItemClickListener listener;
    public int selectedPosition;

    public String openFrom;
    public final Context context;

    public ColorAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        ArrayList list = ColorPalette.colors();

        // Stops two entries short of the palette, so a palette of 80 strings gives 78 swatches.
        // Each string used must be a form Color.parseColor accepts, or construction throws
        // IllegalArgumentException.
        for (int i = 0; i < list.size() - 2; i++) {
            colors.add(new StripColor(Color.parseColor((String) list.get(i))));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StripColorHolder holder = (StripColorHolder) viewHolder;
        Context context = this.context;
        // Read on every bind, so rows always follow the activity's current intent. The extra must
        // be set, since the comparisons below call equalsIgnoreCase on it.
        openFrom = ((Activity) context).getIntent().getStringExtra("openFrom");
        if (selectedPosition == i) {
            holder.selectedView.setVisibility(View.VISIBLE);
            if (AppState.darkTheme) {
                holder.paintFrame.setBorderColor(context.getResources().getColor(R.color.white));
            } else {
                holder.paintFrame.setBorderColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.selectedView.setVisibility(View.GONE);

            if (AppState.darkTheme) {
                holder.paintFrame.setBorderColor(context.getResources().getColor(R.color.lineColor));
            } else {
                holder.paintFrame.setBorderColor(context.getResources().getColor(R.color.lineColorLight));
            }
        }

        // The drip, silhouette, frame and pixel modes all tint the row's image with that row's
        // colour and hide the paint frame and dot. Any value matching none of the five modes
        // leaves only the selection state applied.
        if (openFrom.equalsIgnoreCase("openDripItem")) {
            StripColor colorItem = (StripColor) colors.get(i);
            holder.colorImage.setColorFilter(colorItem.color);

            holder.dotPaintView.setVisibility(View.GONE);
            holder.paintFrame.setVisibility(View.GONE);

        }

        if (openFrom.equalsIgnoreCase("openSilhouette")) {
            StripColor colorItem = (StripColor) colors.get(i);
            holder.colorImage.setColorFilter(colorItem.color);

            holder.dotPaintView.setVisibility(View.GONE);
            holder.paintFrame.setVisibility(View.GONE);

        } else if (openFrom.equalsIgnoreCase("openFrame")) {
            StripColor colorItem = (StripColor) colors.get(i);
            holder.colorImage.setColorFilter(colorItem.color);

            holder.dotPaintView.setVisibility(View.GONE);
            holder.paintFrame.setVisibility(View.GONE);

        } else if (openFrom.equalsIgnoreCase("openPix")) {
            StripColor colorItem = (StripColor) colors.get(i);
            holder.colorImage.setColorFilter(colorItem.color);

            holder.dotPaintView.setVisibility(View.GONE);
            holder.paintFrame.setVisibility(View.GONE);

        } else if (openFrom.equalsIgnoreCase("openPaint")) {

            // Paint mode shows a framed swatch instead of the tinted image. Row 0 is not a palette
            // colour: it shows the sharpen icon on the item background and keeps its dot.
            holder.paintFrame.setVisibility(View.VISIBLE);
            holder.colorFrame.setVisibility(View.GONE);
            if (i == 0) {
                holder.dotPaintView.setVisibility(View.VISIBLE);
                holder.paintFrame.setClippedBackgroundColor(context.getResources().getColor(R.color.itemColor));
                holder.paintImage.setImageResource(R.drawable.ic_sharpen);
            } else if (i == 51 || i == 76) {
                // These colours keep the dot visible
                holder.paintFrame.setClippedBackgroundColor(((StripColor) colors.get(i)).color);
                holder.paintImage.setImageResource(0);
                holder.dotPaintView.setVisibility(View.VISIBLE);
            } else {
                StripColor colorItem = (StripColor) colors.get(i);
                holder.dotPaintView.setVisibility(View.GONE);
                holder.paintFrame.setClippedBackgroundColor(colorItem.color);
                holder.paintImage.setImageResource(0);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_color and passes this adapter to the holder.
        return new StripColorHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_color, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }
}
