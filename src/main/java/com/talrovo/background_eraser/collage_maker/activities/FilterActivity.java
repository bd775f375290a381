/*
 * Shows the source photo from BitmapHolder, with a row of twenty-five tabs above a horizontal
 * style list filled from the filters.json asset. When another activity returns RESULT_OK with an
 * image, that image is blended over sourceBitmap through a GPUImage alpha-blend filter whose mix
 * starts at 1.0. The blended result replaces mainImage's content, and the opacity seek bar, hidden
 * during onCreate, is shown. applyFilter repeats the same render with the current pickedBitmap, so
 * the filter and pipeline that onCreate creates must exist before it is called. Tabs, list
 * scrolling, the seek bar and the adapter callback are handled by shared listener classes, each
 * given this activity and a selector number.
 */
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

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import tabs.TabScrollSyncListener;

import app.adapter.ProductAdapter;
import app.listeners2.BaseActivity;
import app.listeners2.SharedSeekListener;
import app.listeners2.FilterBackListener;
import app.listeners2.FilterDoneListener;

import util.LocaleHelper;
import state.AppState;
import com.google.android.material.tabs.TabLayout;
import callbacks.MultiCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import tabs.TabSelectListener;

import touch.CompareTouchListener;

import util.ViewUtils;

import shared.BitmapHolder;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;


import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterActivity extends BaseActivity {
    /**
     * Static and separate from ExposureActivity.sourceBitmap. It is replaced only when
     * BitmapHolder.bitmap is non-null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Twenty-six values that rise from 0 to 190, so valid indexes run from 0 to 25.
     */
    public final int[] curveValues = {0, 5, 10, 20, 32, 40, 48, 56, 65, 73, 83, 91, 99, 109, 118, 128, 138, 146, 154, 161, 166, 170, 175, 180, 184, 190};
    public final ArrayList filterList = new ArrayList();
    public Bitmap originalBitmap;
    public ImageView mainImage;
    public RecyclerView styleList;
    public TabLayout tabLayout;
    /**
     * Unlike in ExposureActivity, an instance field here, and it is only ever assigned a
     * successfully decoded, non-null bitmap.
     */
    public Bitmap pickedBitmap;
    public GPUImage effectPipeline;
    public ImageView filterImage;
    public SeekBar opacitySeekBar;
    public boolean filtersLoaded = false;
    public LinearLayoutManager layoutManager;
    public AdHelper adHelper;
    public RingModel ringModel = null;
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 2);
    /**
     * Created with mix 1.0 in onCreate. applyFilter and onActivityResult both load the current
     * pickedBitmap into this one instance before rendering.
     */
    public GPUImageAlphaBlendFilter intensityEffect;
    public DisplayImageOptions imageOptions;
    public float opacity;
    public boolean serviceStatus;

    /**
     * Loads the overlay, then renders sourceBitmap through the blend off-screen. The returned
     * bitmap replaces mainImage's content, while sourceBitmap stays the input of every render.
     */
    public final void applyFilter() {
        intensityEffect.setBitmap(pickedBitmap);

        effectPipeline.setImage(sourceBitmap);
        effectPipeline.setFilter(intensityEffect);
        mainImage.setImageBitmap(effectPipeline.getBitmapWithFilterApplied());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // decodeStream returns null for data it cannot decode. That is reported like a
                // missing file, and the image stays as it was.
                InputStream stream = getContentResolver().openInputStream(uri);
                Bitmap picked = BitmapFactory.decodeStream(stream);
                stream.close();
                if (picked == null) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored only after the null check, so a failed decode keeps the earlier pick and
                // the earlier rendered image.
                pickedBitmap = picked;
                intensityEffect.setBitmap(pickedBitmap);
                effectPipeline.setImage(sourceBitmap);
                effectPipeline.setFilter(intensityEffect);
                mainImage.setImageBitmap(effectPipeline.getBitmapWithFilterApplied());
                // The seek bar starts GONE in onCreate and appears only after the first successful
                // blend.
                opacitySeekBar.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Stores the dark-mode flag in AppState.darkTheme and picks the theme before any view is inflated.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_filter);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // The launching intent must carry extras; a missing key reads as false.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);

        LocaleHelper.wrap(this);
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();

        options.showImageOnLoading(R.drawable.iv_transparent);
        options.showImageForEmptyUri(R.drawable.iv_transparent);
        options.showImageOnFail(R.drawable.iv_transparent);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        // Unlike in ExposureActivity, the built options are kept. They show a transparent drawable
        // while loading, for an empty URI and on failure, cache in memory and on disk, and apply
        // EXIF orientation.
        imageOptions = options.build();
        Bitmap bitmap = BitmapHolder.bitmap;
        if (bitmap != null)
            sourceBitmap = bitmap;
        styleList = findViewById(R.id.rvStyle);
        mainImage = findViewById(R.id.imgMain);
        filterImage = findViewById(R.id.ivFilter);
        // Both views start with the source image; blends only ever replace mainImage.
        mainImage.setImageBitmap(sourceBitmap);
        filterImage.setImageBitmap(sourceBitmap);

        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
        findViewById(R.id.imageViewClose).setOnClickListener(new FilterBackListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new FilterDoneListener(this));
        tabLayout = findViewById(R.id.tabTitle);
        // Twenty-five tabs are added in this order. Each is a new tab from tabLayout, handed to
        // ViewUtils.addTab with its string resource. Moving a line here changes that tab's
        // position.
        TabLayout.Tab analogTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.analog, analogTab, tabLayout, analogTab);
        TabLayout.Tab brightTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.bright, brightTab, tabLayout, brightTab);
        TabLayout.Tab baliTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.bali, baliTab, tabLayout, baliTab);
        TabLayout.Tab bwTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.bw, bwTab, tabLayout, bwTab);
        TabLayout.Tab christmasTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.christmas, christmasTab, tabLayout, christmasTab);
        TabLayout.Tab champagneTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.champagne, champagneTab, tabLayout, champagneTab);
        TabLayout.Tab cocoTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.coco, cocoTab, tabLayout, cocoTab);
        TabLayout.Tab creamTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.cream, creamTab, tabLayout, creamTab);
        TabLayout.Tab halloweenTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.halloween, halloweenTab, tabLayout, halloweenTab);
        TabLayout.Tab hongkongTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.hongkong, hongkongTab, tabLayout, hongkongTab);
        TabLayout.Tab indiekidTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.indiekid, indiekidTab, tabLayout, indiekidTab);
        TabLayout.Tab babyTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.baby, babyTab, tabLayout, babyTab);
        TabLayout.Tab portraitTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.portrait, portraitTab, tabLayout, portraitTab);
        TabLayout.Tab streetTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.street, streetTab, tabLayout, streetTab);
        TabLayout.Tab summerTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.summer, summerTab, tabLayout, summerTab);
        TabLayout.Tab tealTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.teal, tealTab, tabLayout, tealTab);
        TabLayout.Tab violetTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.violet, violetTab, tabLayout, violetTab);
        TabLayout.Tab xmasTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.xmas, xmasTab, tabLayout, xmasTab);
        TabLayout.Tab toneTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.tone, toneTab, tabLayout, toneTab);
        TabLayout.Tab moodTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.mood, moodTab, tabLayout, moodTab);
        TabLayout.Tab popartTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.popart, popartTab, tabLayout, popartTab);
        TabLayout.Tab retroTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.retro, retroTab, tabLayout, retroTab);
        TabLayout.Tab splittoneTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.splittone, splittoneTab, tabLayout, splittoneTab);
        TabLayout.Tab springTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.spring, springTab, tabLayout, springTab);
        TabLayout.Tab urbanTab = tabLayout.newTab();
        ViewUtils.addTab(this, R.string.urban, urbanTab, tabLayout, urbanTab);

        // Tab selection and list scrolling both use selector 2 of their shared listener classes.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 2));
        styleList.addOnScrollListener(new TabScrollSyncListener(this, 2));
        // Kept as a field: a horizontal, non-reversed layout for the style list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);
        // Created before any result can arrive, because onActivityResult and applyFilter both use
        // it without a null check.
        intensityEffect = new GPUImageAlphaBlendFilter(1.0F);
        effectPipeline = new GPUImage(this);

        opacitySeekBar = findViewById(R.id.sbOpacity);
        // Selector 4 tells the shared seek bar listener to act for this activity.
        opacitySeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this, 4));

        // Same loading as in ExposureActivity but from filters.json. A read failure leaves
        // jsonString null, and any parse exception is logged and leaves ringModel null.
        try {
            com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
            String jsonString = null;

            try {

                InputStream inputStream = getAssets().open("filters.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                jsonString = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            ringModel = (RingModel) gsonBuilder.fromJson(jsonString, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // Hidden here and shown only in onActivityResult once a picked image has been blended.
        opacitySeekBar.setVisibility(View.GONE);
        // Element 0 of the parsed data feeds the adapter, with a MultiCallback using selector 19.
        ProductAdapter adapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), false, new MultiCallback(this, 19));
        styleList.setAdapter(adapter);
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }

}
