/*
 * Feeds a RecyclerView with paired color swatches. The constructor parses two fixed hex lists into
 * parallel lists of TintColor and SecondaryColor, and binding a row tints two image views with the
 * pair found at that row's index. Row 0 is drawn differently: it shows the refresh and dots views
 * and hides the swatch frame, so its stored colors are never displayed. The selected row is
 * tracked in selectedPosition and marked only through its border color, which is recomputed at
 * each bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.util.ArrayList;
import state.AppState;
import util.CommonHelpers;

public final class PaletteColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 1, the first row that shows colors, since row 0 is the refresh cell. The border is
     * only re-evaluated when a row is rebound, so code that changes this value must notify both
     * the old and the new positions.
     */
    public int selectedPosition = 1;
    /**
     * Parallel to secondaries by index. Its size alone sets getItemCount, so secondaries must hold
     * at least as many entries or binding the last rows throws IndexOutOfBoundsException.
     */
    public final ArrayList<TintColor> palettes;
    public final ArrayList<SecondaryColor> secondaries;

    public final Context context;
    public final PaletteListener listener;
    public final boolean useDarkMode;

    public PaletteColorAdapter(Context context, PaletteListener listener, boolean useDarkMode) {
        this.palettes = new ArrayList<>();
        this.secondaries = new ArrayList<>();

        this.context = context;
        this.listener = listener;
        this.useDarkMode = useDarkMode;

        // Hex strings for the primary tints. Color.parseColor throws IllegalArgumentException on
        // any string that is not a valid color, which would abort construction.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#f8f8f8");
        colors.add("#f9ca24");
        colors.add("#f0932b");
        colors.add("#eb4d4b");
        colors.add("#6ab04c");
        CommonHelpers.addAll(colors, "#c7ecee", "#22a6b3", "#be2edd", "#4834d4");
        CommonHelpers.addAll(colors, "#130f40", "#535c68", "#0097e6", "#8c7ae6");
        CommonHelpers.addAll(colors, "#e1b12c", "#44bd32", "#40739e", "#c23616");
        CommonHelpers.addAll(colors, "#dcdde1", "#718093", "#192a56", "#2f3640");
        CommonHelpers.addAll(colors, "#F97F51", "#1B9CFC", "#F8EFBA", "#58B19F");
        CommonHelpers.addAll(colors, "#2C3A47", "#6D214F", "#182C61", "#FC427B");
        CommonHelpers.addAll(colors, "#BDC581", "#82589F", "#c56cf0", "#ffb8b8");
        CommonHelpers.addAll(colors, "#ff3838", "#ff9f1a", "#fff200", "#3ae374");
        CommonHelpers.addAll(colors, "#67e6dc", "#17c0eb", "#7158e2", "#3d3d3d");
        CommonHelpers.addAll(colors, "#2c2c54", "#474787", "#aaa69d", "#227093");
        CommonHelpers.addAll(colors, "#218c74", "#b33939", "#cd6133", "#84817a");
        CommonHelpers.addAll(colors, "#cc8e35", "#ccae62", "#F79F1F", "#A3CB38");
        CommonHelpers.addAll(colors, "#1289A7", "#D980FA", "#B53471", "#EA2027");
        colors.add("#006266");
        colors.add("#1B1464");
        colors.add("#5758BB");
        colors.add("#6F1E51");

        // Read by the same row index as the first list, so the order here decides which secondary
        // is paired with which tint.
        ArrayList<String> colors2 = new ArrayList<>();
        CommonHelpers.addAll(colors2, "#ffffff", "#f6e58d", "#ffbe76", "#ff7979");
        CommonHelpers.addAll(colors2, "#badc58", "#dff9fb", "#7ed6df", "#e056fd");
        CommonHelpers.addAll(colors2, "#686de0", "#30336b", "#95afc0", "#00a8ff");
        CommonHelpers.addAll(colors2, "#9c88ff", "#fbc531", "#4cd137", "#487eb0");
        CommonHelpers.addAll(colors2, "#e84118", "#f5f6fa", "#7f8fa6", "#273c75");
        CommonHelpers.addAll(colors2, "#353b48", "#FEA47F", "#25CCF7", "#EAB543");
        CommonHelpers.addAll(colors2, "#55E6C1", "#CAD3C8", "#B33771", "#3B3B98");
        CommonHelpers.addAll(colors2, "#FD7272", "#9AECDB", "#D6A2E8", "#cd84f1");
        CommonHelpers.addAll(colors2, "#ffcccc", "#ff4d4d", "#ffaf40", "#fffa65");
        CommonHelpers.addAll(colors2, "#32ff7e", "#7efff5", "#18dcff", "#7d5fff");
        CommonHelpers.addAll(colors2, "#4b4b4b", "#40407a", "#706fd3", "#f7f1e3");
        CommonHelpers.addAll(colors2, "#34ace0", "#33d9b2", "#ff5252", "#ff793f");
        CommonHelpers.addAll(colors2, "#d1ccc0", "#ffb142", "#ffda79", "#FFC312");
        CommonHelpers.addAll(colors2, "#C4E538", "#12CBC4", "#FDA7DF", "#ED4C67");
        CommonHelpers.addAll(colors2, "#EE5A24", "#009432", "#0652DD", "#9980FA");
        colors2.add("#833471");

        // The bound is size() - 2, so the last two strings of each list are never parsed or
        // stored; with a list of 10 strings, only indices 0 to 7 would be added.
        for (int i = 0; i < colors.size() - 2; i++) {
            this.palettes.add(new TintColor(Color.parseColor(colors.get(i))));
        }

        for (int i = 0; i < colors2.size() - 2; i++) {
            this.secondaries.add(new SecondaryColor(Color.parseColor(colors2.get(i))));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, since this class does not override getItemViewType; the
        // holder receives this adapter as well as the view.
        View view = CommonHelpers.inflate(parent, R.layout.item_color_portrait, parent, false);
        return new PaletteColorHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaletteColorHolder colorViewHolder = (PaletteColorHolder) holder;
        // Only the selected cell gets a visible border, with its shade chosen by AppState.darkTheme. All others
        // get a transparent one, which also clears a border left on a recycled holder.
        if (selectedPosition == position) {
            if (AppState.darkTheme) {
                colorViewHolder.frame.setBorderColor(context.getResources().getColor(R.color.lineColor));
            } else {
                colorViewHolder.frame.setBorderColor(context.getResources().getColor(R.color.lineColorLight));
            }
        } else {
            colorViewHolder.frame.setBorderColor(context.getResources().getColor(R.color.transparent));
        }

        // Reset on every bind, before any tint is applied, so each row starts from the same
        // drawable whatever it showed before it was recycled.
        colorViewHolder.colorView2.setImageResource(R.drawable.background_color_item);

        // Row 0 still has entries in palettes and secondaries, but its colors are never read here;
        // only rows from 1 onward reach the get calls.
        if (position == 0) {
            colorViewHolder.refreshView.setVisibility(View.VISIBLE);
            colorViewHolder.dotsView.setVisibility(View.VISIBLE);

            colorViewHolder.frame.setVisibility(View.GONE);
        } else {
            TintColor p = palettes.get(position);
            SecondaryColor s = secondaries.get(position);

            colorViewHolder.refreshView.setVisibility(View.GONE);
            colorViewHolder.dotsView.setVisibility(View.GONE);

            colorViewHolder.frame.setVisibility(View.VISIBLE);
            // useDarkMode only swaps which view gets which color: with it, colorView1 takes the
            // tint and colorView2 the secondary; without it, the reverse. It is separate from
            // AppState.darkTheme, which only picks the border shade.
            if (useDarkMode) {
                colorViewHolder.colorView1.setColorFilter(p.color);
                colorViewHolder.colorView2.setColorFilter(s.color);
            } else if (!useDarkMode) {
                colorViewHolder.colorView1.setColorFilter(s.color);
                colorViewHolder.colorView2.setColorFilter(p.color);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts palettes only, so the row-0 entry makes the refresh cell one of the rows shown.
        return palettes.size();
    }
}
