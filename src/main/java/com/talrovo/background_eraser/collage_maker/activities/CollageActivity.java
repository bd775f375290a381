/*
 * Builds a photo collage, or a scrapbook when the is_scrap_book extra is set. onCreate sizes a
 * square collage to the screen width and wires the layout list, the four border bars, the colour
 * and gradient background lists and the tabs. It then starts CollageLoadTask with the launch
 * extras and any saved state. Taps on the selected photo's menu act through collageView's
 * selectedIndex. Back always goes through an exit dialog, whose discard button finishes the
 * screen.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import state.AppState;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.collage.utils.Parameter;

import app.adapter.FrameAdapter;
import app.dispatch.ActionRouter;
import app.listeners2.BaseActivity;
import app.listeners2.CameraCaptureCallback;
import app.listeners2.CollageColorListener;
import app.listeners2.CollageDialogListener;
import app.listeners2.CollageLoadTask;
import app.listeners2.CollageMenuListener;
import app.listeners2.CollageStartListener;
import app.listeners2.CollageView;
import app.listeners2.DialogDismissListener;
import app.listeners2.SharedSeekListener;

import collage.CollageSaver;
import collage.ImageLayer;
import collage.LayerList;
import collage.OptionAdapter;
import layouts.LayoutFactory;

import java.util.ArrayList;
import java.util.List;
import util.LocaleHelper;

/**
 * Collage and scrapbook screen. CollageLoadTask decodes the picked photos and builds the
 * CollageView; the layout list, borders, backgrounds and the selected photo's menu change it;
 * save writes it to a file and opens the share screen.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned outside this class; onClick ignores photo-menu taps while it is null.
     */
    public CollageView collageView;
    /** Edge of the square collage, in pixels. */
    public int cellSize;
    public Bitmap[] bitmaps;
    /** Scrapbook: photos are free items instead of cells. */
    public boolean freeform;
    /** A scrapbook item first fits one cell of a columns x rows split of the collage. */
    public int columns = 2;
    public int rows = 2;
    /** Tilt of the scrapbook items, in degrees. */
    public float rotation;
    public FrameAdapter frameAdapter;
    public View progressBar;
    public final CollageSaver imageSaver = new CollageSaver();
    public Bitmap collageBitmap;
    public int quality = 90;
    public AdHelper adManager;
    public View loadingView;
    public boolean isScrapBook;
    public Parameter[] parameters;
    public Bitmap removeBitmap;
    public Bitmap scaleBitmap;
    public NinePatchDrawable shadowDrawable;
    public int collageWidth;
    public int collageHeight;
    public RelativeLayout mainLayout;
    public ViewFlipper viewFlipper;
    public Animation slideInLeft;
    public Animation slideOutLeft;
    public Animation slideInRight;
    public Animation slideOutRight;
    public ViewGroup contextMenu;
    public View swapSelector;
    /**
     * Background option lists: index 0 holds the plain colours, index 1 the gradients.
     */
    public final List optionAdapters = new ArrayList();
    public View optionsPanel;
    public Dialog exitDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_collage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);
        adManager = new AdHelper(this);
        adManager.initAds();

        // A launch without extras reads as a plain collage with default values.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        isScrapBook = extras.getBoolean("is_scrap_book", false);
        // Scrapbook photos are free items and start tilted by -6 degrees; in a plain collage they
        // sit in cells without tilt.
        freeform = isScrapBook;
        rotation = freeform ? -6.0f : 0.0f;
        // The collage is square, with the screen width as both sides.
        cellSize = getResources().getDisplayMetrics().widthPixels;
        collageWidth = cellSize;
        collageHeight = cellSize;

        viewFlipper = (ViewFlipper) findViewById(R.id.collage_view_flipper);
        loadingView = findViewById(R.id.loadingView);
        progressBar = findViewById(R.id.progressBar);
        optionsPanel = findViewById(R.id.optionsPanel);

        RecyclerView layoutList = (RecyclerView) findViewById(R.id.rvLayouts);
        layoutList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Layout thumbnails start from the first icon set of LayoutFactory, and taps on them go to
        // ActionRouter.
        frameAdapter = new FrameAdapter(this, LayoutFactory.premiumIcons[0], new ActionRouter(this, 0));
        layoutList.setAdapter(frameAdapter);

        // One listener serves the corner, spacing, size and blur bars.
        SharedSeekListener seekListener = new SharedSeekListener(this, 0);
        ((SeekBar) findViewById(R.id.seekbar_round)).setOnSeekBarChangeListener(seekListener);
        ((SeekBar) findViewById(R.id.seekbar_padding)).setOnSeekBarChangeListener(seekListener);
        SeekBar sizeBar = (SeekBar) findViewById(R.id.seekbar_size);
        // The size bar's start value is set before the listener attaches, so it does not reach the
        // listener.
        sizeBar.setProgress(getResources().getInteger(R.integer.default_ssize_value));
        sizeBar.setOnSeekBarChangeListener(seekListener);
        ((SeekBar) findViewById(R.id.seekbar_collage_blur)).setOnSeekBarChangeListener(seekListener);

        RecyclerView options = (RecyclerView) findViewById(R.id.rvOptions);
        options.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int[] colors = getResources().getIntArray(R.array.collageColors);
        optionAdapters.add(new OptionAdapter(this, null, colors, colors, new CollageColorListener(this, 1)));
        int[] gradientStarts = new int[CollageView.GRADIENTS.length];
        int[] gradientIndexes = new int[CollageView.GRADIENTS.length];
        // For each gradient, its first colour and its index into GRADIENTS are collected side by
        // side. They go in the two places where the plain-colour list passes its colour array
        // twice.
        for (int i = 0; i < gradientStarts.length; i++) {
            gradientStarts[i] = CollageView.GRADIENTS[i][0];
            gradientIndexes[i] = i;
        }
        optionAdapters.add(new OptionAdapter(this, null, gradientStarts, gradientIndexes, new CollageColorListener(this, 0)));
        RecyclerView tabs = (RecyclerView) findViewById(R.id.rvTabs);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // There are three tabs, valued 0 to 2, and their listener is also given the options list.
        tabs.setAdapter(new OptionAdapter(this, getResources().getStringArray(R.array.collageTabs), null, new int[]{0, 1, 2}, new CameraCaptureCallback(this, options)));

        findViewById(R.id.ivBorder).setOnClickListener(new CollageMenuListener(this));
        findViewById(R.id.ivSave).setOnClickListener(new CollageStartListener(this));
        findViewById(R.id.ivBack).setOnClickListener(this);
        // Swap, fit, centre and delete all go to onClick, which acts on the selected photo.
        int[] menu = {R.id.relativeLayoutSwap, R.id.relativeLayoutFit, R.id.relativeLayoutCenter, R.id.relativeLayoutDelete};
        for (int id : menu) {
            findViewById(id).setOnClickListener(this);
        }

        // Runs last, after every view is in place. A fresh Bundle replaces missing saved state, so
        // the task always gets two non-null bundles.
        new CollageLoadTask(this).execute(new Bundle[]{extras, bundle != null ? bundle : new Bundle()});
    }

    /** With one photo left there is nothing to swap with or to delete. */
    public final void onSingleRing() {
        findViewById(R.id.relativeLayoutSwap).setVisibility(View.GONE);
        findViewById(R.id.relativeLayoutDelete).setVisibility(View.GONE);
    }

    public final void prepareSingleImage() {
        onSingleRing();
    }

    /** Shows the border page (corners, spacing, size, blur). */
    public final void showMenu() {
        // The options panel is hidden so only the border page shows.
        optionsPanel.setVisibility(View.GONE);
        // Flipping only when another page is showing avoids replaying the slide for a page already
        // in view.
        if (viewFlipper.getDisplayedChild() != 1) {
            viewFlipper.setInAnimation(slideInLeft);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(1);
        }
    }

    /** Asks before the selected photo is removed. */
    public final void confirmDelete() {
        // The yes button gets option 1 of CollageDialogListener and no gets option 0; nothing is
        // removed in this method.
        new AlertDialog.Builder(this)
                .setMessage(R.string.collage_delete)
                .setPositiveButton(R.string.collage_yes, new CollageDialogListener(this, 1))
                .setNegativeButton(R.string.collage_no, new CollageDialogListener(this, 0))
                .show();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Back and discard are checked first because they need no selected photo.
        if (id == R.id.ivBack) {
            onBackPressed();
            return;
        }
        // Discard is the exit dialog's button, registered in onBackPressed; it closes the dialog
        // and finishes the screen.
        if (id == R.id.tvDiscard) {
            exitDialog.dismiss();
            finish();
            return;
        }
        // Menu taps do nothing before the collage exists or when no photo is selected (index below
        // 0).
        if (collageView == null || collageView.selectedIndex < 0) return;
        int index = collageView.selectedIndex;
        if (id == R.id.relativeLayoutDelete) {
            confirmDelete();
        } else if (id == R.id.relativeLayoutSwap) {
            // Swap only sets editState to 1 and shows the selector; no photo moves here.
            collageView.editState = 1;
            swapSelector.setVisibility(View.VISIBLE);
        } else {
            // fit and centre act on the photo in every layout
            for (Object page : collageView.layers) {
                // Each entry of layers is a LayerList, and the same index picks the selected photo
                // in each one, so the change applies in every entry, not only the one shown.
                ImageLayer ring = ((LayerList) page).rings[index];
                // Free scrapbook items are left as they are.
                if (id == R.id.relativeLayoutFit && !ring.freeform) {
                    ring.fit();
                } else if (id == R.id.relativeLayoutCenter && !ring.freeform) {
                    ring.fill();
                }
            }
            // One redraw follows, after all entries are updated.
            collageView.invalidate();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never leaves directly. A new exit dialog is made on each press and kept in
        // exitDialog so onClick can dismiss it.
        Dialog dialog = exitDialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_collage_exit);
        // Cancel only dismisses the dialog; discard goes to onClick.
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.findViewById(R.id.tvDiscard).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
