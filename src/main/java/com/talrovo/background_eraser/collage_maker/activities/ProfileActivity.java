/*
 * Runs a profile and cover editing screen. onCreate sets the theme, copies the shared bitmap into
 * the static cachedBitmap and starts ads. It then wires four seek bars to ProfileSeekListener with
 * indices 0 to 3 and fills an options list from two parallel resource arrays. Ten tabs and a
 * horizontal style list get a select listener and a scroll listener built with the same index 5.
 * Styles come from the bundled profile.json parsed by Gson, a Glide request loads one remote image
 * into a BitmapLoadTarget, and onActivityResult decodes a picked image into the profile view.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import tabs.TabScrollSyncListener;

import com.bumptech.glide.RequestBuilder;
import state.AppState;
import com.google.android.material.tabs.TabLayout;
import callbacks.MultiCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import tabs.TabSelectListener;

import app.listeners2.BaseActivity;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.BitmapCallbackHolder;
import handlers.ProfileRunnable;
import common.ProfileSeekListener;
import common.ProfileCloseClickListener;
import common.ProfileSaveClickListener;

import app.adapter.EditorToolAdapter;
import app.adapter.ProductAdapter;

import app.editor.NamedIndex;

import app.listeners.MultiListener;

import util.ViewUtils;

import touch.TouchListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import shared.BitmapHolder;
import util.LocaleHelper;

public class ProfileActivity extends BaseActivity {
    public ImageView coverImage, profileImage, goneImage;
    public RecyclerView styleRecycler;
    public SeekBar brightSeekBar, contrastSeekBar, saturationSeekBar, colorSeekBar;
    public TextView brightLabel, saturationLabel, contrastLabel, colorLabel;
    public TabLayout tabLayout;
    public FrameLayout saveFrame;
    public AdHelper frameHelper;
    public LinearLayoutManager styleLayoutManager;
    public boolean serviceStatus;
    public RecyclerView optionsRecycler;
    public EditorToolAdapter optionsAdapter;
    public boolean flag = true;
    /**
     * Filled in onCreate with the strings "1" through "306", one per value up to pageCount.
     */
    public final ArrayList pageNumbers = new ArrayList();
    public final int pageCount = 306;
    /**
     * Eleven ascending bounds from 0 to pageCount, which split the range into ten spans, as many
     * as there are tabs. For example, the first span is 0 to 20, 20 items, and the last is 178 to
     * 306, 128 items.
     */
    public final int[] pageBreaks = {0, 20, 33, 52, 72, 98, 114, 137, 157, 178, pageCount};
    public boolean loaded = false;
    public RingModel ringModel = null;
    public DisplayImageOptions imageOptions;
    /**
     * Static, so it is shared across instances and keeps its old value when BitmapHolder is empty.
     */
    public static Bitmap cachedBitmap;

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before setContentView inflates the layout; the flag is also stored
        // in AppState.
        boolean state = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        AppState.darkTheme = state;
        if (state)
            setTheme(R.style.ThemeApp);
        else {
            setTheme(R.style.ThemeAppLight);
        }

        createActivity(bundle);

         setupWindow();
        setContentView(R.layout.activity_frame);

        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        getIntent().getStringExtra("openFrom");
        // getBoolean gives false when the key is missing.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");


        if (BitmapHolder.bitmap != null) {
            cachedBitmap = BitmapHolder.bitmap;
        }
        // The helper is created, initialised and asked for an interstitial before the banner is
        // requested with the app's default bar style.
        frameHelper = new AdHelper(this);
        frameHelper.initAds();
        frameHelper.loadInterstitial();

        frameHelper.loadBanner(FreeLabApp.defaultBarStyle);

        LocaleHelper.wrap(this);

        // Loading, an empty URI and a failure all show the same transparent drawable. Images are
        // cached in memory and on disk, and EXIF orientation is applied.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.iv_transparent);
        builder.showImageForEmptyUri(R.drawable.iv_transparent);
        builder.showImageOnFail(R.drawable.iv_transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        imageOptions = builder.build();

        goneImage = findViewById(R.id.ivGone);
        optionsRecycler = findViewById(R.id.rvOptions);
        coverImage = findViewById(R.id.ivCover);
        profileImage = findViewById(R.id.ivProfile);
        styleRecycler = findViewById(R.id.rvStyle);
        brightSeekBar = findViewById(R.id.sbBright);
        contrastSeekBar = findViewById(R.id.sbContrast);
        saturationSeekBar = findViewById(R.id.sbSaturation);
        colorSeekBar = findViewById(R.id.sbColor);
        brightLabel = findViewById(R.id.tvBright);
        saturationLabel = findViewById(R.id.tvSaturation);
        contrastLabel = findViewById(R.id.tvContrast);
        colorLabel = findViewById(R.id.tvColor);

        coverImage.setOnTouchListener(new TouchListener(this, true));

        saveFrame = findViewById(R.id.rlSave);


        // Runs ProfileRunnable task 0 on the main thread one second after onCreate.
        new Handler().postDelayed(new ProfileRunnable(this, 0), 1000);

        // Each bar shares one listener class, told apart by its index: brightness 0, contrast 1,
        // saturation 2 and color 3.
        brightSeekBar.setOnSeekBarChangeListener(new ProfileSeekListener(this, 0));
        contrastSeekBar.setOnSeekBarChangeListener(new ProfileSeekListener(this, 1));
        saturationSeekBar.setOnSeekBarChangeListener(new ProfileSeekListener(this, 2));
        colorSeekBar.setOnSeekBarChangeListener(new ProfileSeekListener(this, 3));

        ViewUtils.setupLayoutManager(0, optionsRecycler);
        optionsRecycler.setHasFixedSize(true);
        ArrayList items = new ArrayList();


        // The icon array drives the loop, so proTitle must have at least as many entries or the
        // index goes out of bounds. getResourceId gives -1 for an entry that is not a resource.
        TypedArray iconTypedArray = getResources().obtainTypedArray(R.array.profIcon);
        String[] toolNames = getResources().getStringArray(R.array.proTitle);

        for (int i = 0; i < iconTypedArray.length(); i++) {
            NamedIndex item = new NamedIndex();
            item.index = iconTypedArray.getResourceId(i, -1);
            item.name = toolNames[i];
            items.add(item);
        }
        // A TypedArray must be recycled after use, which is why this comes after the loop and not
        // before.
        iconTypedArray.recycle();


        optionsAdapter = new EditorToolAdapter(this, items, 4);
        optionsRecycler.setAdapter(optionsAdapter);
        // The callback is set after the adapter is attached, so it is in place before any user tap
        // but not during binding inside onCreate.
        optionsAdapter.source = new MultiCallback(this, 26);


        findViewById(R.id.imageViewClose).setOnClickListener(new ProfileCloseClickListener(this));

        findViewById(R.id.imageViewSave).setOnClickListener(new ProfileSaveClickListener(this));

        for (int i = 1; i <= pageCount; i++) pageNumbers.add(i + "");

        // View.post queues task 1 on the UI thread, so it runs after onCreate returns and the view
        // is attached.
        coverImage.post(new ProfileRunnable(this, 1));

        tabLayout = findViewById(R.id.tabTitle);
        // Tabs are added in a fixed order, so tab positions 0 to 9 follow this sequence; any code
        // mapping positions to ranges depends on this order.
        TabLayout.Tab popularTab = tabLayout.newTab();
        popularTab.setText(getResources().getString(R.string.popular));
        tabLayout.addTab(popularTab);
        TabLayout.Tab neonTab = tabLayout.newTab();
        neonTab.setText(getResources().getString(R.string.neon));
        tabLayout.addTab(neonTab);
        TabLayout.Tab textureTab = tabLayout.newTab();
        textureTab.setText(getResources().getString(R.string.texture));
        tabLayout.addTab(textureTab);
        TabLayout.Tab bohoTab = tabLayout.newTab();
        bohoTab.setText(getResources().getString(R.string.boho));
        tabLayout.addTab(bohoTab);
        TabLayout.Tab patternTab = tabLayout.newTab();
        patternTab.setText(getResources().getString(R.string.pattern));
        tabLayout.addTab(patternTab);
        TabLayout.Tab textTab = tabLayout.newTab();
        textTab.setText(getResources().getString(R.string.text));
        tabLayout.addTab(textTab);
        TabLayout.Tab cuteTab = tabLayout.newTab();
        cuteTab.setText(getResources().getString(R.string.cute));
        tabLayout.addTab(cuteTab);
        TabLayout.Tab floralTab = tabLayout.newTab();
        floralTab.setText(getResources().getString(R.string.floral));
        tabLayout.addTab(floralTab);
        TabLayout.Tab animalPrintTab = tabLayout.newTab();
        animalPrintTab.setText(getResources().getString(R.string.animal_print));
        tabLayout.addTab(animalPrintTab);
        TabLayout.Tab otherTab = tabLayout.newTab();
        otherTab.setText(getResources().getString(R.string.other));
        tabLayout.addTab(otherTab);


        // The tab listener and the list scroll listener are both built with index 5.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 5));
        styleRecycler.addOnScrollListener(new TabScrollSyncListener(this, 5));
        // Kept in a field so code outside onCreate can reach the style list's layout manager.
        styleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleRecycler.setLayoutManager(styleLayoutManager);
        styleRecycler.setHasFixedSize(true);

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Read the bundled style description from assets
            String json;
            try {
                InputStream inputStream = getAssets().open("profile.json");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                json = null;
            }
            // When the read fails, json is null and Gson returns null, leaving ringModel null; a
            // parse error goes to the outer catch and has the same result.
            ringModel = gson.fromJson(json, RingModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());

        // The request is tied to the application context, so Glide does not cancel it when this
        // activity stops. The URL is FreeLabApp.imageBaseUrl followed by a fixed path, and both
        // the listener and the target use index 3.
        RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/P5j7CP10/popular_1.webp").listener(new BitmapCallbackHolder(this, 3));
        request.into(new BitmapLoadTarget(this, 3));


        // Only the first entry of the parsed data list is shown, with taps reported through
        // MultiListener index 19.
        ProductAdapter productAdapter = new ProductAdapter(this, ringModel.getData().get(0), true, new MultiListener(this, 19));
        styleRecycler.setAdapter(productAdapter);


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick is handled. Only a missing or unreadable file is caught. If
        // decodeStream cannot read the image it returns null, which clears the profile view.
        if (resultCode == RESULT_OK) {
            try {
                Uri selectedImage = intent.getData();
                // The stream is opened from the URI the picker returned and closed right after
                // decoding.
                InputStream stream = getContentResolver().openInputStream(selectedImage);
                Bitmap image = BitmapFactory.decodeStream(stream);
                stream.close();
                profileImage.setImageBitmap(image);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the locale-wrapped base context.
        attachContext(LocaleHelper.wrap(newBase));
    }

}
