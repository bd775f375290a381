/*
 * Builds a SwatchColor list once in the constructor from the hex strings of ColorPalette.colors(),
 * then binds item_color cells whose look depends on the selected position, AppState.darkTheme and
 * showNoneItem. Taps are handled in DialogColorHolder, which updates selectedPosition, calls the
 * ColorSelectListener and rebinds every row. Positions 0, 51 and 76 get their own treatment. The
 * row count is always colors.size(), so the none tile takes an existing palette slot instead of
 * adding one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import state.AppState;
import util.CommonHelpers;
import util.ColorPalette;

/**
 * Adapter for the color palette. The selected row is tracked by position in selectedPosition,
 * which starts at 0.
 */
public final class DialogColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * When true, position 0 draws the none tile instead of its colour; when false, position 0 is a
     * cell whose contents are all hidden.
     */
    public final boolean showNoneItem;
    public final ColorSelectListener listener;

    public final ArrayList<SwatchColor> colors;
    public int selectedPosition;

    public DialogColorAdapter(final Context context, final ColorSelectListener colorSelectListener, final boolean showNone) {
        // The list is filled only here and is not changed anywhere else in this class.
        this.colors = new ArrayList<>();
        this.context = context;
        this.listener = colorSelectListener;
        this.showNoneItem = showNone;
        // With fewer than two codes the loop below never runs and the palette is empty. Otherwise
        // the row count is the code count minus two.
        final ArrayList colorCodes = ColorPalette.colors();
        // The last two color codes are left out of the palette
        for (int i = 0; i < colorCodes.size() - 2; i++) {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // any other string, which aborts the constructor. For example, 80 codes give 78 rows,
            // at positions 0 to 77.
            this.colors.add(new SwatchColor(Color.parseColor((String) colorCodes.get(i))));
        }
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        DialogColorHolder viewHolder = (DialogColorHolder) holder;
        // The selected row always shows the selection mark and a white border, whatever the theme.
        if (this.selectedPosition == n) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
            viewHolder.paintFrame.setBorderColor(this.context.getResources().getColor(R.color.white));
        } else {
            viewHolder.selectedView.setVisibility(View.GONE);
            // Unselected rows get one of two border colors, chosen by this flag at each bind.
            if (AppState.darkTheme) {
                viewHolder.paintFrame.setBorderColor(this.context.getResources().getColor(R.color.lineColor));
            } else {
                viewHolder.paintFrame.setBorderColor(this.context.getResources().getColor(R.color.lineColorLight));
            }
        }
        // These two states are reset on every bind, because a recycled cell may come from position
        // 0, whose frame is hidden in the branch without the none tile.
        viewHolder.paintFrame.setVisibility(View.VISIBLE);
        viewHolder.colorFrame.setVisibility(View.GONE);
        // The local copies only shorten the branches below.
        final View dotView = viewHolder.dotView;
        final ImageView paintView = viewHolder.paintView;
        final RoundedFrameLayout paintFrame = viewHolder.paintFrame;
        // Position 0 becomes the "none" tile. Its icon is tinted white on itemColor, so
        // colors.get(0) is never shown.
        if (this.showNoneItem) {
            if (n == 0) {
                dotView.setVisibility(View.VISIBLE);
                paintView.setImageResource(R.drawable.iv_none);
                paintView.setColorFilter(this.context.getResources().getColor(R.color.white));
                paintFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.itemColor));
                return;
            } else if (n == 51 || n == 76) {
                paintFrame.setClippedBackgroundColor(colors.get(n).color);
                paintView.setImageResource(0);
                dotView.setVisibility(View.VISIBLE);
                return;
            } else {
                final SwatchColor colorItem = colors.get(n);
                dotView.setVisibility(View.GONE);
                paintFrame.setClippedBackgroundColor(colorItem.color);
                paintView.setImageResource(0);
                return;
            }
        } else if (!this.showNoneItem) {
            // Without the none tile, position 0 still takes a slot but hides its frame, image and
            // dot.
            final SwatchColor colorItem2 = colors.get(n);
            if (n == 0) {
                paintFrame.setVisibility(View.GONE);
                paintView.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
                return;
            } else {
                // Ordinary rows set the frame visible again, undoing the GONE that a recycled
                // position-0 cell may carry.
                if (n != 51 && n != 76) {
                    dotView.setVisibility(View.GONE);
                    paintFrame.setVisibility(View.VISIBLE);
                    paintFrame.setClippedBackgroundColor(colorItem2.color);
                    paintView.setImageResource(0);
                    return;
                }
                // Rows 51 and 76 get the same colour fill plus the dot, and the frame is made
                // visible again for the same recycling reason.
                paintFrame.setClippedBackgroundColor(colorItem2.color);
                paintView.setImageResource(0);
                dotView.setVisibility(View.VISIBLE);
                paintFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // There is only one view type, so n is ignored.
        return new DialogColorHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_color, viewGroup, false));
    }
}
