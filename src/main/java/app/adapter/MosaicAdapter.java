/*
 * Feeds a RecyclerView with 92 cells built once in the constructor: two fixed cells followed by 90
 * pattern thumbnails. Every cell uses the same item_list layout and EffectViewHolder, and
 * onBindViewHolder picks which frame to show from the position alone. Only the order and label
 * fields of a MosaicItem are read here. selectedPosition decides the highlighted cell, but nothing
 * in this class changes it, so code that sets it must also request a rebind. Binding runs in a
 * fixed order: colours first, then a reset of the shared views, then the branch for the position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.util.ArrayList;
import state.AppState;
import util.CommonHelpers;

/**
 * Pattern list. Position 0 is a picker cell with the blur icon, position 1 is a cell with the
 * mosaic icon, and every later position shows a pattern image with its label.
 */
public final class MosaicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the blur picker cell is marked selected until a tap changes it.
     */
    public int selectedPosition = 0;
    /**
     * Recomputed on every bind and read only inside onBindViewHolder.
     */
    public int paddingPx;
    /**
     * This class adds to the list only in the constructor, so the count stays 92 unless outside
     * code changes the list.
     */
    public final ArrayList<MosaicItem> items;
    /**
     * Used for colour and dimension lookups and as the Glide context on every bind.
     */
    public final Context context;
    public final MosaicEffectHost listener;


    /**
     * Only resource ids and labels are stored here; no image is decoded until a cell is bound, so
     * construction stays cheap even with 90 patterns.
     */
    public MosaicAdapter(Context context, MosaicEffectHost listener) {
        this.items = new ArrayList<>();

        this.context = context;
        this.listener = listener;

        // These two entries occupy positions 0 and 1 so indices line up with the special cells.
        // Their fields are never read while binding, since those positions take their own
        // branches.
        this.items.add(new MosaicItem(0, 1, ""));
        // Index 1, the mosaic cell; the next add lands at index 2.
        this.items.add(new MosaicItem(0, 2, ""));

        // Labels run SH1 to SH90 in list order, while drawable numbers skip and jump, so a label
        // cannot be derived from its drawable name. With the two leading entries the list holds 92
        // items. Inserting or removing an entry shifts every later position, including the one
        // selectedPosition points at.
        this.items.add(new MosaicItem(R.drawable.pattern_085, 3, "SH1"));
        // A pattern's index is its label number plus 1, so SH1 sits at index 2 and SH90 at index
        // 91.
        this.items.add(new MosaicItem(R.drawable.pattern_086, 3, "SH2"));
        this.items.add(new MosaicItem(R.drawable.pattern_087, 3, "SH3"));
        this.items.add(new MosaicItem(R.drawable.pattern_088, 3, "SH4"));
        this.items.add(new MosaicItem(R.drawable.pattern_089, 3, "SH5"));
        this.items.add(new MosaicItem(R.drawable.pattern_090, 3, "SH6"));
        this.items.add(new MosaicItem(R.drawable.pattern_091, 3, "SH7"));
        this.items.add(new MosaicItem(R.drawable.pattern_092, 3, "SH8"));
        this.items.add(new MosaicItem(R.drawable.pattern_093, 3, "SH9"));
        this.items.add(new MosaicItem(R.drawable.pattern_094, 3, "SH10"));
        this.items.add(new MosaicItem(R.drawable.pattern_095, 3, "SH11"));
        this.items.add(new MosaicItem(R.drawable.pattern_096, 3, "SH12"));
        this.items.add(new MosaicItem(R.drawable.pattern_097, 3, "SH13"));
        this.items.add(new MosaicItem(R.drawable.pattern_098, 3, "SH14"));
        this.items.add(new MosaicItem(R.drawable.pattern_099, 3, "SH15"));
        this.items.add(new MosaicItem(R.drawable.pattern_100, 3, "SH16"));
        this.items.add(new MosaicItem(R.drawable.pattern_101, 3, "SH17"));
        this.items.add(new MosaicItem(R.drawable.pattern_102, 3, "SH18"));
        this.items.add(new MosaicItem(R.drawable.pattern_103, 3, "SH19"));
        this.items.add(new MosaicItem(R.drawable.pattern_104, 3, "SH20"));
        this.items.add(new MosaicItem(R.drawable.pattern_105, 3, "SH21"));
        this.items.add(new MosaicItem(R.drawable.pattern_106, 3, "SH22"));
        this.items.add(new MosaicItem(R.drawable.pattern_107, 3, "SH23"));
        this.items.add(new MosaicItem(R.drawable.pattern_108, 3, "SH24"));
        this.items.add(new MosaicItem(R.drawable.pattern_109, 3, "SH25"));
        this.items.add(new MosaicItem(R.drawable.pattern_110, 3, "SH26"));
        this.items.add(new MosaicItem(R.drawable.pattern_111, 3, "SH27"));
        this.items.add(new MosaicItem(R.drawable.pattern_112, 3, "SH28"));
        this.items.add(new MosaicItem(R.drawable.pattern_113, 3, "SH29"));
        this.items.add(new MosaicItem(R.drawable.pattern_114, 3, "SH30"));
        this.items.add(new MosaicItem(R.drawable.pattern_115, 3, "SH31"));
        this.items.add(new MosaicItem(R.drawable.pattern_116, 3, "SH32"));
        this.items.add(new MosaicItem(R.drawable.pattern_117, 3, "SH33"));
        this.items.add(new MosaicItem(R.drawable.pattern_118, 3, "SH34"));
        this.items.add(new MosaicItem(R.drawable.pattern_119, 3, "SH35"));
        this.items.add(new MosaicItem(R.drawable.pattern_120, 3, "SH36"));
        this.items.add(new MosaicItem(R.drawable.pattern_121, 3, "SH37"));
        this.items.add(new MosaicItem(R.drawable.pattern_122, 3, "SH38"));
        this.items.add(new MosaicItem(R.drawable.pattern_123, 3, "SH39"));
        this.items.add(new MosaicItem(R.drawable.pattern_124, 3, "SH40"));
        this.items.add(new MosaicItem(R.drawable.pattern_125, 3, "SH41"));
        this.items.add(new MosaicItem(R.drawable.pattern_126, 3, "SH42"));
        this.items.add(new MosaicItem(R.drawable.pattern_127, 3, "SH43"));
        this.items.add(new MosaicItem(R.drawable.pattern_128, 3, "SH44"));
        this.items.add(new MosaicItem(R.drawable.pattern_129, 3, "SH45"));
        this.items.add(new MosaicItem(R.drawable.pattern_130, 3, "SH46"));
        this.items.add(new MosaicItem(R.drawable.pattern_131, 3, "SH47"));
        this.items.add(new MosaicItem(R.drawable.pattern_132, 3, "SH48"));
        this.items.add(new MosaicItem(R.drawable.pattern_133, 3, "SH49"));
        this.items.add(new MosaicItem(R.drawable.pattern_134, 3, "SH50"));
        this.items.add(new MosaicItem(R.drawable.pattern_135, 3, "SH51"));
        this.items.add(new MosaicItem(R.drawable.pattern_136, 3, "SH52"));
        this.items.add(new MosaicItem(R.drawable.pattern_137, 3, "SH53"));
        this.items.add(new MosaicItem(R.drawable.pattern_138, 3, "SH54"));
        // No pattern_139 entry is added, so SH55 maps to pattern_140 while the labels run on
        // without a gap.
        this.items.add(new MosaicItem(R.drawable.pattern_140, 3, "SH55"));
        this.items.add(new MosaicItem(R.drawable.pattern_141, 3, "SH56"));
        this.items.add(new MosaicItem(R.drawable.pattern_142, 3, "SH57"));
        // From SH58 the drawable names switch to a form without a leading zero, beginning at
        // pattern_41.
        this.items.add(new MosaicItem(R.drawable.pattern_41, 3, "SH58"));
        this.items.add(new MosaicItem(R.drawable.pattern_42, 3, "SH59"));
        this.items.add(new MosaicItem(R.drawable.pattern_43, 3, "SH60"));

        this.items.add(new MosaicItem(R.drawable.pattern_44, 3, "SH61"));
        this.items.add(new MosaicItem(R.drawable.pattern_45, 3, "SH62"));
        this.items.add(new MosaicItem(R.drawable.pattern_46, 3, "SH63"));
        this.items.add(new MosaicItem(R.drawable.pattern_47, 3, "SH64"));
        this.items.add(new MosaicItem(R.drawable.pattern_48, 3, "SH65"));
        this.items.add(new MosaicItem(R.drawable.pattern_49, 3, "SH66"));
        this.items.add(new MosaicItem(R.drawable.pattern_50, 3, "SH67"));
        this.items.add(new MosaicItem(R.drawable.pattern_51, 3, "SH68"));
        this.items.add(new MosaicItem(R.drawable.pattern_52, 3, "SH69"));
        this.items.add(new MosaicItem(R.drawable.pattern_53, 3, "SH70"));
        this.items.add(new MosaicItem(R.drawable.pattern_54, 3, "SH71"));
        this.items.add(new MosaicItem(R.drawable.pattern_55, 3, "SH72"));
        this.items.add(new MosaicItem(R.drawable.pattern_56, 3, "SH73"));
        this.items.add(new MosaicItem(R.drawable.pattern_57, 3, "SH74"));
        // The three-digit form returns with pattern_059; no pattern_58 or pattern_058 is added, so
        // SH74 is followed directly by SH75.
        this.items.add(new MosaicItem(R.drawable.pattern_059, 3, "SH75"));
        this.items.add(new MosaicItem(R.drawable.pattern_060, 3, "SH76"));
        this.items.add(new MosaicItem(R.drawable.pattern_061, 3, "SH77"));
        this.items.add(new MosaicItem(R.drawable.pattern_062, 3, "SH78"));
        this.items.add(new MosaicItem(R.drawable.pattern_063, 3, "SH79"));
        this.items.add(new MosaicItem(R.drawable.pattern_064, 3, "SH80"));
        this.items.add(new MosaicItem(R.drawable.pattern_065, 3, "SH81"));
        this.items.add(new MosaicItem(R.drawable.pattern_066, 3, "SH82"));
        this.items.add(new MosaicItem(R.drawable.pattern_067, 3, "SH83"));
        this.items.add(new MosaicItem(R.drawable.pattern_068, 3, "SH84"));
        this.items.add(new MosaicItem(R.drawable.pattern_069, 3, "SH85"));
        this.items.add(new MosaicItem(R.drawable.pattern_070, 3, "SH86"));
        this.items.add(new MosaicItem(R.drawable.pattern_071, 3, "SH87"));
        this.items.add(new MosaicItem(R.drawable.pattern_072, 3, "SH88"));
        // pattern_073 is not added, so SH89 maps to pattern_074.
        this.items.add(new MosaicItem(R.drawable.pattern_074, 3, "SH89"));
        this.items.add(new MosaicItem(R.drawable.pattern_075, 3, "SH90"));
    }

    /**
     * getItemViewType is not overridden, so viewType is always the same and every cell gets one
     * layout; bind then hides or shows frames instead of using separate layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonHelpers.inflate(parent, R.layout.item_list, parent, false);
        return new EffectViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EffectViewHolder.
        EffectViewHolder effectHolder = (EffectViewHolder) holder;
        // Selected cell: the title and all three frames use mainColor. Only the frame made visible
        // below actually shows it.
        if (selectedPosition == position) {
            effectHolder.titleView.setTextColor(context.getResources().getColor(R.color.mainColor));

            // The same colour resource is fetched once per frame; all three calls return the same
            // value.
            int mainColor = context.getResources().getColor(R.color.mainColor);
            effectHolder.itemFrame.setBorderColor(mainColor);
            int mainColor2 = context.getResources().getColor(R.color.mainColor);
            effectHolder.pickerFrame.setBorderColor(mainColor2);
            int mainColor3 = context.getResources().getColor(R.color.mainColor);
            effectHolder.noneFrame.setBorderColor(mainColor3);
        } else {
            // Unselected cell: borders become transparent, which also clears a highlight left on a
            // recycled holder. The title color follows AppState.darkTheme.
            int s = context.getResources().getColor(R.color.transparent);
            effectHolder.itemFrame.setBorderColor(s);
            int s2 = context.getResources().getColor(R.color.transparent);
            effectHolder.pickerFrame.setBorderColor(s2);
            int s3 = context.getResources().getColor(R.color.transparent);
            effectHolder.noneFrame.setBorderColor(s3);

            // AppState.darkTheme is read at bind time, so a theme change reaches visible cells
            // only after they are rebound.
            if (AppState.darkTheme) {
                effectHolder.titleView.setTextColor(context.getResources().getColor(R.color.tabColor));
            } else {
                effectHolder.titleView.setTextColor(context.getResources().getColor(R.color.tabColorLight));
            }
        }

        // getDimension returns pixels as a float, and the cast drops the fraction, so 23.6 becomes
        // 23.
        paddingPx = (int) context.getResources().getDimension(R.dimen._9sdp);
        // Reset the views the branches share, so a recycled holder does not keep the layout of the
        // position it showed before.
        effectHolder.noneFrame.setVisibility(View.GONE);
        // dotView1 is not part of this reset, so each branch below sets it explicitly.
        effectHolder.dotView2.setVisibility(View.GONE);
        effectHolder.pickerFrame.setVisibility(View.GONE);

        // Position 0 shows only pickerFrame, with both dots hidden.
        if (position == 0) {
            // Leaving this out would let a holder recycled from position 1 keep its dot visible on
            // the picker cell.
            effectHolder.dotView1.setVisibility(View.GONE);
            effectHolder.dotView2.setVisibility(View.GONE);
            effectHolder.pickerFrame.setVisibility(View.VISIBLE);
            // itemLayout is hidden on both fixed cells and shown only in the pattern branch, so
            // every branch must set it.
            effectHolder.itemLayout.setVisibility(View.GONE);

            // A fixed icon is shown here; items.get(0) is not read.
            effectHolder.pickerImage.setImageResource(R.drawable.ic_blur);

            int padding = paddingPx;
            // The same padding goes on all four sides, so with 23 px the icon's drawing area is
            // the view's size minus 46 px in each direction.
            effectHolder.pickerImage.setPadding(padding, padding, padding, padding);
        } else if (position == 1) {
            effectHolder.dotView2.setVisibility(View.GONE);
            // Position 1 is the only cell whose dotView1 is visible.
            effectHolder.dotView1.setVisibility(View.VISIBLE);
            effectHolder.noneFrame.setVisibility(View.VISIBLE);
            effectHolder.itemLayout.setVisibility(View.GONE);

            effectHolder.noneImage.setImageResource(R.drawable.ic_mosaic);

            int padding = paddingPx;
            effectHolder.noneImage.setPadding(padding, padding, padding, padding);
        } else {
            // These three repeat the reset above; dotView1 is the only view this branch adds to
            // the hidden set.
            effectHolder.noneFrame.setVisibility(View.GONE);
            effectHolder.dotView2.setVisibility(View.GONE);
            effectHolder.pickerFrame.setVisibility(View.GONE);
            // Shown only here, so pattern cells display the thumbnail and title while the fixed
            // frames stay hidden.
            effectHolder.itemLayout.setVisibility(View.VISIBLE);
            effectHolder.dotView1.setVisibility(View.GONE);

            // The scale type is set before the load so the image is drawn cropped to the view's
            // bounds.
            effectHolder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the stored resource id off the main thread and replaces any request
            // still pending on this ImageView, so a recycled cell does not end up with the
            // previous pattern.
            com.bumptech.glide.Glide.with(context)
                .load(items.get(position).order).into(effectHolder.itemImage);

            // The title text is set only on this branch.
            String label = items.get(position).label;
            effectHolder.titleView.setText(label);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the two fixed cells, so the number of patterns is this value minus 2.
        return items.size();
    }
}
