/*
 * Supplies a RecyclerView with one cell per pattern group, each a MagicBrush built from an icon
 * and that group's drawables. The group list is static and is filled by loadPatterns the first
 * time an adapter is built; later adapters and calls reuse it unchanged. Each group's drawables
 * are gathered in a temporary list and handed, with patterns, to ViewUtils.addGroup, which returns
 * the list for the next group; the last group is wrapped directly. Binding shows only a group's
 * icon, plus a border on selectedPosition, which is kept per adapter while the list itself is
 * shared.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import selection.ItemListener;
import app.model.MagicBrush;
import util.ViewUtils;
import java.util.ArrayList;
import java.util.List;
import util.CommonHelpers;

/**
 * Adapter over a static pattern list shared by every instance. Each row shows one group's icon,
 * and the row at selectedPosition gets a highlighted border.
 */
public final class PatternAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the list is built once per process, and every adapter and every loadPatterns call
     * read this same instance.
     */
    public static List patterns = new ArrayList();
    /**
     * Used for colour lookups on every bind. The MagicBrush groups keep whichever context was
     * passed on the first build, which may belong to an earlier screen than this adapter's.
     */
    public final Context context;
    /**
     * Stored for whoever handles row clicks; nothing in this class calls it.
     */
    public final ItemListener listener;
    /**
     * Starts at 0 by Java default, so the first group is highlighted until something else sets it.
     */
    public int selectedPosition;

    /**
     * Every construction calls loadPatterns, but only a call that finds the list empty does any
     * building; later adapters pay only the emptiness check.
     */
    public PatternAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        // loadPatterns hands back this same static list, which is filled on the first call only.
        patterns = loadPatterns(context);
    }

    /**
     * Builds the groups in display order. Once the list holds anything it is returned unchanged,
     * so later calls never rebuild or append, even with a different context.
     */
    public static List loadPatterns(Context context) {

        // An empty list, as on first use, falls through and is filled below; any non-empty list
        // returns at once, so a list left partly filled would never be completed.
        if (patterns != null && !patterns.isEmpty()) {
            return patterns;
        }
        // Drawables are collected per group; each helper call takes the group with its icon
        // and returns the list that collects the next group.
        List<Integer> patternDrawable = new ArrayList<>();
        // Group sizes are not fixed or checked: abs has 6 drawables, chs 3, and fea and stf 7
        // each.
        patternDrawable.add(R.drawable.abs_1);
        patternDrawable.add(R.drawable.abs_2);
        patternDrawable.add(R.drawable.abs_3);
        patternDrawable.add(R.drawable.abs_4);
        patternDrawable.add(R.drawable.abs_5);
        patternDrawable.add(R.drawable.abs_6);
        // Moving an add line across an addGroup call moves that drawable into the neighbouring
        // group, so keep each group's lines between its own calls.
        patternDrawable = ViewUtils.addGroup(R.drawable.abs_icon, patternDrawable, context, patterns);
        // Groups reach patterns in this order, so abs is index 0, aut index 1 and bbl index 2, and
        // that index is the row position on screen.
        patternDrawable.add(R.drawable.aut_1);
        patternDrawable.add(R.drawable.aut_2);
        patternDrawable.add(R.drawable.aut_3);
        patternDrawable.add(R.drawable.aut_4);
        patternDrawable.add(R.drawable.aut_5);
        patternDrawable.add(R.drawable.aut_6);
        patternDrawable = ViewUtils.addGroup(R.drawable.aut_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.bbl_1);
        patternDrawable.add(R.drawable.bbl_2);
        patternDrawable.add(R.drawable.bbl_3);
        patternDrawable.add(R.drawable.bbl_4);
        patternDrawable.add(R.drawable.bbl_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.bbl_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.cfe_1);
        patternDrawable.add(R.drawable.cfe_2);
        patternDrawable.add(R.drawable.cfe_3);
        patternDrawable.add(R.drawable.cfe_4);
        patternDrawable.add(R.drawable.cfe_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.cfe_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.chs_1);
        patternDrawable.add(R.drawable.chs_2);
        patternDrawable.add(R.drawable.chs_3);
        // chs, hln and hlw are the smallest groups, with three drawables each.
        patternDrawable = ViewUtils.addGroup(R.drawable.chs_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.clr_1);
        patternDrawable.add(R.drawable.clr_2);
        patternDrawable.add(R.drawable.clr_3);
        patternDrawable.add(R.drawable.clr_4);
        patternDrawable = ViewUtils.addGroup(R.drawable.clr_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.dsy_1);
        patternDrawable.add(R.drawable.dsy_2);
        patternDrawable.add(R.drawable.dsy_3);
        patternDrawable.add(R.drawable.dsy_4);
        patternDrawable = ViewUtils.addGroup(R.drawable.dsy_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.fea_1);
        patternDrawable.add(R.drawable.fea_2);
        patternDrawable.add(R.drawable.fea_3);
        patternDrawable.add(R.drawable.fea_4);
        patternDrawable.add(R.drawable.fea_5);
        patternDrawable.add(R.drawable.fea_6);
        patternDrawable.add(R.drawable.fea_7);
        patternDrawable = ViewUtils.addGroup(R.drawable.fea_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.fir_1);
        patternDrawable.add(R.drawable.fir_2);
        patternDrawable.add(R.drawable.fir_3);
        patternDrawable.add(R.drawable.fir_4);
        patternDrawable = ViewUtils.addGroup(R.drawable.fir_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.fly_1);
        patternDrawable.add(R.drawable.fly_2);
        patternDrawable.add(R.drawable.fly_3);
        patternDrawable.add(R.drawable.fly_4);
        patternDrawable.add(R.drawable.fly_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.fly_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.fre_1);
        patternDrawable.add(R.drawable.fre_2);
        patternDrawable.add(R.drawable.fre_3);
        patternDrawable.add(R.drawable.fre_4);
        patternDrawable.add(R.drawable.fre_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.fre_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.geo_1);
        patternDrawable.add(R.drawable.geo_2);
        patternDrawable.add(R.drawable.geo_3);
        patternDrawable.add(R.drawable.geo_4);
        patternDrawable.add(R.drawable.geo_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.geo_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.gft_1);
        patternDrawable.add(R.drawable.gft_2);
        patternDrawable.add(R.drawable.gft_3);
        patternDrawable.add(R.drawable.gft_4);
        patternDrawable.add(R.drawable.gft_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.gft_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.glt_1);
        patternDrawable.add(R.drawable.glt_2);
        patternDrawable.add(R.drawable.glt_3);
        patternDrawable.add(R.drawable.glt_4);
        patternDrawable.add(R.drawable.glt_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.glt_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.gvg_1);
        patternDrawable.add(R.drawable.gvg_2);
        patternDrawable.add(R.drawable.gvg_3);
        patternDrawable.add(R.drawable.gvg_4);
        patternDrawable.add(R.drawable.gvg_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.gvg_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.hln_1);
        patternDrawable.add(R.drawable.hln_2);
        patternDrawable.add(R.drawable.hln_3);
        patternDrawable = ViewUtils.addGroup(R.drawable.hln_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.hlw_1);
        patternDrawable.add(R.drawable.hlw_2);
        patternDrawable.add(R.drawable.hlw_3);
        patternDrawable = ViewUtils.addGroup(R.drawable.hlw_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.hrt_1);
        patternDrawable.add(R.drawable.hrt_2);
        patternDrawable.add(R.drawable.hrt_3);
        patternDrawable.add(R.drawable.hrt_4);
        patternDrawable.add(R.drawable.hrt_5);
        patternDrawable.add(R.drawable.hrt_6);
        // hrt holds six drawables, one more than most neighbouring groups.
        patternDrawable = ViewUtils.addGroup(R.drawable.hrt_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.lte_1);
        patternDrawable.add(R.drawable.lte_2);
        patternDrawable.add(R.drawable.lte_3);
        patternDrawable.add(R.drawable.lte_4);
        patternDrawable.add(R.drawable.lte_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.lte_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.ngt_1);
        patternDrawable.add(R.drawable.ngt_2);
        patternDrawable.add(R.drawable.ngt_3);
        patternDrawable.add(R.drawable.ngt_4);
        patternDrawable = ViewUtils.addGroup(R.drawable.ngt_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.pkn_1);
        patternDrawable.add(R.drawable.pkn_2);
        patternDrawable.add(R.drawable.pkn_3);
        patternDrawable.add(R.drawable.pkn_4);
        patternDrawable.add(R.drawable.pkn_5);
        patternDrawable = ViewUtils.addGroup(R.drawable.pkn_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.shy_1);
        patternDrawable.add(R.drawable.shy_2);
        patternDrawable.add(R.drawable.shy_3);
        patternDrawable.add(R.drawable.shy_4);
        patternDrawable = ViewUtils.addGroup(R.drawable.shy_icon, patternDrawable, context, patterns);
        patternDrawable.add(R.drawable.stf_1);
        patternDrawable.add(R.drawable.stf_2);
        patternDrawable.add(R.drawable.stf_3);
        patternDrawable.add(R.drawable.stf_4);
        patternDrawable.add(R.drawable.stf_5);
        patternDrawable.add(R.drawable.stf_6);
        patternDrawable.add(R.drawable.stf_7);
        patternDrawable = ViewUtils.addGroup(R.drawable.stf_icon, patternDrawable, context, patterns);
        // str is the 24th group, at index 23, and so the last row of the list.
        patternDrawable.add(R.drawable.str_1);
        patternDrawable.add(R.drawable.str_2);
        patternDrawable.add(R.drawable.str_3);
        patternDrawable.add(R.drawable.str_4);
        // With these five the 24 groups hold 116 drawables in all, none of which this adapter
        // displays.
        patternDrawable.add(R.drawable.str_5);
        // The last group is wrapped here directly because no list for a following group is needed.
        // A group added after it would first need an addGroup call in place of this line.
        patterns.add(new MagicBrush(R.drawable.str_icon, patternDrawable, context));
        // Returns the same static object that the constructor assigns back to patterns, so that
        // assignment leaves the field pointing where it already did.
        return patterns;
    }

    /**
     * The view type argument is ignored; every row gets the same layout and holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the item_list layout wrapped in a MagicBrushViewHolder.
        return new MagicBrushViewHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever creates MagicBrushViewHolder.
        MagicBrushViewHolder holder = (MagicBrushViewHolder) viewHolder;
        // Only the group icon is shown here; the group's drawables are not read. Row i is group i
        // of the list, so the order in loadPatterns is the order on screen.
        holder.image.setImageResource(((MagicBrush) patterns.get(i)).iconRes);
        // Both branches set a colour, so a recycled row that was highlighted loses its border when
        // it is bound to another position.
        if (selectedPosition == i) {
            // Nothing in this class writes selectedPosition, so moving the border needs outside
            // code to set it and then request a rebind.
            holder.frame.setBorderColor(context.getResources().getColor(R.color.mainColor));
        } else {
            holder.frame.setBorderColor(context.getResources().getColor(R.color.transparent));
        }
        // Padding, scale type and the hidden title are applied on each bind, so every row shows
        // its icon edge to edge and cropped, with no caption.
        holder.image.setPadding(0, 0, 0, 0);
        // CENTER_CROP fills the frame and cuts off the icon's edges when its aspect ratio differs
        // from the view's.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setVisibility(View.GONE);
    }

    /**
     * Since patterns is static, every instance reports the same count, 24 once the list has been
     * built.
     */
    @Override
    public int getItemCount() {
        // Reads the static list, so the count follows whatever loadPatterns stored there.
        return patterns.size();
    }

}
