/*
 * Backs a RecyclerView list of 85 fixed splash mask entries, each pairing a mask image with a
 * frame image loaded from the app's assets under six labelled groups. The constructor loads every
 * MaskItem up front, in a fixed order; onBindViewHolder then uses a row's position both to fetch
 * its thumbnail through Glide and to read the label and flag from that MaskItem. Rows are tinted
 * from the public selectedPosition and the global AppState.darkTheme flag, both read only when a
 * row is bound. Code that changes selectedPosition must ask the adapter to rebind the affected
 * rows, or the old highlight stays on screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrovo.background_eraser.collage_maker.R;

import splash.BitmapPair;
import util.ImageUtils;

import java.util.ArrayList;
import state.AppState;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder
 * and must cast it to MaskViewHolder; this only works because onCreateViewHolder never returns any
 * other holder type.
 */
public final class SplashMaskAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of MaskItem objects in display order, filled once by the constructor; getItemCount
     * returns its size, and every read casts the element back to MaskItem.
     */
    public final ArrayList masks = new ArrayList<>();
    /**
     * Raw list of asset file base names used to build thumbnail paths; onBindViewHolder appends
     * "mask_1" through "mask_85" to it and looks entries up by adapter position.
     */
    public final ArrayList maskNames = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0, so the first entry, AN-1, is tinted as
     * selected before any other value is set.
     */
    public int selectedPosition = 0;
    /**
     * Used for asset loading, Glide requests and resource lookups for colours and dimensions.
     */
    public final Context context;
    /**
     * Kept for the lifetime of the adapter and exposed publicly.
     */
    public final MaskSelectionListener listener;

    /**
     * Loads both bitmaps for all 85 entries synchronously on the calling thread before returning,
     * so constructing the adapter costs 170 asset loads.
     */
    public SplashMaskAdapter(Context context, MaskSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        // Entries are appended in file order, so list index i holds splash/mask_(i+1).webp and
        // splash/frame_(i+1).webp; onBindViewHolder depends on this match to show the right
        // thumbnail beside each label. The AN group fills indices 0 to 14.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_1.webp"), ImageUtils.loadAsset(context, "splash/frame_1.webp")), "AN-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_2.webp"), ImageUtils.loadAsset(context, "splash/frame_2.webp")), "AN-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_3.webp"), ImageUtils.loadAsset(context, "splash/frame_3.webp")), "AN-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_4.webp"), ImageUtils.loadAsset(context, "splash/frame_4.webp")), "AN-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_5.webp"), ImageUtils.loadAsset(context, "splash/frame_5.webp")), "AN-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_6.webp"), ImageUtils.loadAsset(context, "splash/frame_6.webp")), "AN-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_7.webp"), ImageUtils.loadAsset(context, "splash/frame_7.webp")), "AN-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_8.webp"), ImageUtils.loadAsset(context, "splash/frame_8.webp")), "AN-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_9.webp"), ImageUtils.loadAsset(context, "splash/frame_9.webp")), "AN-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_10.webp"), ImageUtils.loadAsset(context, "splash/frame_10.webp")), "AN-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_11.webp"), ImageUtils.loadAsset(context, "splash/frame_11.webp")), "AN-11", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_12.webp"), ImageUtils.loadAsset(context, "splash/frame_12.webp")), "AN-12", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_13.webp"), ImageUtils.loadAsset(context, "splash/frame_13.webp")), "AN-13", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_14.webp"), ImageUtils.loadAsset(context, "splash/frame_14.webp")), "AN-14", false));
        // The third argument is true for exactly one entry in each of the first five groups,
        // always the group's last one: AN-15, BC-14, BL-15, DR-11 and FO-18. Every GT entry passes
        // false.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_15.webp"), ImageUtils.loadAsset(context, "splash/frame_15.webp")), "AN-15", true));

        // Label numbering restarts at 1 in each group while the asset numbers keep counting up, so
        // BC-1 at index 15 loads mask_16 and frame_16.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_16.webp"), ImageUtils.loadAsset(context, "splash/frame_16.webp")), "BC-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_17.webp"), ImageUtils.loadAsset(context, "splash/frame_17.webp")), "BC-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_18.webp"), ImageUtils.loadAsset(context, "splash/frame_18.webp")), "BC-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_19.webp"), ImageUtils.loadAsset(context, "splash/frame_19.webp")), "BC-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_20.webp"), ImageUtils.loadAsset(context, "splash/frame_20.webp")), "BC-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_21.webp"), ImageUtils.loadAsset(context, "splash/frame_21.webp")), "BC-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_22.webp"), ImageUtils.loadAsset(context, "splash/frame_22.webp")), "BC-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_23.webp"), ImageUtils.loadAsset(context, "splash/frame_23.webp")), "BC-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_24.webp"), ImageUtils.loadAsset(context, "splash/frame_24.webp")), "BC-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_25.webp"), ImageUtils.loadAsset(context, "splash/frame_25.webp")), "BC-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_26.webp"), ImageUtils.loadAsset(context, "splash/frame_26.webp")), "BC-11", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_27.webp"), ImageUtils.loadAsset(context, "splash/frame_27.webp")), "BC-12", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_28.webp"), ImageUtils.loadAsset(context, "splash/frame_28.webp")), "BC-13", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_29.webp"), ImageUtils.loadAsset(context, "splash/frame_29.webp")), "BC-14", true));

        // The BL group fills indices 29 to 43, loading mask_30 through mask_44.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_30.webp"), ImageUtils.loadAsset(context, "splash/frame_30.webp")), "BL-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_31.webp"), ImageUtils.loadAsset(context, "splash/frame_31.webp")), "BL-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_32.webp"), ImageUtils.loadAsset(context, "splash/frame_32.webp")), "BL-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_33.webp"), ImageUtils.loadAsset(context, "splash/frame_33.webp")), "BL-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_34.webp"), ImageUtils.loadAsset(context, "splash/frame_34.webp")), "BL-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_35.webp"), ImageUtils.loadAsset(context, "splash/frame_35.webp")), "BL-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_36.webp"), ImageUtils.loadAsset(context, "splash/frame_36.webp")), "BL-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_37.webp"), ImageUtils.loadAsset(context, "splash/frame_37.webp")), "BL-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_38.webp"), ImageUtils.loadAsset(context, "splash/frame_38.webp")), "BL-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_39.webp"), ImageUtils.loadAsset(context, "splash/frame_39.webp")), "BL-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_40.webp"), ImageUtils.loadAsset(context, "splash/frame_40.webp")), "BL-11", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_41.webp"), ImageUtils.loadAsset(context, "splash/frame_41.webp")), "BL-12", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_42.webp"), ImageUtils.loadAsset(context, "splash/frame_42.webp")), "BL-13", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_43.webp"), ImageUtils.loadAsset(context, "splash/frame_43.webp")), "BL-14", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_44.webp"), ImageUtils.loadAsset(context, "splash/frame_44.webp")), "BL-15", true));

        // The DR group fills indices 44 to 54, loading mask_45 through mask_55.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_45.webp"), ImageUtils.loadAsset(context, "splash/frame_45.webp")), "DR-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_46.webp"), ImageUtils.loadAsset(context, "splash/frame_46.webp")), "DR-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_47.webp"), ImageUtils.loadAsset(context, "splash/frame_47.webp")), "DR-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_48.webp"), ImageUtils.loadAsset(context, "splash/frame_48.webp")), "DR-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_49.webp"), ImageUtils.loadAsset(context, "splash/frame_49.webp")), "DR-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_50.webp"), ImageUtils.loadAsset(context, "splash/frame_50.webp")), "DR-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_51.webp"), ImageUtils.loadAsset(context, "splash/frame_51.webp")), "DR-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_52.webp"), ImageUtils.loadAsset(context, "splash/frame_52.webp")), "DR-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_53.webp"), ImageUtils.loadAsset(context, "splash/frame_53.webp")), "DR-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_54.webp"), ImageUtils.loadAsset(context, "splash/frame_54.webp")), "DR-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_55.webp"), ImageUtils.loadAsset(context, "splash/frame_55.webp")), "DR-11", true));

        // The FO group is the largest, with 18 entries at indices 55 to 72, loading mask_56
        // through mask_73.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_56.webp"), ImageUtils.loadAsset(context, "splash/frame_56.webp")), "FO-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_57.webp"), ImageUtils.loadAsset(context, "splash/frame_57.webp")), "FO-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_58.webp"), ImageUtils.loadAsset(context, "splash/frame_58.webp")), "FO-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_59.webp"), ImageUtils.loadAsset(context, "splash/frame_59.webp")), "FO-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_60.webp"), ImageUtils.loadAsset(context, "splash/frame_60.webp")), "FO-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_61.webp"), ImageUtils.loadAsset(context, "splash/frame_61.webp")), "FO-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_62.webp"), ImageUtils.loadAsset(context, "splash/frame_62.webp")), "FO-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_63.webp"), ImageUtils.loadAsset(context, "splash/frame_63.webp")), "FO-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_64.webp"), ImageUtils.loadAsset(context, "splash/frame_64.webp")), "FO-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_65.webp"), ImageUtils.loadAsset(context, "splash/frame_65.webp")), "FO-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_66.webp"), ImageUtils.loadAsset(context, "splash/frame_66.webp")), "FO-11", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_67.webp"), ImageUtils.loadAsset(context, "splash/frame_67.webp")), "FO-12", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_68.webp"), ImageUtils.loadAsset(context, "splash/frame_68.webp")), "FO-13", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_69.webp"), ImageUtils.loadAsset(context, "splash/frame_69.webp")), "FO-14", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_70.webp"), ImageUtils.loadAsset(context, "splash/frame_70.webp")), "FO-15", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_71.webp"), ImageUtils.loadAsset(context, "splash/frame_71.webp")), "FO-16", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_72.webp"), ImageUtils.loadAsset(context, "splash/frame_72.webp")), "FO-17", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_73.webp"), ImageUtils.loadAsset(context, "splash/frame_73.webp")), "FO-18", true));

        // The GT group fills indices 73 to 84 and ends the list at 85 entries, which is the same
        // count as the 85 names the bind loop produces.
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_74.webp"), ImageUtils.loadAsset(context, "splash/frame_74.webp")), "GT-1", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_75.webp"), ImageUtils.loadAsset(context, "splash/frame_75.webp")), "GT-2", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_76.webp"), ImageUtils.loadAsset(context, "splash/frame_76.webp")), "GT-3", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_77.webp"), ImageUtils.loadAsset(context, "splash/frame_77.webp")), "GT-4", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_78.webp"), ImageUtils.loadAsset(context, "splash/frame_78.webp")), "GT-5", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_79.webp"), ImageUtils.loadAsset(context, "splash/frame_79.webp")), "GT-6", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_80.webp"), ImageUtils.loadAsset(context, "splash/frame_80.webp")), "GT-7", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_81.webp"), ImageUtils.loadAsset(context, "splash/frame_81.webp")), "GT-8", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_82.webp"), ImageUtils.loadAsset(context, "splash/frame_82.webp")), "GT-9", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_83.webp"), ImageUtils.loadAsset(context, "splash/frame_83.webp")), "GT-10", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_84.webp"), ImageUtils.loadAsset(context, "splash/frame_84.webp")), "GT-11", false));
        masks.add(new MaskItem(new BitmapPair(ImageUtils.loadAsset(context, "splash/mask_85.webp"), ImageUtils.loadAsset(context, "splash/frame_85.webp")), "GT-12", false));
    }

    /**
     * Every row uses the same item_list layout, and the adapter ignores viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // passing parent still lets the layout's own size parameters apply.
        View view = inflater.inflate(R.layout.item_list, parent, false);
        // The holder receives this adapter as well as the view.
        return new MaskViewHolder(this, view);
    }

    /**
     * Sets the thumbnail, label, tint, marker and padding for one row. Holders are recycled, so
     * each visual property is set in every branch and no value from a previous row carries over.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MaskViewHolder maskViewHolder = (MaskViewHolder) holder;
        // Builds the names that index into maskNames; position p resolves to "mask_" + (p + 1), so
        // position 0 gives mask_1 and position 84 gives mask_85, the same files that constructor
        // entries 0 and 84 use.
        for (int i = 1; i <= 85; i++) {
            maskNames.add("mask_" + i);
        }

        Glide.with(context).load("file:///android_asset/splash/" + maskNames.get(position) + ".webp")
                .fitCenter().into(maskViewHolder.image);

        // The label comes from the MaskItem at the same index, so it stays matched to the
        // thumbnail only while the constructor's asset order and the name loop stay in step.
        maskViewHolder.name.setText(((MaskItem) masks.get(position)).name);

        // The selected row gets mainColor on both the image filter and the text. Other rows use
        // iconColor or iconColorLight depending on the theme. setColorFilter tints the whole
        // drawable, so thumbnails appear as single-colour silhouettes.
        if (selectedPosition == position) {
            maskViewHolder.image.setColorFilter(context.getResources().getColor(R.color.mainColor));
            maskViewHolder.name.setTextColor(context.getResources().getColor(R.color.mainColor));
        } else {
            // AppState.darkTheme is read at bind time, so a theme change only shows on rows that
            // are bound again afterwards.
            if (AppState.darkTheme) {
                maskViewHolder.image.setColorFilter(context.getResources().getColor(R.color.iconColor));
                maskViewHolder.name.setTextColor(context.getResources().getColor(R.color.iconColor));
            } else {
                maskViewHolder.image.setColorFilter(context.getResources().getColor(R.color.iconColorLight));
                maskViewHolder.name.setTextColor(context.getResources().getColor(R.color.iconColorLight));
            }
        }


        // The view named selectedMark is driven by the item's isPro flag, not by selection: it is
        // visible for flagged entries and GONE for all others, whatever the value of
        // selectedPosition.
        if (((MaskItem) masks.get(position)).isPro) {
            maskViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the view also takes up no layout space; this branch
            // is needed so that a recycled holder does not keep the marker from an earlier flagged
            // row.
            maskViewHolder.selectedMark.setVisibility(View.GONE);
        }

        // getDimension returns the _8sdp value already converted to pixels as a float, and the
        // cast truncates it. A value of 21.7 px, for example, becomes 21.
        int paddingPixel = (int) context.getResources().getDimension(R.dimen._8sdp);
        // Applied equally on all four sides and again on every bind, so the thumbnail is inset
        // from the edge of its view in every row.
        maskViewHolder.image.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

    }

    @Override
    public int getItemCount() {
        // The count comes from masks, not maskNames, so the number of rows is fixed at the 85
        // entries added by the constructor.
        return masks.size();
    }
}
