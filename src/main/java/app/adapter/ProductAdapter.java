/*
 * Feeds a RecyclerView with the product list held in a Datum, drawing each entry's preview or icon
 * through Glide and highlighting the entry at selectedPosition. The constructor that is used fixes
 * mode, and mode decides both the holder class onCreateViewHolder builds and the bind path
 * onBindViewHolder takes; both holder classes inflate the same item layout. In mode 1, every bind
 * reads the "openFrom" extra from the hosting Activity's intent and uses it to choose a layout
 * scheme. In that scheme, position 0 (and in some schemes position 1) becomes a tool tile, and
 * certain listed positions get a marker dot. resetSelection moves the highlight back to position 0
 * and rebinds every row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdNetworkHandler;
import com.bumptech.glide.Glide;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;

import util.ViewUtils;
import state.AppState;
import util.CommonHelpers;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects RatioFrameHolder and its bind path; any other value selects ProductViewHolder.
     * Only the constructors set it, and it never changes afterwards, which keeps holder type and
     * bind path in step.
     */
    public final int mode;
    /**
     * Used for resources, Glide requests and, after a cast to Activity, the launching intent, so
     * binding needs it to be an Activity. The first constructor ensures this through its
     * FragmentActivity parameter; with the second constructor the caller must ensure it.
     */
    public final Context context;
    /**
     * Source of every row: the item count is the size of getProductDetails(), and the adapter
     * position indexes straight into that list for preview, icon and title.
     */
    public final Datum data;
    /**
     * Recomputed from the _5sdp dimension on every bind, so it is 0 until the first bind. It is
     * read as uniform image padding in the openNeon tiles and in the non-preview openDripItem
     * regular tiles.
     */
    public int itemPadding;
    /**
     * Holds an AdNetworkHandler in mode 0 and a FrameSelectListener in mode 1, and is typed as
     * Object so that either fits. Code that reads it must cast according to mode.
     */
    public final Object listener;
    /**
     * The single highlighted position, compared with each bound position. It starts at 0 in mode 0
     * and at 1 in mode 1. Assigning it does not repaint any row by itself; here only
     * resetSelection triggers the rebind.
     */
    public int selectedPosition;
    /**
     * Recomputed from the _7sdp dimension on every bind. It is read only as the top padding of
     * regular tiles in preview-mode openDripItem.
     */
    public int topPadding;
    /**
     * Overwritten from the intent at the start of every bind, so any value assigned from outside
     * is replaced before it is read.
     */
    public String openFrom;
    /**
     * Fixed at construction. The first constructor always passes false, and only the openDripItem
     * and openMirror paths of the mode 1 bind read it.
     */
    public final boolean isPreviewMode;

    /**
     * Builds a mode 0 adapter whose highlight starts on position 0 and whose listener is the ad
     * handler. The FragmentActivity parameter makes the Activity cast in onBindViewHolder hold.
     */
    public ProductAdapter(FragmentActivity context, Datum datalist, AdNetworkHandler adListener) {
        super();
        this.mode = 0;
        this.selectedPosition = 0;
        this.context = context;
        this.data = datalist;
        this.isPreviewMode = false;
        this.listener = adListener;
    }

    /**
     * A full notifyDataSetChanged is needed because both the previously highlighted row and the
     * new row at position 0 must repaint. In mode 1, position 0 is usually a tool tile, so the
     * highlight moves off the initial position 1 onto that tile's border.
     */
    public final void resetSelection() {
        this.selectedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {

        // Both modes report the full product list size, so the tool tiles at positions 0 and 1 use
        // real list entries rather than extra rows. An empty list gives 0, and then
        // onBindViewHolder is never called.
        switch (this.mode) {
            case 0:
                return this.data.getProductDetails().size();
            default:
                return this.data.getProductDetails().size();

        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                // Mode 0 always gets RatioFrameHolder from onCreateViewHolder, so this cast holds
                // as long as the mode-to-holder pairing there is kept.
                RatioFrameHolder frameHolder = (RatioFrameHolder) holder;
                String preview = this.data.getProductDetails().get(position).getPreview();
                // This cast needs the context to be an Activity, which the mode 0 constructor
                // guarantees. getStringExtra returns null when the intent carries no "openFrom"
                // extra.
                this.openFrom = ((Activity) this.context).getIntent().getStringExtra("openFrom");
                // The selected row gets mainColor on its title and on all three border frames;
                // other rows get transparent borders and a tabColor title. Both states are set on
                // every bind because holders are reused between positions.
                if (this.selectedPosition == position) {
                    frameHolder.title.setTextColor(this.context.getResources().getColor(R.color.mainColor));
                    frameHolder.colorFrame.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                    frameHolder.pickerFrame.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                    frameHolder.noneFrame.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                } else {
                    frameHolder.colorFrame.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    frameHolder.pickerFrame.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    frameHolder.noneFrame.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    frameHolder.title.setTextColor(this.context.getResources().getColor(R.color.tabColor));
                }
                // The float dimension is truncated to whole pixels by the int cast; for example,
                // 7.9 px becomes 7.
                this.topPadding = (int) this.context.getResources().getDimension(R.dimen._7sdp);
                this.itemPadding = (int) this.context.getResources().getDimension(R.dimen._5sdp);
                // ViewUtils.loadUrl receives the base URL and the preview path and returns a Glide
                // request. Glide shows the launcher icon as a placeholder and the iv_loading
                // drawable as a thumbnail until the full image arrives.
                ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(frameHolder.image);
                // Hides the title, none frame, second dot and picker frame first, so the position
                // branch below only has to switch on what it shows.
                frameHolder.title.setVisibility(View.GONE);
                frameHolder.noneFrame.setVisibility(View.GONE);
                frameHolder.dotView2.setVisibility(View.GONE);
                frameHolder.pickerFrame.setVisibility(View.GONE);
                // Position 0 is the "none" tile: iv_none tinted with iconColor, the dot shown and
                // the image row hidden. Every other position shows its downloaded preview
                // center-cropped, with the dot hidden again because holders are recycled.
                if (position == 0) {
                    frameHolder.dotView.setVisibility(View.VISIBLE);
                    frameHolder.noneFrame.setVisibility(View.VISIBLE);
                    frameHolder.dotView2.setVisibility(View.GONE);
                    frameHolder.itemLayout.setVisibility(View.GONE);
                    frameHolder.noneImage.setImageResource(R.drawable.iv_none);
                    frameHolder.noneImage.setColorFilter(this.context.getResources().getColor(R.color.iconColor));
                } else {
                    frameHolder.noneFrame.setVisibility(View.GONE);
                    frameHolder.dotView2.setVisibility(View.GONE);
                    frameHolder.pickerFrame.setVisibility(View.GONE);
                    frameHolder.itemLayout.setVisibility(View.VISIBLE);
                    frameHolder.dotView.setVisibility(View.GONE);
                    frameHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return;
            }
            default: {
                // Any non-zero mode gets a ProductViewHolder from onCreateViewHolder, which
                // matches this cast.
                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                // The screen that opened this list decides how each item is laid out.
                this.openFrom = ((Activity) this.context).getIntent().getStringExtra("openFrom");
                // All three strings come from the same entry. Each branch picks the preview or the
                // icon as its image source, and the title text is set on every row. A position
                // outside the list throws before any view is touched.
                String preview = this.data.getProductDetails().get(position).getPreview();
                String icon = this.data.getProductDetails().get(position).getIcon();
                String title = this.data.getProductDetails().get(position).getTitle();
                // Unselected titles follow the theme: iconColor when AppState.darkTheme is true,
                // iconColorLight otherwise. Example: with selectedPosition 1, position 1 gets
                // mainColor borders and title, and position 2 gets transparent borders.
                if (this.selectedPosition == position) {
                    productViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.mainColor));
                    productViewHolder.borderFrameA.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                    productViewHolder.borderFrameB.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                    productViewHolder.borderFrameC.setBorderColor(this.context.getResources().getColor(R.color.mainColor));
                } else {
                    productViewHolder.borderFrameA.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    productViewHolder.borderFrameB.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    productViewHolder.borderFrameC.setBorderColor(this.context.getResources().getColor(R.color.transparent));
                    if (AppState.darkTheme) {
                        productViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.iconColor));
                    } else {
                        productViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.iconColorLight));
                    }
                }
                // The title text is set even on paths that later hide the title view, so showing
                // it again later needs no rebind of the text.
                productViewHolder.titleView.setText(title);
                // Same truncating conversion as in mode 0. The values are shared adapter fields,
                // so the last bind leaves them set.
                this.topPadding = (int) this.context.getResources().getDimension(R.dimen._7sdp);
                this.itemPadding = (int) this.context.getResources().getDimension(R.dimen._5sdp);
                // Holders are recycled, so views that position 0 or 1 made visible are hidden
                // again first, and the row they hid is shown. Each branch below then turns on only
                // what it needs. A branch that shows a view without hiding it elsewhere relies on
                // this reset.
                productViewHolder.borderFrameC.setVisibility(View.GONE);
                productViewHolder.dotView.setVisibility(View.GONE);
                productViewHolder.borderFrameB.setVisibility(View.GONE);
                productViewHolder.dotView2.setVisibility(View.GONE);
                productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                // equalsIgnoreCase is called on openFrom, so the comparison ignores case and
                // openFrom must not be null. A value that matches no branch leaves the row with
                // only the highlight, the title and the reset above, and no image is requested for
                // it.
                if (this.openFrom.equalsIgnoreCase("openBg")) {
                    // The background list loads the preview into the main image.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    // Position 0 becomes the picker tile: iv_picker in borderFrameB with the
                    // second dot, and the image row hidden.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    } else if (position == 16 || position == 40 || position == 54 || position == 70 || position == 87 || position == 103 || position == 120 || position == 143 || position == 203 || position == 231 || position == 251 || position == 266 || position == 276 || position == 290 || position == 310 || position == 325 || position == 345) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openSilhouette")) {
                    // Here the URL is built inline as base URL, a slash, then the preview path,
                    // instead of going through ViewUtils.loadUrl.
                    Glide.with(this.context).load(FreeLabApp.baseUrl + "/" + preview).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    // Position 0 is the picker tile, without the second dot. Position 1 is the
                    // eraser tile in borderFrameC, with the second dot.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    } else if (position == 1) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_eraser);
                    } else if (position == 55 || position == 95 || position == 119 || position == 135 || position == 170) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        // Zero padding clears any padding a recycled holder may carry from an
                        // earlier bind.
                        productViewHolder.image.setPadding(0, 0, 0, 0);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openFilter")) {
                    // The filter list loads the entry's icon, not its preview, and puts it in
                    // secondaryImage.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, icon, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.secondaryImage);
                    // Position 0 is the picker tile in borderFrameB, and position 1 is the "none"
                    // tile (iv_none) in borderFrameC.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    } else if (position == 1) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                    } else if (position == 5 || position == 10 || position == 20 || position == 32 || position == 40 || position == 48 || position == 56 || position == 65 || position == 73 || position == 83 || position == 91 || position == 99 || position == 109 || position == 118 || position == 128 || position == 138 || position == 146 || position == 154 || position == 161 || position == 166 || position == 170 || position == 175 || position == 180 || position == 184) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        // Regular filter tiles hide the main image, which leaves secondaryImage as
                        // the visible picture. The reset above does not touch the main image's
                        // visibility, so it stays hidden on this holder for later binds.
                        productViewHolder.image.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.secondaryImage.setPadding(0, 0, 0, 0);
                        productViewHolder.secondaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openSketch")) {
                    // The sketch list also draws into secondaryImage, but from the preview path.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.secondaryImage);
                    // Only position 0 is special here: the "none" tile in borderFrameC with the
                    // second dot. This list has no marker positions.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.image.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        // Regular sketch tiles resize borderFrameA to _45sdp wide by _40sdp high,
                        // replacing its layout params with LinearLayout params, which fit a
                        // LinearLayout parent.
                        productViewHolder.borderFrameA.setLayoutParams(new LinearLayout.LayoutParams((int) this.context.getResources().getDimension(R.dimen._45sdp), (int) this.context.getResources().getDimension(R.dimen._40sdp)));
                        productViewHolder.secondaryImage.setPadding(0, 0, 0, 0);
                        productViewHolder.secondaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openGlitch")) {
                    // Same layout as the sketch path, but without the frame resize or the padding
                    // reset.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.secondaryImage);
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.image.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.secondaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openPrisma")) {
                    // No position is special here. Every row, position 0 included, is a regular
                    // tile with the title hidden and borderFrameA sized _55sdp by _50sdp.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    productViewHolder.titleView.setVisibility(View.GONE);
                    productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                    productViewHolder.borderFrameA.setLayoutParams(new LinearLayout.LayoutParams((int) this.context.getResources().getDimension(R.dimen._55sdp), (int) this.context.getResources().getDimension(R.dimen._50sdp)));
                    productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (this.openFrom.equalsIgnoreCase("openPortrait")) {
                    // Two images are loaded: the preview into image with a transparent thumbnail,
                    // and the icon into secondaryImage with the loading thumbnail.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_transparent)).into(productViewHolder.image);
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, icon, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.secondaryImage);
                    // Position 0 is the eraser tile in borderFrameC, with the second dot.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_eraser);
                    } else {
                        // Regular portrait tiles show the title, fourthImage and secondaryImage,
                        // and tint both images with itemColor.
                        productViewHolder.titleView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.fourthImage.setVisibility(View.VISIBLE);
                        productViewHolder.secondaryImage.setVisibility(View.VISIBLE);
                        productViewHolder.image.setColorFilter(this.context.getResources().getColor(R.color.itemColor));
                        productViewHolder.secondaryImage.setColorFilter(this.context.getResources().getColor(R.color.itemColor));
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        productViewHolder.secondaryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openExposure")) {
                    // Only the preview is loaded. Position 0 puts the picker icon in thirdImage
                    // inside borderFrameC, whereas several other paths use pickerView in
                    // borderFrameB.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_transparent)).into(productViewHolder.image);
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_picker);
                    } else {
                        productViewHolder.titleView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        // Regular exposure tiles hide fourthImage and secondaryImage, the reverse
                        // of the portrait tiles.
                        productViewHolder.fourthImage.setVisibility(View.GONE);
                        productViewHolder.secondaryImage.setVisibility(View.GONE);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openProfile")) {
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    } else if (position == 20 || position == 33 || position == 52 || position == 72 || position == 98 || position == 114 || position == 137 || position == 157 || position == 178) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openFrame")) {
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    } else if (position == 6 || position == 11 || position == 19 || position == 26 || position == 65 || position == 81 || position == 102 || position == 111 || position == 123 || position == 132 || position == 139 || position == 148 || position == 176 || position == 208 || position == 226 || position == 235 || position == 288) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openPix")) {
                    // The title is hidden for every row in this list, tool tile included.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                    productViewHolder.titleView.setVisibility(View.GONE);
                    if (position != 0) {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The theme picks contrasting colors: the dark theme tints the image
                        // itemColor on a white clipped background, and the light theme uses
                        // itemColorLight on black.
                        if (AppState.darkTheme) {
                            productViewHolder.image.setColorFilter(this.context.getResources().getColor(R.color.itemColor));
                            productViewHolder.borderFrameA.setClippedBackgroundColor(this.context.getResources().getColor(R.color.white));
                        } else {
                            productViewHolder.borderFrameA.setClippedBackgroundColor(this.context.getResources().getColor(R.color.black));
                            productViewHolder.image.setColorFilter(this.context.getResources().getColor(R.color.itemColorLight));
                        }
                    } else {
                        // Position 0 is the picker tile in borderFrameB, with the second dot.
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openNeon")) {
                    // The preview uses iv_transparent as both placeholder and thumbnail, so image
                    // shows nothing until the download finishes. The icon goes into secondaryImage
                    // with the usual placeholders.
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.drawable.iv_transparent)).thumbnail(Glide.with(this.context).load(R.drawable.iv_transparent)).into(productViewHolder.image);
                    ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, icon, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.secondaryImage);
                    // Position 0 shows the eraser icon in borderFrameB, where most paths put the
                    // picker. Position 1 is the "none" tile in borderFrameC.
                    if (position == 0) {
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.pickerView.setImageResource(R.drawable.iv_eraser);
                    } else if (position == 1) {
                        productViewHolder.dotView2.setVisibility(View.VISIBLE);
                        productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.GONE);
                        productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                    } else if (position == 34 || position == 52 || position == 59 || position == 90 || position == 110 || position == 126 || position == 148 || position == 174 || position == 187) {
                        productViewHolder.dotView.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                    } else {
                        productViewHolder.borderFrameC.setVisibility(View.GONE);
                        productViewHolder.dotView.setVisibility(View.GONE);
                        productViewHolder.borderFrameB.setVisibility(View.GONE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.secondaryImage.setVisibility(View.VISIBLE);
                        productViewHolder.dotView2.setVisibility(View.GONE);
                        // Both images get the same itemPadding on all four sides and FIT_CENTER,
                        // so the whole picture stays visible inside the padding.
                        int padding = this.itemPadding;
                        productViewHolder.image.setPadding(padding, padding, padding, padding);
                        productViewHolder.secondaryImage.setPadding(padding, padding, padding, padding);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        productViewHolder.secondaryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                } else if (this.openFrom.equalsIgnoreCase("openDripItem")) {
                    // isPreviewMode chooses between two layouts of the same list. The preview
                    // variant hides titles and has no marker positions, and the other variant
                    // shows titles and marks a fixed set of positions.
                    if (this.isPreviewMode) {
                        ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                        productViewHolder.titleView.setVisibility(View.GONE);
                        if (position == 0) {
                            productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                            productViewHolder.itemLayout.setVisibility(View.GONE);
                            productViewHolder.dotView.setVisibility(View.GONE);
                            productViewHolder.dotView2.setVisibility(View.GONE);
                            productViewHolder.pickerView.setImageResource(R.drawable.iv_eraser);
                        } else if (position == 1) {
                            productViewHolder.dotView2.setVisibility(View.VISIBLE);
                            productViewHolder.dotView.setVisibility(View.GONE);
                            productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                            productViewHolder.itemLayout.setVisibility(View.GONE);
                            productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                        } else {
                            productViewHolder.borderFrameC.setVisibility(View.GONE);
                            productViewHolder.borderFrameB.setVisibility(View.GONE);
                            productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                            productViewHolder.dotView.setVisibility(View.GONE);
                            productViewHolder.dotView2.setVisibility(View.GONE);
                            // Only the top is padded, by topPadding pixels, and FIT_XY stretches
                            // the image to fill the rest. The tint is white in the dark theme and
                            // black in the light theme.
                            productViewHolder.image.setPadding(0, this.topPadding, 0, 0);
                            if (AppState.darkTheme) {
                                productViewHolder.image.setColorFilter(this.context.getResources().getColor(R.color.white));
                            } else {
                                productViewHolder.image.setColorFilter(this.context.getResources().getColor(R.color.black));
                            }
                            productViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    } else {
                        ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                        productViewHolder.titleView.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            productViewHolder.dotView2.setVisibility(View.GONE);
                            productViewHolder.dotView.setVisibility(View.GONE);
                            productViewHolder.borderFrameB.setVisibility(View.VISIBLE);
                            productViewHolder.itemLayout.setVisibility(View.GONE);
                            productViewHolder.pickerView.setImageResource(R.drawable.iv_picker);
                        } else if (position == 1) {
                            productViewHolder.dotView.setVisibility(View.GONE);
                            productViewHolder.dotView2.setVisibility(View.VISIBLE);
                            productViewHolder.borderFrameC.setVisibility(View.VISIBLE);
                            productViewHolder.itemLayout.setVisibility(View.GONE);
                            productViewHolder.thirdImage.setImageResource(R.drawable.iv_none);
                        } else if (position == 9 || position == 13 || position == 22 || position == 27 || position == 36 || position == 46 || position == 79 || position == 91 || position == 106 || position == 119 || position == 133 || position == 150 || position == 160) {
                            productViewHolder.dotView.setVisibility(View.VISIBLE);
                        } else {
                            productViewHolder.borderFrameC.setVisibility(View.GONE);
                            productViewHolder.borderFrameB.setVisibility(View.GONE);
                            productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                            productViewHolder.dotView2.setVisibility(View.GONE);
                            productViewHolder.dotView.setVisibility(View.GONE);
                            int padding = this.itemPadding;
                            productViewHolder.image.setPadding(padding, padding, padding, padding);
                            productViewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                } else if (this.openFrom.equalsIgnoreCase("openMirror")) {
                    // Both preview settings produce the same row: visible title and image, no
                    // padding, center crop, and no position-specific tiles.
                    if (this.isPreviewMode) {
                        ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                        productViewHolder.titleView.setVisibility(View.VISIBLE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.image.setPadding(0, 0, 0, 0);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (!this.isPreviewMode) {
                        ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, Glide.with(this.context)).apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.context).load(R.drawable.iv_loading)).into(productViewHolder.image);
                        productViewHolder.titleView.setVisibility(View.VISIBLE);
                        productViewHolder.itemLayout.setVisibility(View.VISIBLE);
                        productViewHolder.image.setPadding(0, 0, 0, 0);
                        productViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder class depends only on mode, never on viewType or position, and both classes
        // inflate item_list. Each holder receives this adapter as its first argument.
        switch (this.mode) {
            case 0:
                return new RatioFrameHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_list, viewGroup, false));
            default:
                return new ProductViewHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_list, viewGroup, false));
        }
    }

    /**
     * Builds a mode 1 adapter whose highlight starts on position 1, just past the position 0 tile,
     * with the frame-select listener stored as listener. The context is typed Context here, yet
     * binding casts it to Activity, so the caller must pass an Activity.
     */
    public ProductAdapter(Context context, Datum datalist, boolean isPreviewMode, FrameSelectListener frameSelectListener) {
        super();
        this.mode = 1;
        this.selectedPosition = 1;
        this.context = context;
        this.data = datalist;
        this.isPreviewMode = isPreviewMode;
        this.listener = frameSelectListener;
    }
}
