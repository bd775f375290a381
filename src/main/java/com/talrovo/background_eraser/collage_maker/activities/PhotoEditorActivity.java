/*
 * Hosts the photo editor screen. At start it loads the chosen photo path, or a bitmap passed in
 * the static BitmapHolder, on a PhotoEditorTask, then shows a strip of tools. Picking a tool does
 * one of four things: it opens a bottom panel (paint, text, stickers, adjust), shows a dialog
 * (HSL, crop), starts another activity with request code 900, or stores a code in currentMode and
 * runs PhotoEditorTask kind 7. A panel closes through onBackPressed or a save button in onClick.
 * Closing slides the panel down, slides the tool strip up, shows the save bar again, re-anchors
 * zoomLayout to the main guideline, sets currentViewType back to NONE and posts a delayed refresh.
 * currentViewType, currentMode and BitmapHolder.bitmap are the state shared between these paths.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.loading.LoadingView;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;
import com.talrovo.background_eraser.collage_maker.model.RingModel;
import com.talrovo.background_eraser.collage_maker.utils.DegreeSeekBar;
import com.talrovo.background_eraser.collage_maker.views.ZoomLayout;

import ads.AdHelper;

import editor.BrushHolder;
import editor.BrushStroke;
import editor.BrushTool;
import editor.DrawingListener;
import editor.EditorBridge;
import editor.ViewEventListener;

import touch.CompareTouchListener;

import app.editor.EditorTool;
import app.editor.NamedIndex;

import app.listeners2.AnimationEndListener;
import app.listeners2.BaseActivity;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.EditorButtonListener;
import app.listeners2.ColorSeekListener;
import app.listeners2.DelayedAction;
import app.listeners2.DialogDismissListener;
import app.listeners2.EditorCallbacks;
import app.listeners2.EditorSeekBarListener;
import app.listeners2.FilterTask;
import app.listeners2.HideColorClickListener;
import app.listeners2.KeyboardListener;
import app.listeners2.NativeImageCallback;
import app.listeners2.PanelTouchListener;
import app.listeners2.PhotoEditorTask;

import app.adapter.ColorAdapter;
import app.adapter.StripColor;
import app.adapter.EditToolAdapter;
import app.adapter.EditorToolAdapter;
import app.adapter.ItemClickListener;
import app.adapter.PatternAdapter;
import app.adapter.EditorToolListener;
import app.model.MagicBrush;

import app.listeners.MultiListener;

import ui.KeyboardPopupWindow;
import ui.TaskRunnable;

import androidx.core.content.ContextCompat;

import compat.StatusBarHelper;

import toast.TaskDispatcher;

import clicks.DiscardClickListener;

import sticker.MenuItem;

import util.ViewUtils;

import actions.ItemAction;

import shared.BitmapHolder;

import icons.IconAction;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.exifinterface.media.ExifInterface;

import editing.EditAction;

import selection.ItemListener;
import selection.SelectListener;

import observer.GlobalLayoutCallback;

import logging.LogDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.wysaid.nativePort.CGENativeLibrary;

import app.editor.dialog.AddTextDialog;
import app.editor.dialog.CropDialogHost;
import app.editor.dialog.CropDialog;
import app.editor.dialog.HslFragment;
import app.editor.dialog.SquareDialogHost;
import app.editor.dialog.HslDialogHost;
import app.editor.dialog.RatioDialogHost;
import app.editor.dialog.MosaicDialogHost;
import util.LocaleHelper;
import state.AppState;
import util.EditorUtils;
import util.PathUtils;

/**
 * One screen hosts every editing tool. onEditorToolSelected opens a tool by EditorTool ordinal and
 * onBackPressed closes it by the same ordinal, so the two switches must stay in step. Panels are
 * swapped with slideUp/slideDown, and zoomLayout's bottom is re-anchored to fit the open panel.
 */
@SuppressLint("StaticFieldLeak")
public class PhotoEditorActivity extends BaseActivity implements ViewEventListener, ItemClickListener, ItemListener,
        View.OnClickListener, MosaicDialogHost, HslDialogHost, CropDialogHost, RatioDialogHost, SquareDialogHost,
        EditorToolListener, SelectListener {

    public static final int DEFAULT_MODE = 0;
    public RecyclerView colorRecycler;
    public RecyclerView effectRecycler;
    public RecyclerView toolsRecycler;
    public RelativeLayout toolsLayout;
    public EditToolAdapter filterAdapter;
    public RecyclerView adjustRecycler;
    public DegreeSeekBar degreeSeekBar;
    public ImageView filterButton;
    public ImageView compareButton;
    public PhotoEditorView photoEditorView;
    public RelativeLayout stickerSaveLayout;
    public ConstraintLayout adjustLayout;
    public RecyclerView stickerRecycler;
    public ImageView colorPreview;
    public ConstraintLayout rootLayout, stickerLayout;
    public ZoomLayout zoomLayout;
    public PatternAdapter patternAdapter;
    public KeyboardPopupWindow keyboardPopup;
    public SeekBar brushSeekBar;
    public SeekBar alphaSeekBar;
    public ConstraintLayout paintLayout;
    public RecyclerView optionsRecycler;
    public TextView stickersTab;
    public ImageView addStickerButton;
    public String iconUrl;
    public View overlayView;
    public RecyclerView iconRecycler;
    /**
     * Built in onCreate from an EditorBridge over photoEditorView. Its brushTool holds the stroke
     * stacks that the paint undo and redo buttons work on, and its filterView takes the adjust
     * panel's filter config.
     */
    public BrushHolder editorController;
    public RelativeLayout textLayout, textSaveLayout;
    public TextView addTextView;
    public Guideline paintGuideline;
    public Guideline mainGuideline;
    public AdHelper adHelper;
    public EditorToolAdapter paintAdapter;
    /**
     * Universal Image Loader options. They show a transparent drawable while loading, for an empty
     * URI and on failure, cache in memory and on disk, and honour EXIF orientation.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    public AddTextDialog textFragment;
    /**
     * slideDownAnimation is loaded once and shared by every slideDown call. slideUpAnimation is
     * reloaded on each slideUp call.
     */
    public Animation slideDownAnimation, slideUpAnimation;
    public String sourcePath;
    public LoadingView loadingView;
    public LinearLayout stickerListLayout;
    public SeekBar eraserSeekBar;
    /**
     * Four adapters built with different constructor overloads. toolsAdapter feeds the main tool
     * strip. adjustAdapter, textStyleAdapter and brushAdapter are swapped into effectRecycler when
     * tool ordinals 3, 28 and 33 open toolsLayout.
     */
    public final EditorToolAdapter toolsAdapter = new EditorToolAdapter(this);
    public final EditorToolAdapter brushAdapter = new EditorToolAdapter(this, this, 0);
    public final EditorToolAdapter adjustAdapter = new EditorToolAdapter((Context) this, (EditorToolListener) this);
    public final EditorToolAdapter textStyleAdapter = new EditorToolAdapter((EditorToolListener) this, (Object) null);
    public ConstraintLayout saveControlLayout;
    /**
     * Only 1 and 2 send colour picks to the brush in onItemClick and applyColorHex. Every other
     * value set in onEditorToolSelected ignores colour picks.
     */
    public int currentMode = 1;
    /**
     * Records the tool picked last. onBackPressed switches on its ordinal to decide whether to
     * close a panel or ask to leave, and every panel close sets it back to NONE.
     */
    public EditorTool currentViewType = EditorTool.NONE;
    /**
     * Parsed from the stickers.json and stickers_ic.json assets in onCreate. Each stays null if
     * its asset cannot be read, because Gson returns null for a null string.
     */
    public RingModel stickerData = null;
    public RingModel iconData = null;

    /**
     * Registered with CGENativeLibrary in onCreate as its image-load callback.
     */
    public final NativeImageCallback nativeCallback = new NativeImageCallback(this);
    /**
     * Attached only to the compare button, which is visible only while the adjust panel is open.
     */
    public final CompareTouchListener touchListener = new CompareTouchListener(this, 5);

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before it is attached, so resources resolved
        // later use the locale the helper chooses.
        attachContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The "dark" flag in the "push" preferences picks the theme. It must be read and applied
        // before createActivity and setContentView inflate any views, or the layout would use the
        // default theme.
        AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false);
        if (AppState.darkTheme)
            setTheme(R.style.ThemeApp);
        else
            setTheme(R.style.ThemeAppLight);

        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_photo_editor);
        // On Android P and above, display-cutout attributes are set on the window and the vStatus
        // spacer is shown to leave room for the status area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Fills in a default "openFrom" extra so that anything reading the intent later always
        // finds a value.
        if (getIntent().getStringExtra("openFrom") == null) getIntent().putExtra("openFrom", "openPaint");
        loadingView = findViewById(R.id.iView);
        overlayView = findViewById(R.id.viewID);
        // The loading view is visible and the editor view is invisible from the start.
        // setLoading(false) is what hides the loading view again.
        loadingView.setVisibility(View.VISIBLE);
        stickerListLayout = findViewById(R.id.linear_layout_wrapper_sticker_list);
        photoEditorView = findViewById(R.id.photo_editor_view);
        colorPreview = findViewById(R.id.vColor);
        photoEditorView.setVisibility(View.INVISIBLE);
        toolsRecycler = findViewById(R.id.recycler_view_tools);
        effectRecycler = findViewById(R.id.recycler_view_tools_effect);
        paintGuideline = findViewById(R.id.guidelinePaint);
        mainGuideline = findViewById(R.id.guideline);
        stickersTab = findViewById(R.id.ivStickers);
        toolsLayout = findViewById(R.id.rlTools);
        filterButton = findViewById(R.id.ivFilter);
        adjustRecycler = findViewById(R.id.recycler_view_adjust);
        rootLayout = findViewById(R.id.constraint_layout_root_view);
        adjustLayout = findViewById(R.id.constraint_layout_adjust);
        stickerLayout = findViewById(R.id.constraint_layout_sticker);
        stickerSaveLayout = findViewById(R.id.relativeLayoutSaveSticker);
        textSaveLayout = findViewById(R.id.relativeLayoutSaveText);
        alphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        alphaSeekBar.setVisibility(View.GONE);
        paintLayout = findViewById(R.id.constraintLayoutPaint);
        zoomLayout = findViewById(R.id.relative_layout_wrapper_photo);
        // The same PanelTouchListener class serves zoomLayout here with kind 1 and photoEditorView
        // later with kind 0.
        zoomLayout.setOnTouchListener(new PanelTouchListener(this, 1));
        brushSeekBar = findViewById(R.id.seekbarBrushSize);
        eraserSeekBar = findViewById(R.id.seekbarEraserSize);
        ImageView saveFinal = findViewById(R.id.imageViewSaveFinal);
        saveControlLayout = findViewById(R.id.constraint_save_control);
        // EditorButtonListener kinds 0 to 3 are used in this class for final save, exit, add
        // sticker and add text.
        saveFinal.setOnClickListener(new EditorButtonListener(this, 0));
        compareButton = findViewById(R.id.image_view_compare_adjust);
        compareButton.setOnTouchListener(touchListener);
        compareButton.setVisibility(View.GONE);
        findViewById(R.id.image_view_exit).setOnClickListener(new EditorButtonListener(this, 1));
        // The kind passed to each EditorSeekBarListener tells the eraser (0), brush (1) and
        // sticker alpha (2) bars apart.
        eraserSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 0));
        brushSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 1));
        alphaSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(this, 2));
        addStickerButton = findViewById(R.id.imageViewAddSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(new EditorButtonListener(this, 2));
        addTextView = findViewById(R.id.addNewText);
        textLayout = findViewById(R.id.relativeLayoutText);
        addTextView.setOnClickListener(new EditorButtonListener(this, 3));
        degreeSeekBar = findViewById(R.id.seekbarAdjust);
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
        if (AppState.darkTheme) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColor));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColorLight));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColorLight));
        }
        // Limit the adjust scale to -50..50 and re-position it
        DegreeSeekBar seekBar = degreeSeekBar;
        seekBar.minDegrees = -50;
        seekBar.maxDegrees = 50;
        int current = seekBar.currentDegrees;
        if (current > 50 || current < -50) {
            seekBar.currentDegrees = 0;
        }
        // The fields are set directly instead of through setCurrentDegrees, so the scroll offset
        // has to be recomputed by hand before invalidate(). Any value outside -50..50 (for example
        // 70) is first reset to 0, which gives an offset of 0. With 20 degrees, a pointSpacing of
        // 10 and degreesPerPoint of 2, the offset would be 20 * 10 / 2 = 100.
        seekBar.scrollOffset = (int) (seekBar.currentDegrees * seekBar.pointSpacing / seekBar.degreesPerPoint);
        seekBar.invalidate();
        // EditorCallbacks wraps this activity and also serves as the sticker listener, the icon
        // adapter callback and the text dialog callback below.
        degreeSeekBar.setScrollingListener(new EditorCallbacks(this));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_close);
        // Each MenuItem pairs a drawable, an int and a label with an action object. The list
        // passed to setIcons orders them delete, scale, flip, edit, rotate, align, which is not
        // the order they are built in.
        MenuItem deleteIcon = new MenuItem(drawable, 0, "DELETE");
        deleteIcon.action = new ItemAction(20);

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_scale);
        MenuItem scaleIcon = new MenuItem(drawable, 3, "SCALE");
        scaleIcon.action = new ItemAction(21);

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_flip);
        MenuItem flipIcon = new MenuItem(drawable, 1, "FLIP");
        flipIcon.action = new IconAction(21);

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_rotate);
        MenuItem rotateIcon = new MenuItem(drawable, 3, "ROTATE");
        rotateIcon.action = new ItemAction(21);

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_edit);
        MenuItem editIcon = new MenuItem(drawable, 1, "EDIT");
        editIcon.action = new EditAction(20);

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_outline_center);
        MenuItem centerIcon = new MenuItem(drawable, 2, "ALIGN");
        centerIcon.action = new IconAction(20, 0);

        List<MenuItem> icons = Arrays.asList(deleteIcon, scaleIcon, flipIcon, editIcon, rotateIcon, centerIcon);
        photoEditorView.setIcons(icons);
        photoEditorView.setBackgroundColor(Color.BLACK);
        // Stickers stay disabled until a sticker or text panel is closed or saved. needsRedraw and
        // postInvalidate make the view draw again with the black background.
        photoEditorView.setStickersEnabled(false);
        photoEditorView.needsRedraw = true;
        photoEditorView.postInvalidate();
        photoEditorView.stickerListener = new EditorCallbacks(this);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        stickerRecycler = findViewById(R.id.rvSticker);
        stickerRecycler.setHasFixedSize(true);
        // Sticker thumbnails are laid out in a four-column grid.
        stickerRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        try {
            Gson json = new Gson();
            String stickerJson;
            try {
                InputStream is = getAssets().open("stickers.json");
                // The buffer is sized from available() and filled in a single read, then decoded
                // as UTF-8. On an IOException the string becomes null and Gson turns that into a
                // null model, so the outer catch does not handle it.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                stickerJson = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                stickerJson = null;
            }
            stickerData = json.fromJson(stickerJson, RingModel.class);
            // A fresh Gson instance parses the second asset, the icon list, in the same way.
            json = new Gson();
            String iconJson;
            try {
                InputStream is = getAssets().open("stickers_ic.json");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                iconJson = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                iconJson = null;
            }
            iconData = json.fromJson(iconJson, RingModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both logs dereference stickerData and iconData, so they depend on the two parses above
        // having produced models.
        Log.e("PhotoEditorActivity", "onCreate: setFrame " + stickerData.getData());
        Log.e("PhotoEditorActivity", "onCreate: setFrame " + iconData.getData());
        iconRecycler = findViewById(R.id.rvIcon);
        ViewUtils.setupLayoutManager(0, iconRecycler);
        RingModel finalArtsData1 = iconData;
        // Each preview path is appended to FreeLabApp.baseUrl. iconUrl ends up holding only
        // the last URL built.
        for (int ii = 0; ii < ((Datum) finalArtsData1.getData().get(0)).getProductDetails().size(); ii++) {
            String prev = ((ProductDetail) ((Datum) iconData.getData().get(0)).getProductDetails().get(ii)).getPreview();
            Log.e("PhotoEditorActivity", "selFrame: "
                    + ((ProductDetail) ((Datum) iconData.getData().get(0)).getProductDetails().get(ii)).getPreview());
            // Each preview path is appended to the base URL. For example, a base ending in "/"
            // plus "a.png" gives the full image URL, and Glide then loads it as a bitmap. Both the
            // request listener and the target are the kind-1 helpers bound to this activity.
            iconUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, prev);
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(iconUrl)
                    .listener(new BitmapCallbackHolder(this, 1));
            request.into(new BitmapLoadTarget(this, 1));
        }
        // Only the first Datum of the icon data feeds the icon strip adapter, and it is paired
        // with an EditorCallbacks bound to this activity.
        Datum datum = (Datum) iconData.getData().get(0);
        EditorCallbacks libraryFragment = new EditorCallbacks(this);
        EditorToolAdapter toolAdp = new EditorToolAdapter(this, datum, libraryFragment);
        iconRecycler.setAdapter(toolAdp);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        CGENativeLibrary.setLoadImageCallback(nativeCallback, null);
        // This soft input mode is applied only below API 26. Newer devices keep the mode declared
        // for the window.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(48);
        }

        // Ads are set up with the interstitial preloaded and a banner in the app's main bar style.
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.mainBarStyle);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptionsBuilder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(R.drawable.iv_transparent);
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.iv_transparent);
        imageOptionsBuilder.showImageOnFail(R.drawable.iv_transparent);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.considerExifParams(true);
        imageOptions = imageOptionsBuilder.build();


        ViewUtils.setupLayoutManager(0, toolsRecycler);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);
        ViewUtils.setupLayoutManager(0, effectRecycler);
        effectRecycler.setHasFixedSize(true);
        ViewUtils.setupLayoutManager(0, adjustRecycler);
        adjustRecycler.setHasFixedSize(true);
        // The first filter adapter is built here. Opening the adjust tool (ordinal 20) replaces it
        // with a new one each time.
        filterAdapter = new EditToolAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(filterAdapter);

        // Setting viewListener to this makes the BrushHolder report view changes back to this
        // activity through ViewEventListener.
        EditorBridge editor = new EditorBridge(this, photoEditorView);
        editorController = new BrushHolder(editor);
        editorController.viewListener = this;
        photoEditorView.setOnTouchListener(new PanelTouchListener(this, 0));
        // If the layout inflated toolsLayout as visible, it is slid away so the screen starts with
        // only the main tool strip.
        if (toolsLayout.getVisibility() == View.VISIBLE)
            slideDown(toolsLayout);
        // Each channel is a one-element array shared by reference between the three
        // ColorSeekListeners. The moving bar's own channel comes first and the other two follow,
        // so every listener sees the current values of all three. All three start at 255, which is
        // white.
        int[] red = {255};
        int[] green = {255};
        int[] blue = {255};
        ((SeekBar) findViewById(R.id.sb_red)).setOnSeekBarChangeListener(new ColorSeekListener(this, red, green, blue, 0));
        ((SeekBar) findViewById(R.id.sb_green)).setOnSeekBarChangeListener(new ColorSeekListener(this, green, red, blue, 1));
        ((SeekBar) findViewById(R.id.sb_blue)).setOnSeekBarChangeListener(new ColorSeekListener(this, blue, red, green, 2));
        findViewById(R.id.vColor).setOnClickListener(new HideColorClickListener(this));
        // The stored keyboard height is reset to 0 on every create. KeyboardPopupWindow and
        // KeyboardListener then work with a fresh value.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("APP_EDITOR", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("height_of_keyboard", 0);
        edit.apply();
        this.keyboardPopup = new KeyboardPopupWindow(this);

        this.keyboardPopup.items.add(new KeyboardListener(this));
        colorRecycler = findViewById(R.id.recyclerViewColor);
        ViewUtils.setupLayoutManager(0, colorRecycler);

        // The brush stays off until a paint tool (ordinal 1 or 2) turns it on.
        editorController.setBrushActive(false);
        Bundle extras = getIntent().getExtras();
        // SELECTED_PHOTOS wins when both extras are present. Without it, only MESSAGE "done"
        // loads the bitmap handed over in BitmapHolder.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            // PhotoEditorTask kind 0 takes a file path, while kind 5 takes a bitmap. The same kind
            // 5 is used when a result comes back from the activities started with code 900.
            new PhotoEditorTask(this, 0).execute(new String[]{extras.getString("SELECTED_PHOTOS")});
        } else if (extras != null && "done".equals(extras.getString("MESSAGE"))) {
            if (BitmapHolder.bitmap != null) {
                new PhotoEditorTask(this, 5).execute(new Bitmap[]{BitmapHolder.bitmap});
            }
        }
        optionsRecycler = findViewById(R.id.rvOptions);
        ViewUtils.setupLayoutManager(0, optionsRecycler);
        optionsRecycler.setHasFixedSize(true);
        // Icons and titles are paired by index. The icon TypedArray sets the count, so the title
        // array must have at least as many entries. A missing resource id comes back as -1.
        ArrayList<NamedIndex> tools = new ArrayList<>();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.paintIcon);
        String[] arrStr = getResources().getStringArray(R.array.paintTitle);
        for (int i = 0; i < typedArray.length(); i++) {
            NamedIndex tool = new NamedIndex();
            tool.index = typedArray.getResourceId(i, -1);
            tool.name = arrStr[i];
            tools.add(tool);
        }
        paintAdapter = new EditorToolAdapter(this, tools, 4);
        optionsRecycler.setAdapter(paintAdapter);
        // Paint option clicks go to MultiListener kind 17, which is bound to this activity.
        paintAdapter.source = new MultiListener(this, 17);
        LocaleHelper.wrap(this);
    }


    @Override
    public final void onBackPressed() {
        // toolsLayout is hidden on every back press, before the null check, so the check's early
        // return still leaves it hidden.
        toolsLayout.setVisibility(View.GONE);
        if (currentViewType == null) {
            return;
        }
        try {
            // Cases follow the declaration order of EditorTool
            switch (currentViewType.ordinal()) {
                // For these ordinals no panel of this activity is closed. Back asks whether to
                // leave the editor instead.
                case 0:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 11:
                case 13:
                case 17:
                case 21:
                case 26:
                case 27:
                case 29:
                case 30:
                case 31:
                case 32:
                case 34:
                case 35:
                case 38:
                    showExitDialog();
                    return;
                // Ordinals 1 and 2 are the two paint modes (colour brush and pattern brush).
                // Closing either one turns the brush off, clears the BrushHolder state and moves
                // zoomLayout back from the paint guideline to the main guideline.
                case 1:
                case 2:
                    slideDown(paintLayout);
                    slideUp(toolsRecycler);
                    saveControlLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.llPaint).setVisibility(View.GONE);
                    editorController.setBrushActive(false);
                    applyBottomConstraint();
                    editorController.clearState();
                    showSaveControl();
                    currentViewType = EditorTool.NONE;
                    postDelayedRefresh();
                    return;
                case 9:
                    // Leaving the text panel without saving throws away every sticker on the view,
                    // not just new text. Stickers are then turned back on for the next tool.
                    if (!photoEditorView.getStickers().isEmpty()) {
                        photoEditorView.getStickers().clear();
                        photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(textSaveLayout);
                    textLayout.setVisibility(View.GONE);
                    photoEditorView.setHandlingSticker(null);
                    slideUp(toolsRecycler);
                    photoEditorView.setStickersEnabled(true);
                    showSaveControl();
                    applyBottomConstraint();
                    currentViewType = EditorTool.NONE;
                    postDelayedRefresh();
                    return;
                case 19:
                    // Back here works in steps. With no stickers it closes at once. With stickers
                    // and the add button hidden, the first press only hides the list and shows the
                    // add button, and then returns. A second press finds the button visible,
                    // clears the stickers and closes.
                    if (photoEditorView.getStickers().size() <= 0) {
                        stickerListLayout.setVisibility(View.VISIBLE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        addStickerButton.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        photoEditorView.setStickersEnabled(true);
                        currentViewType = EditorTool.NONE;
                    } else if (addStickerButton.getVisibility() == View.VISIBLE) {
                        photoEditorView.getStickers().clear();
                        addStickerButton.setVisibility(View.GONE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        photoEditorView.setHandlingSticker(null);
                        stickerListLayout.setVisibility(View.VISIBLE);
                        currentViewType = EditorTool.NONE;
                    } else {
                        stickerListLayout.setVisibility(View.GONE);
                        addStickerButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The panel has closed: the list is made visible again for the next time and
                    // the type reset to NONE.
                    stickerListLayout.setVisibility(View.VISIBLE);
                    currentViewType = EditorTool.NONE;
                    showSaveControl();
                    stickerSaveLayout.setVisibility(View.GONE);
                    applyBottomConstraint();
                    postDelayedRefresh();
                    return;
                case 20:
                    // Leaving adjust without saving clears the live filter with an empty config,
                    // so the photo goes back to how it was before the panel opened.
                    editorController.editorView.setFilterEffect("");
                    compareButton.setVisibility(View.GONE);
                    slideDown(adjustLayout);
                    slideUp(toolsRecycler);
                    showSaveControl();
                    applyBottomConstraint();
                    currentViewType = EditorTool.NONE;
                    postDelayedRefresh();
                    return;
                default:
                    // Any ordinal not listed above, for example 3 or 12, also asks whether to
                    // leave.
                    showExitDialog();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeSticker:
            case R.id.imageViewClosePaint:
            case R.id.image_view_close_adjust:
            case R.id.image_view_close_text:
                // Every close button takes the same path as the system back button, after showing
                // the save bar.
                showSaveControl();
                onBackPressed();
                return;
            case R.id.imageViewPaintRedo: {
                BrushTool brushTool = editorController.brushTool;
                if (brushTool != null) {
                    // Each redo entry is a list of strokes from one undo step. Its strokes are
                    // pushed back onto drawnStrokes, and the list goes onto undoStack so the same
                    // step can be undone again. onViewAdd then tells the holder the brush view
                    // changed.
                    Stack redoStack = brushTool.redoStack;
                    if (!redoStack.empty()) {
                        List strokes = (List) redoStack.pop();
                        for (BrushStroke stroke : (List<BrushStroke>) strokes) {
                            brushTool.drawnStrokes.push(stroke);
                        }
                        brushTool.undoStack.push(strokes);
                        brushTool.invalidate();
                    }
                    DrawingListener listener = brushTool.changeListener;
                    if (listener != null) {
                        ((BrushHolder) listener).onViewAdd(brushTool);
                    }
                    redoStack.empty();
                }
                return;
            }
            case R.id.imageViewPaintUndo: {
                BrushTool brushTool = editorController.brushTool;
                if (brushTool != null) {
                    // The most recent stroke group moves from undoStack to redoStack, and its
                    // strokes are removed from drawnStrokes before the brush redraws.
                    Stack undoStack = brushTool.undoStack;
                    if (!undoStack.empty()) {
                        List strokes = (List) undoStack.pop();
                        brushTool.redoStack.push(strokes);
                        brushTool.drawnStrokes.removeAll(strokes);
                        brushTool.invalidate();
                    }
                    DrawingListener listener = brushTool.changeListener;
                    if (listener != null) {
                        BrushHolder holder = (BrushHolder) listener;
                        ArrayList addedViews = holder.addedViews;
                        // The last added view is also moved to redoViews. It is removed from the
                        // editor view only if it is not the brush tool itself, so the drawing
                        // surface stays attached.
                        if (addedViews.size() > 0) {
                            View removedView = (View) addedViews.remove(addedViews.size() - 1);
                            if (!(removedView instanceof BrushTool)) {
                                holder.editorView.removeView(removedView);
                            }
                            holder.redoViews.add(removedView);
                        }
                        // With a view listener set, this branch only writes log lines.
                        if (holder.viewListener != null) {
                            Log.d("PhotoEditorActivity",
                                    "onRemoveViewListener() called with: numberOfAddedViews = [" + addedViews.size() + "]");
                            EditorTool viewType = EditorTool.BRUSH_DRAWING;
                            int size = addedViews.size();
                            Log.d("PhotoEditorActivity",
                                    "onRemoveViewListener() called with: viewType = [" + viewType
                                            + "], numberOfAddedViews = [" + size + "]");
                        }
                    }
                    undoStack.empty();
                }
                return;
            }
            case R.id.imageViewRedo: {
                PhotoEditorView photoEditCurrent = photoEditorView;
                Log.d("TAG", "redo: " + photoEditCurrent.historyIndex);
                // history is a list of full bitmaps, and historyIndex points at the one on screen.
                // Redo moves forward only while a next entry exists. For example, with 3 entries,
                // index 1 becomes 2, and at index 2 nothing happens.
                int next = photoEditCurrent.historyIndex + 1;
                ArrayList history = photoEditCurrent.history;
                if (next < history.size()) {
                    photoEditCurrent.setImageSourceUndoRedo((Bitmap) history.get(++photoEditCurrent.historyIndex));
                }
                return;
            }
            case R.id.imageViewSavePaint:
                // Touches are blocked and the loading view is shown before DelayedAction kind 0 is
                // queued on the UI thread to save the paint.
                setLoading(true);
                findViewById(R.id.llPaint).setVisibility(View.GONE);
                runOnUiThread(new DelayedAction(this, 0));
                showSaveControl();
                currentViewType = EditorTool.NONE;
                return;
            case R.id.imageViewUndo: {
                PhotoEditorView photoEditorViewCurrent = photoEditorView;
                Log.d("TAG", "undo: " + photoEditorViewCurrent.historyIndex);
                int index = photoEditorViewCurrent.historyIndex;
                // Index 0 is the first image and is never stepped past. For example, from index 2
                // undo shows entry 1, then entry 0, and then stops.
                if (index > 0) {
                    ArrayList history = photoEditorViewCurrent.history;
                    index--;
                    photoEditorViewCurrent.historyIndex = index;
                    photoEditorViewCurrent.setImageSourceUndoRedo((Bitmap) history.get(index));
                }
                return;
            }
            case R.id.image_view_save_adjust:
                // PhotoEditorTask kind 2 commits the adjustment. The panel then closes like back
                // does for ordinal 20, except that the filter is not cleared first.
                new PhotoEditorTask(this, 2).execute(new Void[0]);
                compareButton.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveControl();
                applyBottomConstraint();
                postDelayedRefresh();
                currentViewType = EditorTool.NONE;
                return;
            case R.id.image_view_save_text:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setStickersEnabled(true);
                textSaveLayout.setVisibility(View.GONE);
                // Kind 3 runs only when there is at least one sticker to commit. The panel closes
                // either way.
                if (!photoEditorView.getStickers().isEmpty()) {
                    new PhotoEditorTask(this, 3).execute(new Void[0]);
                }
                applyBottomConstraint();
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveControl();
                postDelayedRefresh();
                currentViewType = EditorTool.NONE;
                return;
            case R.id.saveSticker:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setStickersEnabled(true);
                stickerSaveLayout.setVisibility(View.GONE);
                addStickerButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    // Sticker save uses the same kind 3 task as text save. It then slides the
                    // list, the panel and the save bar down together.
                    new PhotoEditorTask(this, 3).execute(new Void[0]);
                }
                postDelayedRefresh();
                applyBottomConstraint();
                slideDown(stickerListLayout);
                slideDown(stickerLayout);
                slideDown(stickerSaveLayout);
                slideUp(toolsRecycler);
                showSaveControl();
                currentViewType = EditorTool.NONE;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEditorToolSelected(EditorTool editorTool) {

        // currentViewType is stored before the switch, so even an ordinal with no case here is
        // recorded. onBackPressed then reaches its default branch for it.
        currentViewType = editorTool;
        // Cases follow the declaration order of EditorTool
        switch (editorTool.ordinal()) {
            case 1:
                // Ordinal 1 opens the solid-colour brush: draw mode 1, colour adapter, the paint
                // panel, and zoomLayout anchored above the paint guideline.
                openBrushPanel();
                postDelayedRefresh();
                optionsRecycler.setVisibility(View.VISIBLE);
                toolsLayout.setVisibility(View.GONE);
                editorController.setBrushActive(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                applyPaintConstraint();
                editorController.brushTool.setDrawMode(1);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;

            case 2:
                // Ordinal 2 opens the pattern brush. It puts a PatternAdapter in the colour list,
                // selects the first loaded pattern and uses draw mode 3. currentMode is left as it
                // was.
                colorRecycler.scrollToPosition(0);
                colorRecycler.setAdapter(new PatternAdapter(this, this));
                patternAdapter = (PatternAdapter) colorRecycler.getAdapter();
                editorController.brushTool.setCurrentMagicBrush(
                        (MagicBrush) PatternAdapter.loadPatterns(getApplicationContext()).get(0));
                if (patternAdapter != null)
                    patternAdapter.selectedPosition = 0;
                if (patternAdapter != null)
                    patternAdapter.notifyDataSetChanged();
                overlayView.setVisibility(View.GONE);
                eraserSeekBar.setProgress(100);
                editorController.brushTool.setDrawMode(3);
                editorController.setBrushActive(true);
                brushSeekBar.setProgress(20);
                postDelayedRefresh();
                optionsRecycler.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.GONE);
                editorController.setBrushActive(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                applyPaintConstraint();
                editorController.brushTool.setDrawMode(3);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;

            case 3:
                // Ordinals 3, 28 and 33 reuse toolsLayout and differ only in which adapter
                // effectRecycler shows.
                slideUp(toolsLayout);
                effectRecycler.setAdapter(adjustAdapter);
                break;

            case 4:
                // The current bitmap travels through the static BitmapHolder. The blur screen's
                // result arrives in onActivityResult under request code 900.
                BitmapHolder.bitmap = photoEditorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, BlurActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case 5: {
                // Remove stale temp images before writing the current one
                PathUtils.deleteTemp(this, "temp_croped_bitmap.png");
                PathUtils.deleteTemp(this, "temp_croped_mask_bitmap.png");
                MirrorActivity.sourceBitmap = photoEditorView.getCurrentBitmap();

                Bitmap morphBitmap = photoEditorView.getCurrentBitmap();
                if (morphBitmap == null) {
                    PathUtils.deleteTemp(this, "temp_original_bitmap.png");
                }
                if (morphBitmap != null) {
                    String tempDir = PathUtils.tempDir(this);
                    File tempDirectory = new File(tempDir);
                    if (!tempDirectory.exists()) tempDirectory.mkdirs();
                    File imageFile = new File(tempDirectory, "temp_original_bitmap.png");

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imageFile);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        // Any write error is only printed, and the stream is still closed in
                        // finally.
                        morphBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                Intent intentMirror = new Intent(this, MirrorActivity.class);
                intentMirror.putExtra("openFrom", "openMirror");
                startActivityForResult(intentMirror, 900); //request code
                overridePendingTransition(R.anim.enter, R.anim.exit);
                setLoading(false);
                toolsLayout.setVisibility(View.GONE);
                break;
            }

            case 6: {
                Bitmap bitmap = photoEditorView.getCurrentBitmap();
                HslFragment hslFragment = new HslFragment();
                // The HSL dialog gets the current bitmap and reports back to this activity as its
                // HslDialogHost.
                hslFragment.sourceBitmap = bitmap;
                hslFragment.callback = this;
                hslFragment.show(getSupportFragmentManager(), "HSlFragment");
                toolsLayout.setVisibility(View.GONE);
                break;
            }

            case 7: {
                // The drip screen is started through SplashActivity with its own "openFrom" value
                // and the bitmap in BitmapHolder, and it returns under code 900 like blur and
                // mirror.
                BitmapHolder.bitmap = photoEditorView.getCurrentBitmap();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                startActivityForResult(intent, 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }

            case 8:
                // Each of these ordinals stores its own code in currentMode before starting
                // PhotoEditorTask kind 7, so the field already holds the code when the task
                // begins. For example, ordinal 8 stores 17 and ordinal 10 stores 20.
                currentMode = 17;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 9:
                saveControlLayout.setVisibility(View.GONE);
                // Stickers are turned off while the text dialog is open. The text save bar
                // replaces the tool strip.
                photoEditorView.setStickersEnabled(false);
                showTextDialog();
                slideDown(toolsRecycler);
                slideUp(textSaveLayout);
                textLayout.setVisibility(View.VISIBLE);
                toolsLayout.setVisibility(View.GONE);
                applyBottomConstraint();
                break;

            case 10:
                currentMode = 20;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 11: {
                Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
                CropDialog cropDialog = new CropDialog();
                // The crop dialog gets the current bitmap and reports back to this activity as its
                // CropDialogHost.
                cropDialog.sourceBitmap = currentBitmap;
                cropDialog.listener = this;
                cropDialog.show(getSupportFragmentManager(), "CropFragment");
                toolsLayout.setVisibility(View.GONE);
                break;
            }

            case 12:
                currentMode = 4;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 13:
                currentMode = 13;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 14:
                currentMode = 16;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 15:
                currentMode = 12;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 16:
                currentMode = 18;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 17:
                // Ordinals 17 and 23 start PhotoEditorTask kinds 6 and 4 with no mode code.
                // Ordinals 26, 32 and 34 use FilterTask kinds 0, 1 and 2.
                new PhotoEditorTask(this, 6).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 18:
                currentMode = 5;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 19:
                stickerLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.VISIBLE);
                postDelayedRefresh();
                saveControlLayout.setVisibility(View.GONE);
                // Sticker editing is off while the list is showing. Picking a sticker and the save
                // bar handle the rest, and closing turns it back on.
                photoEditorView.setStickersEnabled(false);
                slideDown(toolsRecycler);
                toolsLayout.setVisibility(View.GONE);
                slideUp(stickerLayout);
                slideUp(stickerSaveLayout);
                applyBottomConstraint();
                break;

            case 20: {
                saveControlLayout.setVisibility(View.GONE);
                postDelayedRefresh();
                compareButton.setVisibility(View.VISIBLE);
                // A new adapter each time drops any earlier filter choice. The degree bar returns
                // to 0, and the adapter's starting config is applied to the filter view at once.
                filterAdapter = new EditToolAdapter(getApplicationContext(), this);
                adjustRecycler.setAdapter(filterAdapter);
                degreeSeekBar.setCurrentDegrees(0);
                editorController.filterView.setFilterWithConfig(filterAdapter.getFilterConfig());
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(rootLayout);
                // In ConstraintSet, sides 1, 2, 3 and 4 are left, right, top and bottom.
                // zoomLayout's bottom is tied to the top of adjustLayout so the photo stays above
                // the panel.
                constraints.connect(zoomLayout.getId(), 1, rootLayout.getId(), 1);
                constraints.connect(zoomLayout.getId(), 4, adjustLayout.getId(), 3);
                constraints.connect(zoomLayout.getId(), 2, rootLayout.getId(), 2);
                constraints.applyTo(rootLayout);
                slideUp(adjustLayout);
                slideDown(toolsRecycler);
                toolsLayout.setVisibility(View.GONE);
                break;
            }

            case 21:
                currentMode = 19;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 22:
                currentMode = 9;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 23:
                new PhotoEditorTask(this, 4).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 24:
                currentMode = 10;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 25:
                currentMode = 8;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 26:
                new FilterTask(this, 0).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 27:
                currentMode = 3;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 28:
                slideUp(toolsLayout);
                effectRecycler.setAdapter(textStyleAdapter);
                break;

            case 29:
                currentMode = 6;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 30:
                currentMode = 15;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 31:
                currentMode = 7;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 32:
                new FilterTask(this, 1).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 33:
                slideUp(toolsLayout);
                effectRecycler.setAdapter(brushAdapter);
                break;

            case 34:
                new FilterTask(this, 2).execute(new Void[0]);
                toolsLayout.setVisibility(View.GONE);
                break;

            case 35:
                currentMode = 11;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            case 38:
                currentMode = 14;
                new PhotoEditorTask(this, 7).execute(new Void[0]);
                break;

            default:
                break;
        }
        // Any tool selection drops the sticker being handled, whatever the ordinal.
        photoEditorView.setHandlingSticker(null);
    }

    @Override
    public final void onItemClick(StripColor colorInfo, int position) {
        // Position 0 opens the custom colour rows (the RGB bars and the preview) in every mode.
        // Other positions change the brush colour only in modes 1 and 2.
        if (position == 0) {
            findViewById(R.id.llColor).setVisibility(View.VISIBLE);
            findViewById(R.id.vColor).setVisibility(View.VISIBLE);
        } else if (currentMode == 1) {
            BrushTool brushTool = editorController.brushTool;
            if (brushTool != null) {
                brushTool.setBrushColor(colorInfo.color);
            }
        } else if (currentMode == 2) {
            BrushTool brushTool = editorController.brushTool;
            if (brushTool != null) {
                brushTool.setBrushColor(colorInfo.color);
            }
        }
    }

    public final void applyColorHex(String hex) {
        // A null hex is ignored. Color.parseColor expects "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else. The preview is tinted even when there is no
        // brush tool.
        if (hex != null) {
            if (currentMode == 1) {
                BrushHolder brushHolder = editorController;
                int parsedColor = Color.parseColor(hex);
                if (brushHolder.brushTool != null) {
                    brushHolder.brushTool.setBrushColor(parsedColor);
                }
                colorPreview.setColorFilter(Color.parseColor(hex));
            } else if (currentMode == 2) {
                BrushHolder brushHolder = editorController;
                int parsedColor = Color.parseColor(hex);
                if (brushHolder.brushTool != null) {
                    brushHolder.brushTool.setBrushColor(parsedColor);
                }
                colorPreview.setColorFilter(Color.parseColor(hex));
            }
        }
    }

    public final void openBrushPanel() {
        // Sets mode 1 so colour picks reach the brush. It resets the colour list to its first
        // entry and sets the eraser bar to 100, the brush bar to 20 and the brush to draw mode 1.
        currentMode = 1;
        colorRecycler.scrollToPosition(0);
        colorRecycler.setAdapter(new ColorAdapter(this, this));
        ColorAdapter colorAdapter = (ColorAdapter) colorRecycler.getAdapter();
        if (colorAdapter != null)
            colorAdapter.selectedPosition = 0;
        if (colorAdapter != null)
            colorAdapter.notifyDataSetChanged();
        overlayView.setVisibility(View.GONE);
        eraserSeekBar.setProgress(100);
        editorController.brushTool.setDrawMode(1);
        editorController.setBrushActive(true);
        brushSeekBar.setProgress(20);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    public final void setLoading(boolean loading) {
        if (loading) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while work runs. Every call
            // with true needs a later call with false, or the screen stays frozen.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void showTextDialog() {
        int defaultValue = AddTextDialog.defaultValue;
        int color = ContextCompat.getColor(this, R.color.white);
        Bundle arguments = new Bundle();
        // The dialog opens with "Test" in white. The instance is kept in textFragment, and its
        // callback is an EditorCallbacks bound to this activity.
        arguments.putString("extra_input_text", "Test");
        arguments.putInt("extra_color_code", color);
        AddTextDialog newInstance = new AddTextDialog();
        newInstance.setArguments(arguments);
        newInstance.show(getSupportFragmentManager(), "TextFragment");
        textFragment = newInstance;
        newInstance.callback = new EditorCallbacks(this);
    }

    public final void applyPaintConstraint() {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(rootLayout);
        // Ties zoomLayout's left and right to the root and its bottom to the top of the paint
        // guideline, so the photo fits above the paint panel.
        constraints.connect(zoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraints.connect(zoomLayout.getId(), 4, paintGuideline.getId(), 3);
        constraints.connect(zoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraints.applyTo(rootLayout);
    }

    public final void applyBottomConstraint() {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(rootLayout);
        // Same as applyPaintConstraint but anchored to the main guideline. Every panel close calls
        // it to give the photo its full height again.
        constraints.connect(zoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraints.connect(zoomLayout.getId(), 4, mainGuideline.getId(), 3);
        constraints.connect(zoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraints.applyTo(rootLayout);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 is a picked image. A cancelled or failed pick closes the editor.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    float w = bitmap.getWidth();
                    float h = bitmap.getHeight();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);
                    } else {
                        // Below API 27 the image is limited to 1280 pixels on its longer side. For
                        // example, 4000x3000 gives a scale of max(3.125, 2.34) = 3.125, so the
                        // result is 1280x960. 1000x800 gives 0.78 and is left alone.
                        float maxSize = 1280;
                        float scale = Math.max(w / maxSize, h / maxSize);
                        if (scale > 1) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w / scale), (int) (h / scale), false);
                        }
                    }
                    // The decoder has read the stream to its end, so the orientation is read
                    // from a new one.
                    inputStream = getContentResolver().openInputStream(data.getData());
                    ExifInterface exifReader = new ExifInterface(inputStream);
                    inputStream.close();
                    // The orientation defaults to 1, normal, when the image has no EXIF
                    // orientation tag.
                    int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                    Bitmap croppedBitmap = EditorUtils.applyExifOrientation(bitmap, orientation);
                    // The old bitmap is recycled only when rotating produced a new object.
                    // Recycling the same one would break the bitmap passed to setImageSource.
                    if (croppedBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = croppedBitmap;
                    }

                    photoEditorView.setImageSource(bitmap);
                    postDelayedRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    // TaskDispatcher keeps one Toast per context behind a weak reference. It
                    // builds a new toast only when the stored context is gone or belongs to
                    // another activity. A duration of 1 is Toast.LENGTH_LONG.
                    Reference contextRef = TaskDispatcher.contextRef;
                    if (contextRef == null || contextRef.get() != this) {
                        TaskDispatcher.contextRef = new WeakReference(this);
                        TaskDispatcher.toast = Toast.makeText((Context) TaskDispatcher.contextRef.get(), "", 1);
                        TaskDispatcher.toast.setDuration(1);
                    }
                    if (TaskDispatcher.contextRef.get() != null) {
                        Toast toast = TaskDispatcher.toast;
                        if (toast != null) {
                            toast.setText("Error: Can not open image");
                            TaskDispatcher.toast.show();
                        }
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == 900 && data != null && "done".equals(data.getStringExtra("MESSAGE"))) {
            if (BitmapHolder.bitmap != null) {
                new PhotoEditorTask(this, 5).execute(new Bitmap[]{BitmapHolder.bitmap});
            }
        }
    }

    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        // The dialog has no title, cannot be cancelled and fills the window. It has a transparent
        // background with its content at the bottom. Cancel only dismisses it, and discard goes to
        // DiscardClickListener kind 2.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setLayout(-1, -1);
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        dialog.setContentView(R.layout.dialog_exit);
        TextView cancel = dialog.findViewById(R.id.textViewCancel);
        TextView discard = dialog.findViewById(R.id.textViewDiscard);
        cancel.setOnClickListener(new DialogDismissListener(dialog, 1));
        discard.setOnClickListener(new DiscardClickListener(2, this, dialog));
        dialog.show();
    }

    public void slideDown(View view) {
        // The view is made GONE at once and the shared animation plays on it. The listener is set
        // after start, and each call replaces the listener set by the previous one.
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new AnimationEndListener(1));
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Loading a fresh animation for each call gives every view its own instance, so two panels
        // sliding up together do not share one animation object.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new AnimationEndListener(0));
    }

    @Override
    public final void onPause() {
        super.onPause();
        KeyboardPopupWindow popup = this.keyboardPopup;
        LogDispatcher.dispatch(new Object[0]);
        // The keyboard popup is dismissed whenever the screen pauses, so it never stays on screen
        // after the activity leaves.
        popup.keyResizeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(new GlobalLayoutCallback(popup, 5));
        popup.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        KeyboardPopupWindow popup = this.keyboardPopup;
        LogDispatcher.dispatch(new Object[0]);
        // On resume the popup is re-anchored to the content view. It is started through a posted
        // TaskRunnable so it runs after the view is laid out, and nothing is posted when the
        // content view is null.
        View content = popup.activity.findViewById(android.R.id.content);
        popup.anchorView = content;
        if (content != null) {
            content.post(new TaskRunnable(popup, 0));
        }
    }

    @Override
    public final void onSaveRequested(boolean save) {
        // PhotoEditorTask kind 1 runs only when the caller asks to save. A false value does
        // nothing.
        if (save) {
            new PhotoEditorTask(this, 1).execute(new Void[0]);
        }
    }

    public final void showSaveControl() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    public final void postDelayedRefresh() {
        // DelayedAction kind 1 runs 300 ms later on the photo view's queue, after the panel slides
        // have begun. Every panel open and close posts one.
        photoEditorView.postDelayed(new DelayedAction(this, 1), 300L);
    }
}
