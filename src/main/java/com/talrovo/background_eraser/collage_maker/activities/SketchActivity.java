/*
 * Builds a sketch-effect screen for the bitmap taken from BitmapHolder. The original view keeps
 * the unchanged source, and the main view shows the output of SketchFilter. A style list comes
 * from the bundled sketch.json asset, and an opacity bar ranging up to MAX_PROGRESS is wired to
 * SharedSeekListener only after its initial values are set. Save, close and compare controls get
 * listeners built around this activity.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import filters.SketchFilter;
import callbacks.MultiCallback;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.loading.LoadingView;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.filter.LocaleSelectListener;

import touch.CompareTouchListener;

import compat.StatusBarHelper;
import shared.BitmapHolder;

import app.listeners2.BaseActivity;
import app.listeners2.SharedSeekListener;
import app.listeners2.SketchCloseListener;
import app.listeners2.SketchSaveListener;

import app.adapter.ProductAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the other editors, this one keeps sourceBitmap as an instance field rather than a static
 * one.
 */
public class SketchActivity extends BaseActivity {
    public Bitmap sourceBitmap;
    public SeekBar opacitySeekBar;
    public static final int DEFAULT_MODE = 0;
    public ProductAdapter sketchAdapter;
    public LoadingView loadingView;
    /**
     * Serves both as the opacity bar's maximum and as the second argument to createSketch.
     */
    public final int MAX_PROGRESS = 100;

    /**
     * Starts at 0 and is the first argument to createSketch when the first sketch is drawn.
     */
    public int progress = 0;

    public SketchFilter sketchFilter;

    public RecyclerView sketchRecyclerView;
    public RingModel ringModel = null;

    public ImageView mainImageView, originalImageView;
    public AdHelper adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Picks the theme before setContentView, and also stores the dark flag in AppState.darkTheme.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        }
        else
            this.setTheme(R.style.ThemeAppLight);
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_sketch);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        final String openFrom = getIntent().getStringExtra("openFrom");

        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);


        LocaleHelper.wrap(this);



        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }




        mainImageView = findViewById(R.id.ivMain);
        originalImageView = findViewById(R.id.ivOriginal);

        // Both views first show the source; the main view is replaced by the sketch a few steps
        // later.
        mainImageView.setImageBitmap(sourceBitmap);
        originalImageView.setImageBitmap(sourceBitmap);

        // seekCallback is a field initializer, so it is created when the activity is constructed
        // and is already non-null here.
        findViewById(R.id.ivCompare).setOnTouchListener(seekCallback);

        findViewById(R.id.imageViewSave).setOnClickListener(new SketchSaveListener(this));

        findViewById(R.id.imageViewClose).setOnClickListener(new SketchCloseListener(this));

        // The filter's callback is given the source bitmap, so the filter works from that bitmap.
        LocaleSelectListener callback = new LocaleSelectListener(this, sourceBitmap);
        sketchFilter = new SketchFilter(callback);

        opacitySeekBar =  findViewById(R.id.sbOpacity);
        sketchRecyclerView = findViewById(R.id.rvSketch);

        loadingView = findViewById(R.id.iView);
        LinearLayoutManager sketchLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        sketchRecyclerView.setLayoutManager(sketchLayoutManager);
        sketchRecyclerView.setHasFixedSize(true);

        opacitySeekBar.setMax(MAX_PROGRESS);
        // The bar starts at its maximum of 100. createSketch(0, 100) then runs synchronously on
        // the UI thread before the view is shown.
        opacitySeekBar.setProgress(MAX_PROGRESS);
        mainImageView.setImageBitmap(sketchFilter.createSketch(progress, MAX_PROGRESS));


        try {
            com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
            String tempString = null;
            try {
                // Reads the whole asset into a buffer sized by available() and decodes it as
                // UTF-8. On IOException, tempString stays null.
                InputStream is = getAssets().open("sketch.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                tempString = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            ringModel = gsonBuilder.fromJson(tempString, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.e("ContentValues", "onCreate: setFrame "+ringModel.getData() );
        // Only the first entry of the model's data is listed. The adapter flag is false here, and
        // item events go to MultiCallback variant 29.
        sketchAdapter = new ProductAdapter(this, ringModel.getData().get(0),false, new MultiCallback(this, 29));

        sketchRecyclerView.setAdapter(sketchAdapter);

        sketchAdapter.resetSelection();

        // The listener is attached only after setMax and setProgress, so those initial calls do
        // not reach SharedSeekListener.
        opacitySeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this,10));



    }

    /**
     * Variant 7 of CompareTouchListener is handed this activity when the activity is constructed.
     */
    public final CompareTouchListener seekCallback = new CompareTouchListener(this, 7);



}
