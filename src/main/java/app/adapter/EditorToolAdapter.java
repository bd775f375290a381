/*
 * Feeds RecyclerViews with one of eight row kinds, chosen once by the final viewType: color
 * swatches, home-menu entries, named-index rows in three styles, collage templates from a Datum,
 * blend-mode names, and editor tools. Each constructor fixes viewType and either builds a fixed
 * item list or takes one from the caller. getItemCount, onCreateViewHolder and onBindViewHolder
 * then all switch on that same field, so the holder class made in onCreateViewHolder must match
 * the cast in onBindViewHolder. The viewType argument RecyclerView passes to onCreateViewHolder is
 * ignored. selectedPosition is compared with each bound position to pick highlight colors or
 * indicators, and each holder is given a reference back to this adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.editor.EditorTool;
import app.editor.NamedIndex;
import app.listeners2.EditorCallbacks;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import state.AppState;
import util.CommonHelpers;
import util.ColorPalette;

public final class EditorToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A List whose element type depends on viewType: SwatchColor for 0, HomeItem for 1, NamedIndex
     * for 2 to 4, BlendModeName for 6 and EditorToolItem for 7. For viewType 5 it holds the fragment instead
     * and is never cast to a List.
     */
    public Object items;
    /**
     * Holds what the constructor was given besides the list: the Datum whose product details feed
     * viewType 5, or a listener object for the fixed-list kinds. The (Context, ArrayList, int)
     * constructor leaves it null.
     */
    public Object source;
    /**
     * Row drawn as selected. Java's default 0 applies where a constructor doesn't set it, as in
     * the color constructor. The template constructor starts it at 90, so with 90 or fewer
     * templates no template shows its selected image until this changes.
     */
    public int selectedPosition;
    // Selects which item list and item layout this adapter serves
    public final int viewType;
    /**
     * Null for the three EditorToolListener constructors that take no Context. Those only reach
     * the viewType 7 paths, and none of those paths dereferences it.
     */
    public Context context;

    /**
     * Serves viewType 5. The callbacks object is parked in items and never read in this class,
     * while the row count and the images come from source's product details.
     */
    public EditorToolAdapter(Context context, Datum source, EditorCallbacks listener) {
        super();
        this.viewType = 5;
        this.selectedPosition = 90;
        this.context = context;
        this.source = source;
        this.items = listener;
    }

    @Override
    public final int getItemCount() {
        // Every kind but 5 counts its item list. Kind 5 counts the Datum's product details, so its
        // rows follow that list rather than items.
        switch (this.viewType) {
            case 0: {
                return ((List) this.items).size();
            }
            case 1: {
                return ((List) this.items).size();
            }
            case 2: {
                return ((List) this.items).size();
            }
            case 3: {
                return ((List) this.items).size();
            }
            case 4: {
                return ((List) this.items).size();
            }
            case 5: {
                return ((Datum) this.source).getProductDetails().size();
            }
            case 6: {
                return ((List) this.items).size();
            }
            default: {
                return ((List) this.items).size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder and items to the types that onCreateViewHolder and the
        // constructors produced for this viewType, so any mismatch raises ClassCastException.
        int translatedViewType = this.viewType;
        Context context = this.context;
        Object items = this.items;

        switch (translatedViewType) {
            case 0: {
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                // The selected swatch shows its indicator and a white frame border, while every
                // other swatch gets a transparent border. Both branches set both values because a
                // recycled holder keeps whatever the previous bind left.
                if (this.selectedPosition == position) {
                    colorHolder.selectedIndicator.setVisibility(View.VISIBLE);
                    int borderColor = this.context.getResources().getColor(R.color.white);
                    colorHolder.swatchFrame.setBorderColor(borderColor);
                } else {
                    colorHolder.selectedIndicator.setVisibility(View.GONE);
                    int borderColor = this.context.getResources().getColor(R.color.transparent);
                    colorHolder.swatchFrame.setBorderColor(borderColor);
                }
                // Reset before the position switch so that a holder reused from position 0, where
                // these views are hidden, shows its frame again. The badge is hidden for every
                // swatch.
                colorHolder.swatchFrame.setVisibility(View.VISIBLE);
                colorHolder.badge.setVisibility(View.GONE);
                SwatchColor item = ((List<SwatchColor>) items).get(position);
                View highlight = colorHolder.highlight;
                ImageView swatchImage = colorHolder.swatchImage;
                RoundedFrameLayout swatchFrame = colorHolder.swatchFrame;
                // Position 0 hides frame, highlight and image, so that entry shows no swatch even
                // when selected, apart from the indicator. Positions 51 and 76 fill the frame like
                // any other swatch but also show the highlight view, which all others hide. For
                // example, position 5 gets its SwatchColor's color as the clipped background and
                // no image.
                switch (position) {
                    case 0:
                        highlight.setVisibility(View.GONE);
                        swatchFrame.setVisibility(View.GONE);
                        swatchImage.setVisibility(View.GONE);
                        break;
                    case 51:
                    case 76:
                        swatchFrame.setVisibility(View.VISIBLE);
                        swatchImage.setImageResource(0);
                        swatchFrame.setClippedBackgroundColor(item.color);
                        highlight.setVisibility(View.VISIBLE);
                        break;
                    default:
                        swatchFrame.setClippedBackgroundColor(item.color);
                        highlight.setVisibility(View.GONE);
                        swatchFrame.setVisibility(View.VISIBLE);
                        swatchImage.setImageResource(0);
                }

                return;
            }
            case 1: {
                EditorViewHolder editorHolder = (EditorViewHolder) holder;
                HomeItem item = ((List<HomeItem>) items).get(position);
                // Only the first home item uses the editor-style layout, and every later one uses
                // the tools layout. Both visibilities are set on each bind, so a recycled row
                // never shows both layouts or neither.
                switch (position) {
                    case 0:
                        editorHolder.editorLayout.setVisibility(View.VISIBLE);
                        editorHolder.toolsLayout.setVisibility(View.GONE);
                        editorHolder.editorLabel.setText(item.nameRes);
                        editorHolder.editorIcon.setImageResource(item.iconRes);
                        break;
                    default:
                        editorHolder.editorLayout.setVisibility(View.GONE);
                        editorHolder.toolsLayout.setVisibility(View.VISIBLE);
                        editorHolder.toolsLabel.setText(item.nameRes);
                        editorHolder.toolsIcon.setImageResource(item.iconRes);
                }

                return;
            }
            case 2: {
                LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
                NamedIndex item = ((List<NamedIndex>) items).get(position);
                languageHolder.flagText.setText(item.name);
                // item.index is used as the drawable resource id for the flag image.
                languageHolder.flagImage.setImageResource(item.index);
                // Text and divider colors follow the flag AppState.darkTheme.
                if (AppState.darkTheme) {
                    TextView flagText = languageHolder.flagText;
                    int textColor = context.getResources().getColor(R.color.white);
                    flagText.setTextColor(textColor);
                    languageHolder.line.setBackgroundColor(context.getResources().getColor(R.color.lineColor));
                } else {
                    TextView flagText = languageHolder.flagText;
                    int textColor = context.getResources().getColor(R.color.black);
                    flagText.setTextColor(textColor);
                    languageHolder.line.setBackgroundColor(context.getResources().getColor(R.color.lineColorLight));
                }

                return;
            }
            case 3: {
                ToolClickHolder clickHolder = (ToolClickHolder) holder;
                // Selection tints both name and icon with mainColor. Unselected rows use tabColor
                // whatever the theme, unlike kind 4 below.
                if (this.selectedPosition == position) {
                    int textColor = context.getResources().getColor(R.color.mainColor);
                    clickHolder.nameView.setTextColor(textColor);
                    int tint = context.getResources().getColor(R.color.mainColor);
                    clickHolder.iconView.setColorFilter(tint);
                } else {
                    int textColor = context.getResources().getColor(R.color.tabColor);
                    clickHolder.nameView.setTextColor(textColor);
                    int tint = context.getResources().getColor(R.color.tabColor);
                    clickHolder.iconView.setColorFilter(tint);
                }

                NamedIndex item = ((List<NamedIndex>) items).get(position);
                clickHolder.nameView.setText(item.name);
                clickHolder.iconView.setImageResource(item.index);
                return;
            }
            case 4: {
                ToolSelectHolder selectHolder = (ToolSelectHolder) holder;
                // Selected rows use mainColor. Unselected rows switch between tabColor and
                // tabColorLight according to AppState.darkTheme.
                if (this.selectedPosition == position) {
                    int tint = this.context.getResources().getColor(R.color.mainColor);
                    selectHolder.nameView.setTextColor(tint);
                    tint = this.context.getResources().getColor(R.color.mainColor);
                    selectHolder.iconView.setColorFilter(tint);
                } else {
                    if (AppState.darkTheme) {
                        selectHolder.nameView.setTextColor(context.getResources().getColor(R.color.tabColor));
                        int tint = context.getResources().getColor(R.color.tabColor);
                        selectHolder.iconView.setColorFilter(tint);
                    } else {
                        selectHolder.nameView.setTextColor(context.getResources().getColor(R.color.tabColorLight));
                        int tint = context.getResources().getColor(R.color.tabColorLight);
                        selectHolder.iconView.setColorFilter(tint);
                    }
                }

                NamedIndex item = ((List<NamedIndex>) items).get(position);
                selectHolder.nameView.setText(item.name);
                selectHolder.iconView.setImageResource(item.index);
                return;
            }
            case 5: {
                CollageTemplateHolder templateHolder = (CollageTemplateHolder) holder;
                // The preview path is read from the same product-detail list that getItemCount
                // counts, so position stays in range.
                String preview = ((ProductDetail) ((Datum) this.source).getProductDetails().get(position)).getPreview();
                RequestManager requestManager = Glide.with(context);
                // The request built by ViewUtils.loadUrl from FreeLabApp.baseUrl and the preview
                // shows the launcher icon as placeholder and the iv_loading drawable as a
                // thumbnail until the image arrives in templateHolder.image.
                ViewUtils.loadUrl(new StringBuilder(), FreeLabApp.baseUrl, preview, requestManager)
                        .apply(ViewUtils.requestOptions().placeholder(R.mipmap.ic_launcher))
                        .thumbnail(Glide.with(context).load(R.drawable.iv_loading)).into(templateHolder.image);
                // Only the selected template shows selectedImage. The else branch clears it on
                // recycled holders.
                if (this.selectedPosition == position) {
                    templateHolder.selectedImage.setVisibility(View.VISIBLE);
                } else {
                    templateHolder.selectedImage.setVisibility(View.GONE);
                }

                return;
            }
            case 6: {
                BlendModeHolder titleHolder = (BlendModeHolder) holder;
                // BlendModeName.nameRes holds a string resource id, so setText treats it as a resource,
                // not a literal.
                titleHolder.nameView.setText(((List<BlendModeName>) items).get(position).nameRes);
                // Selected names use mainColor. The others use iconColor or iconColorLight
                // according to the theme.
                if (this.selectedPosition == position) {
                    int textColor = this.context.getResources().getColor(R.color.mainColor);
                    titleHolder.nameView.setTextColor(textColor);
                } else if (AppState.darkTheme) {
                    int textColor = context.getResources().getColor(R.color.iconColor);
                    titleHolder.nameView.setTextColor(textColor);
                } else {
                    int textColor = context.getResources().getColor(R.color.iconColorLight);
                    titleHolder.nameView.setTextColor(textColor);
                }

                return;
            }
            default: {
                // Every viewType not handled above, which in practice is 7, lands here. This
                // branch reads only the list and never context.
                EditorToolHolder toolHolder = (EditorToolHolder) holder;
                EditorToolItem item = ((List<EditorToolItem>) items).get(position);
                toolHolder.nameView.setText(item.nameRes);
                toolHolder.iconView.setImageResource(item.iconRes);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is ignored because one adapter serves one row kind, so every
        // holder is chosen by this.viewType.
        int translatedViewType = this.viewType;
        Context context = this.context;

        View itemView;
        // Cases 0, 1 and 6 and the default inflate through the parent, while cases 2 to 5 use
        // LayoutInflater.from(context). Those four therefore need a constructor that set context.
        switch (translatedViewType) {
            case 0:
                return new ColorViewHolder(this, CommonHelpers.inflate(parent, R.layout.item_color, parent, false));
            case 1:
                return new EditorViewHolder(this, CommonHelpers.inflate(parent, R.layout.item_home, parent, false));
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_locale, parent, false);
                return new LanguageViewHolder(this, itemView);
            case 3: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_ops, parent, false);
                return new ToolClickHolder(this, itemView);
            }
            case 4: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false);
                return new ToolSelectHolder(this, itemView);
            }
            case 5: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_sticker_icon, parent, false);
                return new CollageTemplateHolder(this, itemView);
            }
            case 6:
                return new BlendModeHolder(this, CommonHelpers.inflate(parent, R.layout.item_title, parent, false));
            default:
                return new EditorToolHolder(this, CommonHelpers.inflate(parent, R.layout.item_tools, parent, false));
        }
    }

    /**
     * Keeps the caller's list itself, because the fresh ArrayList is replaced at once, so later
     * edits to data show up once the caller notifies the adapter. All three branches do the same
     * thing. data's elements must be of the type that onBindViewHolder casts to for the given
     * viewType, e.g. NamedIndex for 2 to 4. selectedPosition starts at 0, so the first row is
     * highlighted.
     */
    public EditorToolAdapter(Context context, ArrayList data, int viewType) {
        super();
        this.viewType = viewType;
        switch (viewType) {
            case 3: {
                this.items = new ArrayList();
                this.selectedPosition = 0;
                this.items = data;
                this.context = context;
                return;
            }
            case 4: {
                this.items = new ArrayList();
                this.selectedPosition = 0;
                this.items = data;
                this.context = context;
                return;
            }
            default:
                this.items = new ArrayList();
                this.selectedPosition = 0;
                this.items = data;
                this.context = context;
        }
    }

    /**
     * Builds the swatch list from ColorPalette's color strings. selectedPosition isn't set here,
     * so it keeps Java's default 0.
     */
    public EditorToolAdapter(Context context, ColorPickListener listener) {
        super();
        this.viewType = 0;
        this.items = new ArrayList();
        this.context = context;
        this.source = listener;
        List colorListTemp = ColorPalette.colors();
        // With 10 palette strings the limit is 8, giving swatches for indexes 0 to 7, and with
        // fewer than 3 strings the loop adds nothing. Color.parseColor throws
        // IllegalArgumentException on a string it can't parse, which aborts construction.
        int i = 0;

        // The last two entries of the color list are skipped
        for (int limit = colorListTemp.size() - 2; i < limit; ++i) {
            ((List<SwatchColor>) this.items).add(new SwatchColor(Color.parseColor((String) colorListTemp.get(i))));
        }

    }

    /**
     * Builds the fixed eight-entry home menu. List order decides the layout: the edit entry at
     * index 0 takes the editor layout in onBindViewHolder and the rest take the tools layout. The
     * third HomeItem argument travels with each item and is not read in this class.
     */
    public EditorToolAdapter(Context context, HomeMenuSource listener) {
        super();
        this.viewType = 1;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.context = context;
        this.source = listener;
        List homeItems = (List<HomeItem>) this.items;
        HomeItem homeItem = new HomeItem(R.string.edit, R.drawable.ic_add, 2);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.camera, R.drawable.iv_camera, 3);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.Collage, R.drawable.iv_grid, 4);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.ScrapBook, R.drawable.iv_scrapbook, 5);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.filter, R.drawable.iv_filter, 8);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.cutout, R.drawable.iv_cutout, 7);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.bg_change, R.drawable.iv_bg, 6);
        homeItems.add(homeItem);
        homeItem = new HomeItem(R.string.overlay, R.drawable.iv_blend, 9);
        homeItems.add(homeItem);
    }

    /**
     * Lists 18 blend-mode names in a fixed order, so position n shows the n-th name below. For
     * example, position 0 is blend_screen and starts highlighted.
     */
    public EditorToolAdapter(Context context, BlendModeSource listener) {
        super();
        this.viewType = 6;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.context = context;
        this.source = listener;
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_screen));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_multiply));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_Lighten));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_darken));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.overlay));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_Add));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_diff));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_hard_light));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_exclusion));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_color_dodge));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_divide));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_linear_burn));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_soft_light));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_dissolve));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.blend_color_burn));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.color));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.hue));
        ((List<BlendModeName>) this.items).add(new BlendModeName(R.string.saturation));
    }

    /**
     * The EditorToolListener overloads differ only in their parameter types. Each picks a fixed tool
     * list. The event argument is never read.
     */
    public EditorToolAdapter(EditorToolListener listener) {
        // Main tool strip of 13 entries, from crop to square. context stays null here.
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.source = listener;
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.crop, R.drawable.ic_crop, EditorTool.CROP));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.filter, R.drawable.ic_filter, EditorTool.FILTER));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.adjust, R.drawable.ic_set, EditorTool.ADJUST));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.Effect, R.drawable.ic_effect, EditorTool.E_TOOLS));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.hsl, R.drawable.ic_colored, EditorTool.HSL));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.sticker, R.drawable.ic_sticker, EditorTool.STICKER));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.exposure, R.drawable.ic_shadow, EditorTool.EXPOSURE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.paint, R.drawable.ic_paint, EditorTool.DRAW));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.text, R.drawable.ic_text, EditorTool.TEXT));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.ratio, R.drawable.ic_ratio, EditorTool.RATIO));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.body, R.drawable.ic_body, EditorTool.BODY));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.mirror, R.drawable.ic_mirror, EditorTool.MIRROR));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.square, R.drawable.ic_shape, EditorTool.SQUARE));
    }

    /**
     * Effects strip of 16 entries, drip first and pixlab last. Position n carries the n-th
     * EditorTool value added.
     */
    public EditorToolAdapter(EditorToolListener listener, Object event) {
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.source = listener;
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.drip, R.drawable.ic_drip, EditorTool.DRIP));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.overlay, R.drawable.ic_overlay, EditorTool.EFFECT));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.neon, R.drawable.ic_neon, EditorTool.NEON));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.sketch, R.drawable.ic_sketch, EditorTool.SKETCH));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.glitch, R.drawable.ic_glitch, EditorTool.GLITCH));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.dessy, R.drawable.ic_wb, EditorTool.DESSY));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.motion, R.drawable.ic_motion, EditorTool.MOTION));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.bg_change, R.drawable.ic_bg, EditorTool.BG_CHANGE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.splash, R.drawable.ic_sharpen, EditorTool.SPLASH));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.silhouette, R.drawable.iv_scrapbook, EditorTool.SILHOUETTE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.shadow, R.drawable.ic_cutout_home, EditorTool.DOUBLE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.portrait, R.drawable.ic_art, EditorTool.ART));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.blur, R.drawable.ic_blur, EditorTool.BLUR));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.frame, R.drawable.ic_border, EditorTool.FRAME));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.profile, R.drawable.ic_profile, EditorTool.PROFILE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.pixlab, R.drawable.ic_square, EditorTool.PIXLAB));
    }

    /**
     * Five body-shape tools, from refine to hips, with no context set.
     */
    public EditorToolAdapter(EditorToolListener listener, int event) {
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.source = listener;
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.refine, R.drawable.main_menu_icon_refine, EditorTool.REFINE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.enhance, R.drawable.enhance_big, EditorTool.ENHANCE));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.height, R.drawable.main_menu_icon_height, EditorTool.HEIGHT));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.waist, R.drawable.main_menu_icon_waist, EditorTool.WAIST));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.hips, R.drawable.main_menu_icon_hips, EditorTool.HIPS));
    }

    /**
     * Three entries carrying the _SQ tool values. Unlike the Context-less overloads, this one
     * keeps context.
     */
    public EditorToolAdapter(Context context, EditorToolListener listener, int event) {
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.context = context;
        this.source = listener;
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.blur, R.drawable.ic_blur_bg, EditorTool.BLUR_SQ));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.splash, R.drawable.ic_splash_bg, EditorTool.SPLASH_SQ));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.sktech, R.drawable.ic_sketch, EditorTool.SKETCH_SQ));
    }

    /**
     * Three painting tools, mosaic, paint and magic, with context kept.
     */
    public EditorToolAdapter(Context context, EditorToolListener listener) {
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.selectedPosition = 0;
        this.context = context;
        this.source = listener;
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.mosaic, R.drawable.ic_mosaic, EditorTool.MOSAIC));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.paint, R.drawable.ic_drawing, EditorTool.PAINT));
        ((List<EditorToolItem>) this.items).add(new EditorToolItem(R.string.magic, R.drawable.ic_magic_paint, EditorTool.MAGIC));
    }
}
