/*
 * Supplies the rows of the editor's tool strips from one adapter whose mode picks the row type:
 * mode 0 shows eight adjustment tools and builds a filter string from their values, mode 1 shows
 * crop ratios, mode 2 font previews, and any other mode text-shadow samples. The constructor that
 * is used fixes mode and items and decides what the shared extra and valueFormat fields hold.
 * onCreateViewHolder and onBindViewHolder switch on mode to pick the holder, the layout and the
 * highlight. CropViewHolder writes selectedPosition and extra back on a tap and calls
 * notifyDataSetChanged, after which onBindViewHolder repaints every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import androidx.core.content.ContextCompat;
import app.model.CropRatio;
import data.ShadowStyle;
import selection.SelectListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import state.AppState;
import util.CommonHelpers;
import util.EditorUtils;

public final class EditToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Fixed per instance and read by every switch: 0 is adjust tools, 1 crop ratios, 2 fonts, and
   * anything else shadows. Only the font and shadow constructor lets the caller choose it.
   */
  public final int mode;
  public final Context context;
  /**
   * What this holds depends on the constructor: the SelectListener in mode 0, the currently
   * selected CropRatio in mode 1, and a LayoutInflater in the font and shadow modes.
   */
  public Object extra;
  /**
   * Index of the highlighted row. The crop constructors leave it at Java's default of 0, so their
   * first entry starts out highlighted.
   */
  public int selectedPosition;
  /**
   * Mode 0 holds the filter template string. In modes 1 to 3 the rows read it as their optional
   * listener: CropSelectionListener, FontSelectListener (fonts) or ShadowSelectListener (shadows).
   */
  public Object valueFormat;
  /**
   * Raw list whose element type follows the mode: EditTool, CropRatio, a String passed to
   * EditorUtils.setFont, or ShadowStyle. Binding casts each element without checking, so a wrong
   * type throws ClassCastException.
   */
  public List items;

  /**
   * Adjust mode. Labels and icons are read from the context's resources here, so the context must
   * be able to resolve resources at construction time.
   */
  public EditToolAdapter(Context context, SelectListener selectListener) {
    this.mode = 0;
    // getFilterConfig fills placeholders {0} to {7} from items 0 to 7 in order. The trailing 0.7 and
    // 1 values are fixed and never come from a tool.
    this.valueFormat =
        "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1 @adjust hue {6} 1 @adjust exposure {7} 1";
    this.items = new ArrayList();
    this.selectedPosition = 0;
    this.context = context;
    this.extra = selectListener;
    // This new list replaces the one assigned above, and only this one receives the eight tools.
    ArrayList arrayList = new ArrayList();
    this.items = arrayList;
    // Brightness is added first so its value fills {0}; reordering these entries shifts which
    // template slot each value lands in.
    arrayList.add(
        new EditTool(
            context.getString(R.string.brightness),
            context.getDrawable(R.drawable.ic_brightness),
            -1.0f,
            0.0f,
            1.0f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.contrast),
            context.getDrawable(R.drawable.ic_contrast),
            0.5f,
            1.0f,
            1.5f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.saturation),
            context.getDrawable(R.drawable.ic_saturation),
            0.0f,
            1.0f,
            2.0f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.vignette),
            context.getDrawable(R.drawable.ic_vignette),
            0.0f,
            0.6f,
            0.6f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.sharpen),
            context.getDrawable(R.drawable.ic_sharpen),
            0.0f,
            0.0f,
            10.0f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.wb),
            context.getDrawable(R.drawable.ic_wb),
            -1.0f,
            0.0f,
            1.0f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.hue),
            context.getDrawable(R.drawable.ic_hue),
            -2.0f,
            0.0f,
            2.0f));
    arrayList.add(
        new EditTool(
            context.getString(R.string.exposure),
            context.getDrawable(R.drawable.ic_exposure),
            -2.0f,
            0.0f,
            2.0f));
  }

  /**
   * Crop mode with 21 ratios, headed by Free at 10:10. valueFormat stays null, so CropViewHolder
   * skips its callback until the caller assigns a CropSelectionListener. Arrays.asList returns a
   * fixed-size list, so entries cannot be added or removed afterwards.
   */
  public EditToolAdapter(Context context) {
    this.mode = 1;
    this.context = context;
    List asList =
        Arrays.asList(
            new CropRatio(10, 10, R.drawable.ic_crop_free, R.drawable.ic_crop_free_click, "Free"),
            new CropRatio(5, 4, R.drawable.ic_crop_5_4, R.drawable.ic_crop_5_4_click, "5:4"),
            new CropRatio(1, 1, R.drawable.ic_instagram_1_1, R.drawable.ic_instagram_1_1_click,
                "1:1"),
            new CropRatio(4, 3, R.drawable.ic_crop_4_3, R.drawable.ic_crop_4_3_click, "4:3"),
            new CropRatio(
                4, 5, R.drawable.ic_instagram_4_5, R.drawable.ic_instagram_4_5_click, "4:5"),
            new CropRatio(1, 2, R.drawable.ic_crop_5_4, R.drawable.ic_crop_5_4_click, "1:2"),
            new CropRatio(
                9, 16, R.drawable.ic_instagram_story, R.drawable.ic_instagram_story_click, "Story"),
            new CropRatio(16, 7, R.drawable.ic_movie, R.drawable.ic_movie_click, "Movie"),
            new CropRatio(2, 3, R.drawable.ic_crop_2_3, R.drawable.ic_crop_2_3_click, "2:3"),
            new CropRatio(4, 3, R.drawable.ic_fb_post, R.drawable.ic_fb_post_click, "Post"),
            new CropRatio(16, 6, R.drawable.ic_fb_cover, R.drawable.ic_fb_cover_click, "Cover"),
            new CropRatio(16, 9, R.drawable.ic_crop_16_9, R.drawable.ic_crop_16_9_click, "16:9"),
            new CropRatio(3, 2, R.drawable.ic_crop_3_2, R.drawable.ic_crop_3_2_click, "3:2"),
            new CropRatio(2, 3, R.drawable.ic_pinterest, R.drawable.ic_pinterest_click, "Post"),
            new CropRatio(
                16, 9, R.drawable.ic_crop_youtube, R.drawable.ic_crop_youtube_click, "Cover"),
            new CropRatio(9, 16, R.drawable.ic_crop_9_16, R.drawable.ic_crop_9_16_click, "9:16"),
            new CropRatio(3, 4, R.drawable.ic_crop_3_4, R.drawable.ic_crop_3_4_click, "3:4"),
            new CropRatio(
                16, 8, R.drawable.ic_crop_post_twitter, R.drawable.ic_crop_post_twitter_click,
                "Post"),
            new CropRatio(16, 5, R.drawable.ic_crop_header, R.drawable.ic_crop_header_click,
                "Header"),
            new CropRatio(10, 16, R.drawable.ic_crop_a4, R.drawable.ic_crop_a4_click, "A4"),
            new CropRatio(10, 16, R.drawable.ic_crop_a5, R.drawable.ic_crop_a5_click, "A5"));
    this.items = asList;
    // Starting extra at item 0 keeps it in step with selectedPosition 0, so the stored ratio and
    // the highlighted row agree before any tap.
    this.extra = asList.get(0);
  }

  /**
   * The same crop ratios without Free, 20 entries, so 5:4 comes first and is the one that starts
   * selected.
   */
  public EditToolAdapter(Context context, int i) {
    this.mode = 1;
    this.context = context;
    List asList =
        Arrays.asList(
            new CropRatio(5, 4, R.drawable.ic_crop_5_4, R.drawable.ic_crop_5_4_click, "5:4"),
            new CropRatio(1, 1, R.drawable.ic_instagram_1_1, R.drawable.ic_instagram_1_1_click,
                "1:1"),
            new CropRatio(4, 3, R.drawable.ic_crop_4_3, R.drawable.ic_crop_4_3_click, "4:3"),
            new CropRatio(
                4, 5, R.drawable.ic_instagram_4_5, R.drawable.ic_instagram_4_5_click, "4:5"),
            new CropRatio(1, 2, R.drawable.ic_crop_5_4, R.drawable.ic_crop_5_4_click, "1:2"),
            new CropRatio(
                9, 16, R.drawable.ic_instagram_story, R.drawable.ic_instagram_story_click, "Story"),
            new CropRatio(16, 7, R.drawable.ic_movie, R.drawable.ic_movie_click, "Movie"),
            new CropRatio(2, 3, R.drawable.ic_crop_2_3, R.drawable.ic_crop_2_3_click, "2:3"),
            new CropRatio(4, 3, R.drawable.ic_fb_post, R.drawable.ic_fb_post_click, "Post"),
            new CropRatio(16, 6, R.drawable.ic_fb_cover, R.drawable.ic_fb_cover_click, "Cover"),
            new CropRatio(16, 9, R.drawable.ic_crop_16_9, R.drawable.ic_crop_16_9_click, "16:9"),
            new CropRatio(3, 2, R.drawable.ic_crop_3_2, R.drawable.ic_crop_3_2_click, "3:2"),
            new CropRatio(2, 3, R.drawable.ic_pinterest, R.drawable.ic_pinterest_click, "Post"),
            new CropRatio(
                16, 9, R.drawable.ic_crop_youtube, R.drawable.ic_crop_youtube_click, "Cover"),
            new CropRatio(9, 16, R.drawable.ic_crop_9_16, R.drawable.ic_crop_9_16_click, "9:16"),
            new CropRatio(3, 4, R.drawable.ic_crop_3_4, R.drawable.ic_crop_3_4_click, "3:4"),
            new CropRatio(
                16, 8, R.drawable.ic_crop_post_twitter, R.drawable.ic_crop_post_twitter_click,
                "Post"),
            new CropRatio(16, 5, R.drawable.ic_crop_header, R.drawable.ic_crop_header_click,
                "Header"),
            new CropRatio(10, 16, R.drawable.ic_crop_a4, R.drawable.ic_crop_a4_click, "A4"),
            new CropRatio(10, 16, R.drawable.ic_crop_a5, R.drawable.ic_crop_a5_click, "A5"));
    this.items = asList;
    this.extra = asList.get(0);
  }

  /**
   * Font and shadow constructor. The mode is taken as given and the caller sets valueFormat to
   * its listener. Items must be Strings for mode 2 and ShadowStyle for any other mode.
   */
  public EditToolAdapter(Context context, ArrayList arrayList, int i) {
    this.mode = i;
    // Both branches assign the same fields, so the mode only changes later dispatch and not what
    // is stored here.
    if (i != 3) {
      this.selectedPosition = 0;
      // The inflater is cached in extra; onCreateViewHolder casts it back for every mode other
      // than 0 and 1.
      this.extra = LayoutInflater.from(context);
      this.context = context;
      this.items = arrayList;
    } else {
      this.selectedPosition = 0;
      this.extra = LayoutInflater.from(context);
      this.context = context;
      this.items = arrayList;
    }
  }

  /**
   * Only valid in mode 0 with all eight EditTool entries present. All items go in as strings
   * built by concatenation, so MessageFormat inserts them unchanged; a value of 0.5 gives "0.5"
   * whatever the default locale's number format is.
   */
  public final String getFilterConfig() {
    String str = (String) this.valueFormat;
    StringBuilder brightnessBuilder = new StringBuilder();
    // Example: with a brightness value of 0.25f this string is "0.25", so the result begins
    // "@adjust brightness 0.25 @adjust contrast".
    brightnessBuilder.append("" + ((EditTool) this.items.get(0)).value);
    String brightness = brightnessBuilder.toString();
    StringBuilder contrastBuilder = new StringBuilder();
    contrastBuilder.append("" + ((EditTool) this.items.get(1)).value);
    String contrast = contrastBuilder.toString();
    StringBuilder saturationBuilder = new StringBuilder();
    saturationBuilder.append("" + ((EditTool) this.items.get(2)).value);
    String saturation = saturationBuilder.toString();
    StringBuilder vignetteBuilder = new StringBuilder();
    vignetteBuilder.append("" + ((EditTool) this.items.get(3)).value);
    String vignette = vignetteBuilder.toString();
    StringBuilder sharpenBuilder = new StringBuilder();
    sharpenBuilder.append("" + ((EditTool) this.items.get(4)).value);
    String sharpen = sharpenBuilder.toString();
    StringBuilder whiteBalanceBuilder = new StringBuilder();
    whiteBalanceBuilder.append("" + ((EditTool) this.items.get(5)).value);
    String whiteBalance = whiteBalanceBuilder.toString();
    StringBuilder hueBuilder = new StringBuilder();
    hueBuilder.append("" + ((EditTool) this.items.get(6)).value);
    // The arguments follow template order, and exposure at index 7 is converted inline instead of
    // through a builder, with the same result.
    return MessageFormat.format(
        str, brightness, contrast, saturation, vignette, sharpen, whiteBalance,
        hueBuilder.toString(),
        "" + ((EditTool) this.items.get(7)).value);
  }

  @Override
  public final int getItemCount() {
    // Every mode returns the list size, so the switch never changes the count; an adapter in crop
    // mode has 21 or 20 rows depending on the constructor.
    int i = this.mode;
    List list = this.items;
    switch (i) {
      case 0:
        return list.size();
      case 1:
        return list.size();
      case 2:
        return list.size();
      default:
        return list.size();
    }
  }

  // Font and shadow lists use the position itself as the view type.
  @Override
  public final int getItemViewType(int i) {
    switch (this.mode) {
      case 2:
        return i;
      case 3:
        return i;
      default:
        // Adjust and crop rows all share view type 0, so any holder of those modes can be recycled
        // for any position.
        return 0;
    }
  }

  /**
   * The selected entry takes mainColor and the others take iconColor or iconColorLight depending
   * on AppState.darkTheme. Every branch sets the colors because recycled holders keep the previous position's
   * colors.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    int currentMode = this.mode;
    // Default frame background for font and shadow rows, swapped for the black border when the row
    // is the selected one.
    int borderRes = R.drawable.border_view;
    Context context = this.context;
    List list = this.items;
    switch (currentMode) {
      case 0:
        AdjustViewHolder adjustViewHolder = (AdjustViewHolder) holder;
        adjustViewHolder.label.setText(((EditTool) list.get(i)).label);
        Drawable drawable = ((EditTool) list.get(i)).icon;
        ImageView imageView = adjustViewHolder.icon;
        imageView.setImageDrawable(drawable);
        int selected = this.selectedPosition;
        TextView textView = adjustViewHolder.label;
        // Example: with selectedPosition 2, row 2 is tinted mainColor and rows 0, 1 and 3 to 7 get
        // iconColor or iconColorLight depending on the theme.
        if (selected == i) {
          textView.setTextColor(ContextCompat.getColor(context, R.color.mainColor));
          imageView.setColorFilter(ContextCompat.getColor(context, R.color.mainColor));
          return;
        } else if (AppState.darkTheme) {
          textView.setTextColor(ContextCompat.getColor(context, R.color.iconColor));
          imageView.setColorFilter(ContextCompat.getColor(context, R.color.iconColor));
          return;
        } else {
          textView.setTextColor(ContextCompat.getColor(context, R.color.iconColorLight));
          imageView.setColorFilter(ContextCompat.getColor(context, R.color.iconColorLight));
          return;
        }
      case 1:
        CropViewHolder cropViewHolder = (CropViewHolder) holder;
        CropRatio cropRatio = (CropRatio) list.get(i);
        // A selected crop row swaps to the ratio's selectedIcon, while the others show the plain
        // icon. Both paths set the label text too, since a recycled holder may still carry another
        // ratio's name.
        if (i == this.selectedPosition) {
          cropViewHolder.icon.setImageResource(cropRatio.selectedIcon);
          cropViewHolder.name.setText(cropRatio.label);
          cropViewHolder.name.setTextColor(context.getResources().getColor(R.color.mainColor));
          return;
        }
        cropViewHolder.icon.setImageResource(cropRatio.icon);
        cropViewHolder.name.setText(cropRatio.label);
        if (AppState.darkTheme) {
          cropViewHolder.name.setTextColor(context.getResources().getColor(R.color.iconColor));
          return;
        } else {
          cropViewHolder.name.setTextColor(context.getResources().getColor(R.color.iconColorLight));
          return;
        }
      case 2:
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        // Each row previews its own font by passing the item string and the preview view to
        // EditorUtils.setFont.
        EditorUtils.setFont(context, fontViewHolder.preview, (String) list.get(i));
        if (this.selectedPosition == i) {
          borderRes = R.drawable.border_black_view;
        }
        Drawable fontBackground = ContextCompat.getDrawable(context, borderRes);
        fontViewHolder.frame.setBackground(fontBackground);
        return;
      default:
        ShadowViewHolder shadowViewHolder = (ShadowViewHolder) holder;
        ShadowStyle shadowStyle = (ShadowStyle) list.get(i);
        // The sample text shows the ShadowStyle directly, passing radius, then the dx and dy
        // offsets, then the color, in the order TextView.setShadowLayer expects.
        shadowViewHolder.text.setShadowLayer(
            shadowStyle.radius, shadowStyle.dx, shadowStyle.dy, shadowStyle.color);
        if (this.selectedPosition == i) {
          borderRes = R.drawable.border_black_view;
        }
        Drawable shadowBackground = ContextCompat.getDrawable(context, borderRes);
        shadowViewHolder.frame.setBackground(shadowBackground);
        return;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Modes 0 and 1 inflate through CommonHelpers. The other branches cast extra to
    // LayoutInflater, which only the font and shadow constructor stores there; because mode is
    // final, an adjust or crop adapter never reaches them.
    switch (this.mode) {
      case 0:
        return new AdjustViewHolder(
            this, CommonHelpers.inflate(viewGroup, R.layout.item_adjust, viewGroup, false));
      case 1:
        return new CropViewHolder(
            this, CommonHelpers.inflate(viewGroup, R.layout.item_crop, viewGroup, false));
      case 2:
        return new FontViewHolder(this, ((LayoutInflater) this.extra).inflate(R.layout.item_font, viewGroup, false));
      default:
        // Shadow rows reuse the item_font layout rather than a layout of their own.
        return new ShadowViewHolder(this, ((LayoutInflater) this.extra).inflate(R.layout.item_font, viewGroup, false));
    }
  }
}
