/*
 * Color and brightness adjustment screen. The image comes from BitmapHolder, and six seek bars
 * each report through a DessySeekListener tagged with its own index. The current adjustment values
 * live in the int fields. applyFilter passes these values, together with the bitmap, view and
 * pixel buffer, to a new DessyFilterThread. The blackAndWhite native method comes from the "dessy"
 * library, which is loaded when the class initializes. The horizontal options list is built from
 * the dessyIcon and dessyTitle resource arrays, and taps on it go to MultiListener code 7.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import ads.AdHelper;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import util.ViewUtils;

import app.listeners2.BaseActivity;
import screens.DessySeekListener;
import screens.DessyFilterThread;
import screens.DessySaveListener;
import screens.DessyCloseListener;

import app.adapter.EditorToolAdapter;

import app.editor.NamedIndex;

import app.listeners.MultiListener;

import holders.DessyTaskHolder;


import shared.BitmapHolder;

import java.util.ArrayList;

public class DessyActivity extends BaseActivity {

    public AdHelper appHelper;
    public Bitmap sourceBitmap;
    public RecyclerView rvOptions;
    public SeekBar sbBright;
    public SeekBar sbBlue;
    public SeekBar sbGreen;
    public SeekBar sbHardness;
    public SeekBar sbHardnes2;
    public SeekBar sbRed;
    public ImageView mainImageView;

    /**
     * This pixel buffer is passed by reference to applyFilter, so the filter thread and the
     * activity share the same array.
     */
    public int[] pixels;

    public int brightValue = 0;
    /**
     * Contrast starts at 1 while every other adjustment starts at 0.
     */
    public int contrastValue = 1;
    public int redValue = 0;
    public int greenValue = 0;
    public int blueValue = 0;
    public int hardnessValue = 0;
    public int hardnes2Value = 0;
    public int filterType = 0;

    public EditorToolAdapter editorToolAdapter;

    /**
     * Resolved from the library loaded in the static block. That block runs when the class is
     * initialized, so it always runs before this method can be called.
     */
    public static native void blackAndWhite(int[] pixels, int width, int height, int brightness, int contrast, int red, int green, int blue, int hardness);

    /**
     * Each call starts its own thread carrying a snapshot of the adjustment values plus the shared
     * bitmap, view and pixel array.
     */
    public static void applyFilter(int bright, int contrast, int red, int green, int blue, int hardness, int hardness2, int type, Bitmap bitmap, ImageView view, DessyActivity activity, int[] pixels) {
        new DessyFilterThread(bright, contrast, red, green, blue, hardness, hardness2, type, bitmap, view, activity, pixels).start();
    }

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError and class
        // initialization fails.
        System.loadLibrary("dessy");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before setContentView inflates the layout. The dark flag is also
        // stored in AppState.darkTheme.
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        this.setContentView(R.layout.activity_dessy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            StatusBarHelper.applyDisplayCutout(lp);
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);

        // sourceBitmap is assigned only when BitmapHolder holds a bitmap; otherwise it stays null.
        Bitmap held = BitmapHolder.bitmap;
        if (held != null) {
            this.sourceBitmap = held;
        }
        this.appHelper = new AdHelper(this);
        this.appHelper.initAds();
        this.appHelper.loadInterstitial();
        this.appHelper.loadBanner(FreeLabApp.defaultBarStyle);
        this.mainImageView = (ImageView) this.findViewById(R.id.ivMain);
        this.sbHardness = (SeekBar) this.findViewById(R.id.sbHardnes);
        this.sbHardnes2 = (SeekBar) this.findViewById(R.id.sbHardnes2);
        this.sbRed = (SeekBar) this.findViewById(R.id.sbRed);
        this.sbBlue = (SeekBar) this.findViewById(R.id.sbBlue);
        this.sbBright = (SeekBar) this.findViewById(R.id.sbBright);
        this.sbGreen = (SeekBar) this.findViewById(R.id.sbGreen);
        (new DessyTaskHolder(this)).start();
        this.findViewById(R.id.imageViewSave).setOnClickListener(new DessySaveListener(this));
        this.findViewById(R.id.imageViewClose).setOnClickListener(new DessyCloseListener(this));
        this.rvOptions = (RecyclerView) this.findViewById(R.id.rvOptions);
        ViewUtils.setupLayoutManager(0, this.rvOptions);
        this.rvOptions.setHasFixedSize(true);
        ArrayList list = new ArrayList();
        TypedArray icons = this.getResources().obtainTypedArray(R.array.dessyIcon);
        String[] titles = this.getResources().getStringArray(R.array.dessyTitle);

        NamedIndex editorTool;
        // The icon array sets the loop count, so dessyTitle needs at least as many entries, or
        // titles[i] throws ArrayIndexOutOfBoundsException. An icon entry that is not a resource
        // gives the id -1.
        for (int i = 0; i < icons.length(); i++) {
            editorTool = new NamedIndex();
            editorTool.index = icons.getResourceId(i, -1);
            editorTool.name = titles[i];
            list.add(editorTool);
        }
        this.editorToolAdapter = new EditorToolAdapter(this, list, 4);
        this.rvOptions.setAdapter(this.editorToolAdapter);

        // The click source is set after setAdapter; the adapter keeps it in its source field.
        this.editorToolAdapter.source = new MultiListener(this, 7);
        // The index tells the shared listener class which value to change: 0 bright, 1 hardness, 2
        // second hardness, 3 red, 4 green, 5 blue.
        this.sbHardness.setOnSeekBarChangeListener(new DessySeekListener(this, 1));
        this.sbHardnes2.setOnSeekBarChangeListener(new DessySeekListener(this, 2));
        this.sbRed.setOnSeekBarChangeListener(new DessySeekListener(this, 3));
        this.sbGreen.setOnSeekBarChangeListener(new DessySeekListener(this, 4));
        this.sbBlue.setOnSeekBarChangeListener(new DessySeekListener(this, 5));
        this.sbBright.setOnSeekBarChangeListener(new DessySeekListener(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // This override and onResume only call the superclass, so behavior matches the base class.
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
