/*
 * Runs the manual background-eraser screen around a DrawingEditor. onCreate sizes the canvas from
 * the display and wires the buttons, five seek bars and a tool strip, then posts EraserBgRunnable
 * selector 1. onClick refuses everything but close until editor is set, and runs undo and redo on
 * new threads. On save it crops and rescales the editor's output and masks it against
 * sourceBitmap. It then writes the result into the static field of the screen named by openFrom
 * and finishes with RESULT_OK. Static fields carry canvas size, edit mode and bitmaps across
 * instances.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import app.adapter.EditorToolAdapter;

import app.dispatch.ActionRouter;

import app.editor.NamedIndex;

import app.listeners2.BackgroundCycleListener;
import app.listeners2.BaseActivity;
import app.listeners2.EraserBgRunnable;
import app.listeners2.EraserSeekBarListener;

import eraser.DrawingEditor;

import util.ViewUtils;

import imaging.BitmapUtils;

import java.util.ArrayList;

public class EraserBgActivity extends BaseActivity implements View.OnClickListener {
    // Static variables shared across activity instances
    public int canvasMaxHeight;
    /**
     * The save path scales its output to exactly canvasWidth x canvasHeight, so both must hold the
     * current canvas size before save runs.
     */
    public static int canvasWidth;
    public static int canvasHeight;
    public int screenWidth;
    /**
     * Reset to 1 in every onCreate, so a new instance never inherits the mode left by an earlier
     * one.
     */
    public static int editMode = 1;
    public static Bitmap editedBitmap;
    /**
     * Recycled and cleared in onDestroy.
     */
    public static Bitmap cachedBitmap;
    public static BitmapShader checkerShader;
    public LinearLayout autoLayout;
    public LinearLayout eraserLayout;
    public LinearLayout lassoLayout;
    public ImageView closeButton;
    public ImageView saveButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView cutInButton;
    public ImageView cutOutButton;
    public ImageView imageView;
    public ImageView shapeButton;
    // UI Components
    public ImageView backgroundCover;
    public RelativeLayout mainLayout;
    public DrawingEditor editor;
    public SeekBar sizeBar;
    public SeekBar thresholdBar;
    public String openFrom;
    public RecyclerView toolList;
    public EditorToolAdapter toolAdapter;
    public boolean loading = true;
    public boolean dirty = false;
    public SeekBar brushBar;
    public SeekBar offsetBar;
    public SeekBar extractBar;
    /**
     * Passed as the first argument to maskBitmap on save.
     */
    public Bitmap sourceBitmap;
    public AdHelper adHelper;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Until editor exists, every button except close only shows the import warning, so the
        // cases below may assume editor is non-null.
        if (editor == null && v.getId() != R.id.imageViewClose) {
            Toast.makeText(this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.imageViewClose:
                onBackPressed();
                break;
            case R.id.imageViewCutInSide:
                // Cut inside and cut outside only set the editor's flag and stop any animation on
                // both buttons.
                editor.setCutInside(true);
                cutInButton.clearAnimation();
                cutOutButton.clearAnimation();
                break;
            case R.id.imageViewCutOutSide:
                editor.setCutInside(false);
                cutInButton.clearAnimation();
                cutOutButton.clearAnimation();
                break;
            // Redo runs on a fresh thread with selector 2; undo below uses selector 0.
            case R.id.imageViewRedo:
                (new Thread(new EraserBgRunnable(this, 2))).start();
                break;
            case R.id.imageViewSave:
                // A null final bitmap just finishes without setting a result.
                editedBitmap = editor.getFinalBitmap();
                if (editedBitmap != null) {
                    int expansion;
                    int expandedWidth;
                    int expandedHeight;
                    try {
                        // The output is scaled to the canvas plus a 42 dp margin on every side,
                        // the margin is cut off, and the rest is scaled back to the canvas size.
                        // Example: a 1000x800 canvas and an 84 px margin target 1168x968. If
                        // scaleToFit returns that size, the crop takes 1000x800 from (84, 84) and
                        // the final scale leaves it unchanged. The scaled bitmap must exceed twice
                        // the margin in each dimension for the crop to be valid.
                        expansion = BitmapUtils.dpToPx(this, 42.0F);
                        expandedWidth = canvasWidth + expansion + expansion;
                        expandedHeight = canvasHeight + expansion + expansion;
                        editedBitmap = BitmapUtils.scaleToFit(editedBitmap, expandedWidth, expandedHeight);
                        int insetWidth = editedBitmap.getWidth() - expansion - expansion;
                        int insetHeight = editedBitmap.getHeight() - expansion - expansion;
                        Bitmap croppedBitmap = Bitmap.createBitmap(editedBitmap, expansion, expansion, insetWidth, insetHeight);
                        editedBitmap = croppedBitmap;
                        editedBitmap = Bitmap.createScaledBitmap(croppedBitmap, canvasWidth, canvasHeight, true);
                        editedBitmap = BitmapUtils.maskBitmap(sourceBitmap, editedBitmap);
                        // openFrom picks the static slot the caller reads, ignoring case; an
                        // unmatched value still sets RESULT_OK but stores nothing.
                        if (openFrom.equalsIgnoreCase("openFromRemoveBg")) {
                            RemoveBgActivity.resultBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromDrip")) {
                            DripActivity.resultBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromNeon")) {
                            NeonActivity.pickedBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromArt")) {
                            PortraitActivity.resultBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromMotion")) {
                            MotionActivity.erasedBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromBgEraser")) {
                            CutOutActivity.sharedResultBitmap = editedBitmap;
                        } else if (openFrom.equalsIgnoreCase("openSilhouette")) {
                            SilhoutteActivity.segmentedBitmap = editedBitmap;
                        }
                        setResult(RESULT_OK);
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    finish();
                }
                // Reached after both the save and the null-bitmap branches, including after
                // finish() or the out-of-memory toast.
                adHelper.showAd();
                break;
            case R.id.imageViewUndo:
                (new Thread(new EraserBgRunnable(this, 0))).start();
                break;
        }
    }


    @Override
    public final void attachBaseContext(Context base) {
        // The locale wrapper is applied before the base context is attached.
        attachContext(LocaleHelper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply theme based on user preference
        AppState.darkTheme = getSharedPreferences("push", Context.MODE_PRIVATE)
                .getBoolean("dark", false);
        // setTheme runs before createActivity and setContentView so the inflated layout picks up
        // the chosen theme.
        if (AppState.darkTheme) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_eraser_bg);
        // Adjust UI for Android P+ status bar
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Kept for the save path, which matches it against fixed names to choose the destination
        // field; save requires it non-null.
        openFrom = getIntent().getStringExtra("openFrom");

        // Initialize ad helper
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.mainBarStyle);
        LocaleHelper.wrap(this);

        // Load animations
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_scale_anim);

        // Initialize views
        RelativeLayout seekbarContainer = findViewById(R.id.relativeLayoutSeekBar);
        mainLayout = findViewById(R.id.main_rel);
        autoLayout = findViewById(R.id.linearLayoutAuto);
        eraserLayout = findViewById(R.id.linearLayoutEraser);
        lassoLayout = findViewById(R.id.lay_lasso_cut);
        cutInButton = findViewById(R.id.imageViewCutInSide);
        cutOutButton = findViewById(R.id.imageViewCutOutSide);
        undoButton = findViewById(R.id.imageViewUndo);
        redoButton = findViewById(R.id.imageViewRedo);
        closeButton = findViewById(R.id.imageViewClose);
        saveButton = findViewById(R.id.imageViewSave);
        backgroundCover = findViewById(R.id.imageViewBackgroundCover);

        closeButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Undo and redo start disabled.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        cutInButton.setOnClickListener(this);
        cutOutButton.setOnClickListener(this);

        // Initialize brush and offset seek bars
        brushBar = (SeekBar) findViewById(R.id.seekBarBrushOffset);
        offsetBar = (SeekBar) findViewById(R.id.seekBarOffset);
        extractBar = (SeekBar) findViewById(R.id.seekBarExtractOffset);
        // All five seek bars share one listener class, told apart by selectors 0 to 4 in the order
        // brush, offset, extract, size, threshold.
        brushBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 0));
        offsetBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 1));
        extractBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 2));

        // Initialize size & threshold seek bars
        sizeBar = (SeekBar) findViewById(R.id.seekBarSize);
        sizeBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 3));
        thresholdBar = (SeekBar) findViewById(R.id.seekBarThreshold);
        thresholdBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this, 4));

        // Calculate canvas size
        loading = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The maximum canvas height is the screen height less 120 dp, and the screen width is kept
        // alongside it.
        canvasMaxHeight = heightPixels - BitmapUtils.dpToPx(this, 120.0F);
        editMode = 1;

        // Selector 1 is posted with a 10 ms delay on mainLayout, so it runs on the UI thread after
        // onCreate returns.
        mainLayout.postDelayed(new EraserBgRunnable(this, 1), 10);
        findViewById(R.id.imageViewBg).setOnClickListener(new BackgroundCycleListener(this));

        toolList = findViewById(R.id.rvOptions);
        ViewUtils.setupLayoutManager(RecyclerView.HORIZONTAL, toolList);
        toolList.setHasFixedSize(true);

        ArrayList<NamedIndex> tools = new ArrayList<>();
        TypedArray icons = getResources().obtainTypedArray(R.array.eraserIcon);
        String[] labels = getResources().getStringArray(R.array.eraserTitle);

        // Icons and titles are paired by index, so eraserTitle needs at least as many entries as
        // eraserIcon; an icon entry with no resource id becomes -1.
        for (int i = 0; i < icons.length(); i++) {
            NamedIndex tool = new NamedIndex();
            tool.index = icons.getResourceId(i, -1);
            tool.name = labels[i];
            tools.add(tool);
        }
        icons.recycle();
        this.toolAdapter = new EditorToolAdapter(this, tools, 4);
        this.toolList.setAdapter(this.toolAdapter);
        // Tool taps are routed through ActionRouter with selector 21.
        this.toolAdapter.source = new ActionRouter(this, 21);
    }

    // Clean up resources when activity is destroyed
    @Override
    public final void onDestroy() {
        // cachedBitmap is static, so it is recycled and nulled here rather than held past this
        // instance.
        Bitmap tmp = cachedBitmap;
        if (tmp != null) {
            tmp.recycle();
            cachedBitmap = null;
        }
        try {
            // The editor's loading dialog is dismissed only while the activity is not finishing;
            // if editor was never set, the resulting NullPointerException is caught and logged.
            if (!isFinishing()) {
                Dialog loadingDialog = this.editor.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    this.editor.loadingDialog.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
