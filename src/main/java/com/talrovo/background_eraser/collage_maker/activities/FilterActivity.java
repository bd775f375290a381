package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.e4_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;

import app.adapter.ProductAdapter;
import app.listeners2.BaseActivity;
import app.listeners2.EditorSeekListener2;
import app.listeners2.FilterBackListener;
import app.listeners2.FilterDoneListener;

import com.bumptech.glide.c_2;
import com.facebook.appevents.j_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.assetpacks.q1_2;
import com.nostra13.universalimageloader.core.b_2;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import tabs.TabItem;
import tabs.TabSelectListener;

import touch.CompareTouchListener;

import util.ViewUtils;

import shared.BitmapHolder;

import effects.GlRenderHost;
import effects.OverlayEffect;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Applies an OverlayEffect carrying a picked bitmap over sourceBitmap. The opacity seek bar stays
 * hidden until a picked image has been rendered.
 */
public class FilterActivity extends BaseActivity {
    public static Bitmap sourceBitmap;
    /**
     * Holds 26 non-decreasing values from 0 to 190; for example, the midpoint entry is 128.
     */
    public final int[] curveValues = {0, 5, 10, 20, 32, 40, 48, 56, 65, 73, 83, 91, 99, 109, 118, 128, 138, 146, 154, 161, 166, 170, 175, 180, 184, 190};
    public final ArrayList filterList = new ArrayList();
    public Bitmap originalBitmap;
    public ImageView mainImage;
    public RecyclerView styleList;
    public TabLayout tabLayout;
    public Bitmap pickedBitmap;
    public GlRenderHost effectPipeline;
    public ImageView filterImage;
    public SeekBar opacitySeekBar;
    public boolean filtersLoaded = false;
    public LinearLayoutManager layoutManager;
    public e4_2 adHelper;
    public RingModel ringModel = null;
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 2);
    public OverlayEffect intensityEffect;
    public b_2 imageOptions;
    public float opacity;
    public boolean serviceStatus;

    /**
     * Renders against sourceBitmap rather than a previously filtered result, so repeated calls do
     * not stack the effect. The bitmap must be loaded into the effect before the filter is handed
     * to the pipeline.
     */
    public final void applyFilter() {
        intensityEffect.setBitmap(pickedBitmap);

        effectPipeline.setImage(sourceBitmap);
        effectPipeline.setFilter(intensityEffect);
        mainImage.setImageBitmap(effectPipeline.getBitmap());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick changes the image. A cancelled pick keeps the seek bar in its
        // current state.
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // decodeStream returns null for data it cannot decode. Only a missing file reaches
                // the catch below.
                pickedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                intensityEffect.setBitmap(pickedBitmap);
                effectPipeline.setImage(sourceBitmap);
                effectPipeline.setFilter(intensityEffect);
                mainImage.setImageBitmap(effectPipeline.getBitmap());
                // This is the only place in this class that shows the seek bar, after a successful
                // render.
                opacitySeekBar.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Stores the dark-mode flag in j_2.e and picks the theme before any view is inflated.
        if (j_2.e = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        setupActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_filter);
        // Display cutouts exist from API 28. Only there is the cutout mode applied and the status
        // spacer view shown.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyCutoutMode(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // Requires the launching intent to carry extras; getExtras() is not null-checked.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        adHelper = new e4_2(this);
        adHelper.c();
        adHelper.d();
        adHelper.e(FreeLabApp.intSlotC);

        c_2.p(this);
        b_2 options = new b_2();

        options.a = R.drawable.iv_transparent;
        options.b = R.drawable.iv_transparent;
        options.c = R.drawable.iv_transparent;
        options.h = true;
        options.i = true;
        options.m = true;
        imageOptions = new b_2(options);
        // A bitmap in BitmapHolder replaces the static sourceBitmap. Otherwise the value from an
        // earlier instance is kept.
        Bitmap bitmap = BitmapHolder.bitmap;
        if (bitmap != null)
            sourceBitmap = bitmap;
        styleList = findViewById(R.id.rvStyle);
        mainImage = findViewById(R.id.imgMain);
        filterImage = findViewById(R.id.ivFilter);
        // Both views start on the unfiltered source, so comparing before any filter shows no
        // difference.
        mainImage.setImageBitmap(sourceBitmap);
        filterImage.setImageBitmap(sourceBitmap);

        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
        findViewById(R.id.imageViewClose).setOnClickListener(new FilterBackListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new FilterDoneListener(this));
        // Tabs appear in exactly the order added below, 25 in total. Any code that maps tab
        // positions must follow this order.
        tabLayout = findViewById(R.id.tabTitle);
        TabItem analogTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.analog, analogTab, tabLayout, analogTab);
        TabItem brightTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.bright, brightTab, tabLayout, brightTab);
        TabItem baliTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.bali, baliTab, tabLayout, baliTab);
        TabItem bwTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.bw, bwTab, tabLayout, bwTab);
        TabItem christmasTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.christmas, christmasTab, tabLayout, christmasTab);
        TabItem champagneTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.champagne, champagneTab, tabLayout, champagneTab);
        TabItem cocoTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.coco, cocoTab, tabLayout, cocoTab);
        TabItem creamTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.cream, creamTab, tabLayout, creamTab);
        TabItem halloweenTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.halloween, halloweenTab, tabLayout, halloweenTab);
        TabItem hongkongTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.hongkong, hongkongTab, tabLayout, hongkongTab);
        TabItem indiekidTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.indiekid, indiekidTab, tabLayout, indiekidTab);
        TabItem babyTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.baby, babyTab, tabLayout, babyTab);
        TabItem portraitTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.portrait, portraitTab, tabLayout, portraitTab);
        TabItem streetTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.street, streetTab, tabLayout, streetTab);
        TabItem summerTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.summer, summerTab, tabLayout, summerTab);
        TabItem tealTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.teal, tealTab, tabLayout, tealTab);
        TabItem violetTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.violet, violetTab, tabLayout, violetTab);
        TabItem xmasTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.xmas, xmasTab, tabLayout, xmasTab);
        TabItem toneTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.tone, toneTab, tabLayout, toneTab);
        TabItem moodTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.mood, moodTab, tabLayout, moodTab);
        TabItem popartTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.popart, popartTab, tabLayout, popartTab);
        TabItem retroTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.retro, retroTab, tabLayout, retroTab);
        TabItem splittoneTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.splittone, splittoneTab, tabLayout, splittoneTab);
        TabItem springTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.spring, springTab, tabLayout, springTab);
        TabItem urbanTab = tabLayout.h();
        ViewUtils.addTab(this, R.string.urban, urbanTab, tabLayout, urbanTab);

        // Attached after all tabs exist, so adding the tabs above triggers no selection callback
        // here.
        tabLayout.a(new TabSelectListener(this, 2));
        styleList.addOnScrollListener(new m_2(this, 2));
        layoutManager = new LinearLayoutManager(0);
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);
        // Created at 1.0F before the pipeline. applyFilter and onActivityResult both require it
        // and the pipeline to be non-null.
        intensityEffect = new OverlayEffect(1.0F);
        effectPipeline = new GlRenderHost(this);

        opacitySeekBar = findViewById(R.id.sbOpacity);
        opacitySeekBar.setOnSeekBarChangeListener(new EditorSeekListener2(this, 4));

        try {
            com.google.gson.j_2 gsonBuilder = new com.google.gson.j_2();
            String jsonString = null;

            try {

                // available() is taken as the full asset size and read in a single call.
                InputStream inputStream = getAssets().open("filters.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                jsonString = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // On any failure ringModel stays null. The adapter setup below needs it, so
            // filters.json must exist and parse.
            ringModel = (RingModel) gsonBuilder.b(RingModel.class, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // Hidden until onActivityResult renders a picked image.
        opacitySeekBar.setVisibility(View.GONE);
        // Only the first data entry populates the style list.
        ProductAdapter adapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), false, new q1_2(this, 19));
        styleList.setAdapter(adapter);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Every resource lookup in this activity goes through the wrapped context.
        attachWrappedContext(c_2.p(context));
    }

}
