/*
 * Sets up a frame-editing screen from the shared bitmap: it picks a theme from a stored
 * preference, prepares the window and ads, wires four adjustment seek bars, a tool list and
 * eighteen category tabs kept in step with a horizontal style list. The style list is filled from
 * the first data group of a RingModel parsed from the frame.json asset. The static frameBitmap is
 * taken from BitmapHolder at creation, and updatePreview scales it to ivProfile's size and shows
 * it on ivCover. Some setup is deferred through posted FrameRunnable tasks. An image returned to
 * onActivityResult is decoded straight into ivProfile.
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
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.dispatch.ActionRouter;

import tabs.TabSelectListener;

import app.listeners2.BaseActivity;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.CloseClickListener;
import handlers.FrameRunnable;
import app.listeners2.SaveClickListener;
import app.listeners2.FrameSeekListener;

import app.adapter.EditorToolAdapter;
import app.adapter.ProductAdapter;

import app.editor.NamedIndex;

import app.listeners.MultiListener;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import util.ViewUtils;

import touch.TouchListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import util.LocaleHelper;

public class FrameActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance; onCreate replaces it only when
     * BitmapHolder.bitmap is non-null, otherwise it keeps whatever an earlier instance left, or
     * null.
     */
    public static Bitmap frameBitmap = null;
    /**
     * Each bar gets its own FrameSeekListener: brightness 0, contrast 1, saturation 2, colour 3,
     * in the order registered in onCreate.
     */
    public SeekBar sbBright, sbContor, sbSaturation, sbColor;
    public RecyclerView rvOptions;
    public EditorToolAdapter optionsAdapter;
    public FrameLayout rlSave;
    public ImageView ivCover, ivProfile, ivGone;
    public DisplayImageOptions imageOptions;
    public RecyclerView rvStyle;
    public LinearLayoutManager layoutManager;
    public TextView tvBright, tvColor, tvContor, tvSaturation;
    public TabLayout tabLayout;
    public boolean serviceStatus;
    public AdHelper helper;
    public boolean enabled = true;
    /**
     * Filled in onCreate with the strings "1" through "300", one per value up to maxCount.
     */
    public final ArrayList<String> numbers = new ArrayList<>();
    public final int maxCount = 300;
    /**
     * Nineteen ascending values from 0 up to 300, so the last entry equals maxCount.
     */
    public final int[] round = {0, 6, 11, 19, 26, 65, 81, 102, 111, 123, 132, 139, 148, 176, 208, 226, 235, 288, 300};
    public boolean loaded = false;
    /**
     * Holds the parse of frame.json; its first data group feeds the style list.
     */
    public RingModel ringModel = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark mode flag is kept globally before the theme is chosen
        if (AppState.darkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        // The theme is chosen before createActivity and setContentView, so the views inflated
        // below pick up its attributes.
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_frame);
        // Only on Android P and later is the cutout mode applied and the vStatus spacer shown; on
        // older versions the spacer keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // getBoolean yields false when the extras lack this key.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // A null shared bitmap leaves frameBitmap as it was, not cleared.
        Bitmap b = BitmapHolder.bitmap;
        if (b != null) {
            frameBitmap = b;
        }
        helper = new AdHelper(this);
        helper.initAds();
        helper.loadInterstitial();
        helper.loadBanner(FreeLabApp.defaultBarStyle);

        // The wrapped context returned here is not kept; attachBaseContext is where a wrapped
        // context is actually installed.
        LocaleHelper.wrap(this);
        // The same transparent drawable is shown while loading, for an empty URI and on failure;
        // results are cached in memory and on disk, and EXIF orientation is honoured.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.drawable.iv_transparent);
        options.showImageForEmptyUri(R.drawable.iv_transparent);
        options.showImageOnFail(R.drawable.iv_transparent);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        imageOptions = options.build();
        sbBright = findViewById(R.id.sbBright);
        sbContor = findViewById(R.id.sbContrast);
        sbSaturation = findViewById(R.id.sbSaturation);
        sbColor = findViewById(R.id.sbColor);
        rvOptions = findViewById(R.id.rvOptions);
        ivCover = findViewById(R.id.ivCover);
        ivProfile = findViewById(R.id.ivProfile);
        ivGone = findViewById(R.id.ivGone);
        rvStyle = findViewById(R.id.rvStyle);
        tvBright = findViewById(R.id.tvBright);
        tvSaturation = findViewById(R.id.tvSaturation);
        tvContor = findViewById(R.id.tvContrast);
        tvColor = findViewById(R.id.tvColor);
        ivCover.setOnTouchListener(new TouchListener(this, true));
        rlSave = findViewById(R.id.rlSave);
        // The no-argument Handler is bound to the main looper, so task 0 runs on the UI thread
        // about 10 ms after onCreate.
        new android.os.Handler().postDelayed(new FrameRunnable(this, 0), 10);
        sbBright.setOnSeekBarChangeListener(new FrameSeekListener(this, 0));
        sbContor.setOnSeekBarChangeListener(new FrameSeekListener(this, 1));
        sbSaturation.setOnSeekBarChangeListener(new FrameSeekListener(this, 2));
        sbColor.setOnSeekBarChangeListener(new FrameSeekListener(this, 3));
        ViewUtils.setupLayoutManager(0, rvOptions);
        rvOptions.setHasFixedSize(true);
        // Pairs each icon resource id with the title at the same index; the title array must have
        // at least as many entries as the icon array, and a missing icon id comes back as -1.
        ArrayList<NamedIndex> itemsIcons = new ArrayList<>();
        TypedArray iconIds = this.getResources().obtainTypedArray(R.array.frameIcon);
        String[] titlesArray = this.getResources().getStringArray(R.array.frameTitle);
        for (int i = 0; i < iconIds.length(); i++) {
            NamedIndex item = new NamedIndex();
            item.index = iconIds.getResourceId(i, -1);
            item.name = titlesArray[i];
            itemsIcons.add(item);
        }
        optionsAdapter = new EditorToolAdapter(this, itemsIcons, 4);
        rvOptions.setAdapter(optionsAdapter);
        // The adapter's source is assigned after setAdapter, so clicks route through MultiListener
        // 12.
        optionsAdapter.source = new MultiListener(this, 12);
        findViewById(R.id.imageViewClose).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new SaveClickListener(this));
        // Example: with maxCount 300 the list ends up as "1", "2", … "300", 300 entries in all.
        for (int i = 1; i <= maxCount; i++) {
            numbers.add("" + i);
        }
        // View.post queues task 1 on the UI thread and runs it once ivCover is attached, after
        // onCreate has returned.
        ivCover.post(new FrameRunnable(this, 1));
        tabLayout = findViewById(R.id.tabTitle);
        // Tab positions follow this add order (classic is 0, women is 17); the select listener and
        // the scroll listener below both use the same index 3.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.classic)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.kids)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.autumn)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.birthay)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.christmas)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.easter)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.father)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.friendship)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.goodfriday)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.holiday)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.hipster)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.halloween)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.mother)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.newyear)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ramadan)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.spring)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.valentine)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.women)));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 3));

        rvStyle.addOnScrollListener(new TabScrollSyncListener(this, 3));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvStyle.setLayoutManager(layoutManager);
        rvStyle.setHasFixedSize(true);

        // The asset is read in one call into a buffer sized by available(), then decoded as UTF-8;
        // an IOException leaves json null, and the outer catch absorbs any Gson parse failure,
        // leaving ringModel null.
        try {
            Gson gson = new Gson();
            String json = null;
            try {
                InputStream is = getAssets().open("frame.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            ringModel = gson.fromJson(json, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than this activity's; the listener and the target both use index 0.
        RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext())
                .asBitmap()
                .load(FreeLabApp.imageBaseUrl + "/VLwS69vM/https-d2cm2t2bc49tob-cloudfront-net-frame-Classic-005.png")
                .listener(new BitmapCallbackHolder(this, 0));
        request.into(new BitmapLoadTarget(this, 0));

        // Only the first data group is shown at start, with the flag set to true and clicks routed
        // through ActionRouter 23.
        ProductAdapter imageAdapter = new ProductAdapter(FrameActivity.this, ringModel.getData().get(0), true, new ActionRouter(this, 23));
        rvStyle.setAdapter(imageAdapter);
    }

    /**
     * Scales the shared frameBitmap to ivProfile's current width and height, so it depends on
     * ivProfile having been laid out; the result reaches ivCover only when both it and ivCover are
     * non-null.
     */
    public static void updatePreview(FrameActivity ctx) {
        ctx.getApplicationContext();
        Bitmap bitmap = BitmapUtils.scaleToFit(frameBitmap, ctx.ivProfile.getWidth(), ctx.ivProfile.getHeight());

        if (bitmap != null && ctx.ivCover != null) {
            ctx.ivCover.setImageBitmap(bitmap);
        }
    }

    /**
     * resCode -1 is Activity.RESULT_OK, and any request code is accepted; the full image is
     * decoded without sampling, and an undecodable stream gives a null bitmap, which clears
     * ivProfile.
     */
    @Override
    public final void onActivityResult(int i, int resCode, Intent data) {
        super.onActivityResult(i, resCode, data);
        if (resCode == -1) {
            try {
                Uri uri = data.getData();
                InputStream stream = getContentResolver().openInputStream(uri);
                Bitmap scaledBitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                ivProfile.setImageBitmap(scaledBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Routes the locale-wrapped context through BaseActivity's attachContext, so resources resolve
     * in the chosen language.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        attachContext(LocaleHelper.wrap(newBase));
    }
}
