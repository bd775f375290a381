/*
 * Builds the neon-style editing screen around one shared source photo: onCreate restores the
 * theme, takes the photo from BitmapHolder, wires ads, seek bars, tabs and two horizontal lists,
 * and loads the style catalogue from the neon.json asset. runSegmentation scales that photo to the
 * cover view's size, resizes the content root to match, and starts asynchronous person
 * segmentation on the unscaled photo. The analyzer's success and failure and the style adapter's
 * events all go to NeonSegmentationCallback instances. Static bitmaps and the static fontPreview
 * view carry state between this activity and the listener classes. onActivityResult puts returned
 * images into the cover or back view.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import tabs.TabScrollSyncListener;

import state.AppState;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import tabs.TabSelectListener;

import touch.CompareTouchListener;

import compat.StatusBarHelper;

import app.listeners2.BaseActivity;
import app.listeners2.NeonApplyListener;
import app.listeners2.NeonBackClickListener;
import listeners.NeonInitRunnable;
import listeners.NeonOptionClickListener;
import app.listeners2.NeonSeekBarListener;
import app.listeners2.NeonSegmentationCallback;

import app.adapter.EditorToolAdapter;
import app.adapter.ProductAdapter;

import app.editor.NamedIndex;

import util.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import touch.TouchListener;
import util.LocaleHelper;

public class NeonActivity extends BaseActivity {
    /**
     * Static, so the listener classes can reach the font preview without an activity reference;
     * assigned from imageViewFont in onCreate.
     */
    public static ImageView fontPreview;
    /**
     * Read by onActivityResult only after request 1024 succeeds; if it is null, the cover stays as
     * it was.
     */
    public static Bitmap pickedBitmap;
    public static Bitmap savedBitmap;
    /**
     * Static, so it outlives one activity instance: onCreate replaces it only when BitmapHolder
     * holds a bitmap, and otherwise the previous value stays.
     */
    public static Bitmap sourceBitmap;
    public ImageView backView;
    public ImageView backgroundView;
    public ImageView coverView;
    /**
     * Starts as the same object as sourceBitmap and is replaced by the scaled copy once
     * runSegmentation runs.
     */
    public Bitmap currentBitmap;
    public Bitmap coverBitmap;
    public TabLayout bgTabs;
    /**
     * Self reference set in onCreate, so helper objects that receive the activity can reach it
     * through this field.
     */
    public NeonActivity activity;
    public boolean initialized = true;
    public ImageView hiddenView;
    public ImageView hiddenView2;
    public ProductAdapter styleAdapter;
    public EditorToolAdapter optionAdapter;
    public RelativeLayout contentRoot;
    public TextView opacityLabel;
    public TextView blurLabel;
    public TextView colorLabel;
    public RecyclerView styleList;
    public RecyclerView optionList;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public SeekBar opacitySeek;
    public SeekBar blurSeek;
    public SeekBar colorSeek;
    public AdHelper adManager;
    public boolean fromService;
    public LinearLayoutManager styleLayoutManager;
    public DisplayImageOptions placeholderOptions;
    public DisplayImageOptions displayOptions;
    public final ArrayList optionItems = new ArrayList();
    public boolean segmentationDone = false;
    public final int[] blurThresholds = {0, 34, 52, 59, 90, 110, 126, 148, 174, 187, 228};
    public RingModel ringModel = null;
    /**
     * Built during field initialisation, before onCreate runs, and attached to the compare button
     * at the end of onCreate.
     */
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 3);

    // Scales the source into the content area and runs human segmentation on it (Huawei ML Kit)
    public static void runSegmentation(NeonActivity activity) {
        // Does nothing without a source photo. It reads coverView's width and height, so it must
        // run after layout; before that, both sizes are 0.
        if (sourceBitmap != null) {
            final NeonActivity owner = activity.activity;
            activity.currentBitmap = BitmapUtils.scaleToFit(sourceBitmap, activity.coverView.getWidth(), activity.coverView.getHeight());
            // Sizes the content root to exactly the scaled bitmap, so the stacked image views line
            // up with the picture; the params are LinearLayout ones, so the root's parent has to
            // be a LinearLayout.
            activity.contentRoot.setLayoutParams(new LinearLayout.LayoutParams(activity.currentBitmap.getWidth(), activity.currentBitmap.getHeight()));
            if (activity.currentBitmap != null && activity.backgroundView != null) {
                activity.backgroundView.setImageBitmap(activity.currentBitmap);
            }

            boolean hasBitmap = false;
            // Segmentation gets the full-size source, not the scaled currentBitmap, so its result
            // is in source pixel dimensions.
            Bitmap frameBitmap = sourceBitmap;

            // Human segmentation configuration
            MLImageSegmentationSetting setting = (new MLImageSegmentationSetting.Factory()).setAnalyzerType(0).create();
            // Each call creates a new analyzer and overwrites the field, so only the latest one
            // stays reachable from the activity.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            hasBitmap = frameBitmap != null;

            if (hasBitmap) {
                MLFrame frame = (new MLFrame.Creator()).setBitmap(frameBitmap).create();
                // The result arrives later through the task listeners; two separate
                // NeonSegmentationCallback instances handle success and failure.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new NeonSegmentationCallback(activity))
                        .addOnFailureListener(new NeonSegmentationCallback(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, 0).show();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1024: show the bitmap handed back through pickedBitmap as cover
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (pickedBitmap != null) {
                // Assigns the same bitmap object, not a copy, so coverBitmap and the static
                // pickedBitmap share pixels.
                coverBitmap = pickedBitmap;
                coverView.setImageBitmap(coverBitmap);
            }
        }
        // Any other successful result: load the returned image into the back view
        else if (resultCode == RESULT_OK) {
            try {
                // data must carry a content URI. An unreachable URI throws FileNotFoundException,
                // a kind of IOException, and ends in the toast below.
                Uri uri = data.getData();
                InputStream input = getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(input);
                input.close();

                // decodeStream returns null for data that does not decode, and
                // setImageBitmap(null) then clears the back view.
                backView.setImageBitmap(bmp);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(NeonActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // App Theme
        SharedPreferences pref0 = getSharedPreferences("push", MODE_PRIVATE);
        // The theme must be set before createActivity and setContentView, because views inflated
        // earlier keep the previous theme.
        boolean isDark = pref0.getBoolean("dark", false);
        // Published app-wide, so other screens can read the chosen theme without opening the
        // preferences again.
        AppState.darkTheme = isDark;
        if (isDark)
            setTheme(R.style.ThemeApp);
        else
            setTheme(R.style.ThemeAppLight);

        // Basic initialization
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_neon);
        activity = this;
        // API 28 is the level that added display-cutout support, so the status-bar spacer view is
        // shown only from there on.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        // Incoming data
        String openFrom = getIntent().getStringExtra("openFrom");
        Bundle extras = getIntent().getExtras();
        fromService = extras.getBoolean("booleanServicfeStatus");
        // Takes the hand-off bitmap only when one is present; otherwise the static sourceBitmap
        // keeps its earlier value.
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        currentBitmap = sourceBitmap;

        // Unlike the overlay screen, this one also loads an interstitial up front, next to the
        // banner in the app's default bar style.
        adManager = new AdHelper(this);
        adManager.initAds();
        adManager.loadInterstitial();
        adManager.loadBanner(FreeLabApp.defaultBarStyle);

        LocaleHelper.wrap(this);

        // Image display options
        DisplayImageOptions.Builder neon_builder = new DisplayImageOptions.Builder();
        neon_builder.showImageOnLoading(R.drawable.iv_transparent);
        neon_builder.showImageForEmptyUri(R.drawable.iv_transparent);
        neon_builder.showImageOnFail(R.drawable.iv_transparent);
        neon_builder.cacheInMemory(true);
        neon_builder.cacheOnDisk(true);
        neon_builder.considerExifParams(true);
        displayOptions = neon_builder.build();

        DisplayImageOptions.Builder neon_builder_placeholder = new DisplayImageOptions.Builder();
        neon_builder_placeholder.showImageOnLoading(R.drawable.iv_transparent);
        neon_builder_placeholder.showImageForEmptyUri(R.drawable.iv_transparent);
        neon_builder_placeholder.showImageOnFail(R.drawable.iv_transparent);
        neon_builder_placeholder.cacheInMemory(true);
        neon_builder_placeholder.cacheOnDisk(true);
        neon_builder_placeholder.considerExifParams(true);
        placeholderOptions = neon_builder_placeholder.build();

        hiddenView = findViewById(R.id.ivGone);
        hiddenView2 = findViewById(R.id.ivGone2);

        // The no-argument Handler binds to the main looper, because onCreate runs on it. The 10 ms
        // delay means the runnable can only run after onCreate returns, so the views assigned
        // further down already exist.
        Handler handler = new Handler();
        Runnable runnable = new NeonInitRunnable(activity, 0);

        handler.postDelayed(runnable, 10L );

        contentRoot = findViewById(R.id.mContentRootView);

        fontPreview = findViewById(R.id.imageViewFont);
        backView = findViewById(R.id.imageViewBack);
        backgroundView = findViewById(R.id.ivBg);
        opacityLabel = findViewById(R.id.tvOpacity);
        blurLabel = findViewById(R.id.tvBlur);
        colorLabel = findViewById(R.id.tvColor);
        coverView = findViewById(R.id.imageViewCover);
        blurSeek  = findViewById(R.id.sbBlur);
        styleList  = findViewById(R.id.rvStyle);

        // Horizontal and not reversed, so styles scroll left to right in catalogue order.
        styleLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleList.setLayoutManager(styleLayoutManager);
        // Tells RecyclerView that adapter changes do not resize the list itself, which saves
        // relayouts.
        styleList.setHasFixedSize(true);
        opacitySeek = findViewById(R.id.sbOpacity);
        backgroundView.setRotationY(0);
        // Queued on coverView itself; View.post runs the task on the UI thread once the view is
        // attached to a window.
        coverView.post(new NeonInitRunnable(activity, 1));


        // Save button
        findViewById(R.id.imageViewSave).setOnClickListener(new NeonApplyListener(this));

        // Close button
        findViewById(R.id.imageViewClose).setOnClickListener(new NeonBackClickListener(this));


        // Style list from the neon.json asset
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String frames = null;
            try {
                // Reads the whole asset into one buffer and decodes it as UTF-8 before Gson parses
                // it. An IOException leaves frames null.
                InputStream is = getAssets().open("neon.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                frames = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            // Gson fills RingModel from the JSON. Parse errors are runtime exceptions caught by
            // the outer block, which leaves ringModel null.
            ringModel = (RingModel) gson.fromJson(frames, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // Only the first Datum of the catalogue feeds the style list. The same callback class that
        // handles segmentation also receives the adapter's events.
        styleAdapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), false, new NeonSegmentationCallback(this));
        backView.setOnTouchListener(new TouchListener(this, true));

        styleList.setAdapter(styleAdapter);
        optionList = findViewById(R.id.rvOptions);
        colorSeek = findViewById(R.id.sbColor);

        ViewUtils.setupLayoutManager(LinearLayoutManager.HORIZONTAL, optionList);
        optionList.setHasFixedSize(true);
        // Built from two parallel resource arrays; neonTitle needs at least as many entries as
        // neonIcon, or the loop reads past its end.
        final ArrayList items = new ArrayList();


        TypedArray neonIcon = getResources().obtainTypedArray(R.array.neonIcon);
        String[] neonTitle = getResources().getStringArray(R.array.neonTitle);
        for (int index = 0; index < neonIcon.length(); ++index) {
            NamedIndex item = new NamedIndex();
            // getResourceId returns the default -1 when an entry is not a resource reference.
            item.index = neonIcon.getResourceId(index, -1);
            item.name = neonTitle[index];
            items.add(item);
        }
        // A TypedArray must be recycled after use and not read afterwards, which is why the loop
        // finishes first.
        neonIcon.recycle();

        optionAdapter = new EditorToolAdapter(this, items, 4);
        optionList.setAdapter(optionAdapter);
        // The click target is assigned after the adapter is attached; the adapter holds it in its
        // source field.
        optionAdapter.source = new NeonOptionClickListener(this);
        bgTabs = findViewById(R.id.tabBg);
        // Ten tabs are added in a fixed order, spiral at position 0 through wing at position 9;
        // the selection and scroll-sync listeners below work on these positions.
        TabLayout.Tab addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.spiral));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.words));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.celebration));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.funny));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.line));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.emoji));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.frame));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.love));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.geometry));
        bgTabs.addTab(addTab);

        addTab = bgTabs.newTab();
        addTab.setText(getResources().getString(R.string.wing));
        bgTabs.addTab(addTab);

        bgTabs.addOnTabSelectedListener(new TabSelectListener(this, 4));
        styleList.addOnScrollListener(new TabScrollSyncListener(this, 4));
        opacitySeek.setOnSeekBarChangeListener(new NeonSeekBarListener(this, 0));
        // The colour bar runs 0 to 200 and starts at the midpoint 100. Both values are set before
        // the listener is attached, so this initial setProgress fires no callback.
        colorSeek.setMax(200);
        colorSeek.setProgress(100);
        colorSeek.setOnSeekBarChangeListener(new NeonSeekBarListener(this, 1));
        // Opacity, colour and blur share one listener class, told apart by the ids 0, 1 and 2;
        // opacity and blur keep the ranges from the layout.
        blurSeek.setOnSeekBarChangeListener(new NeonSeekBarListener(this, 2));
        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);

    }



    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the locale before BaseActivity attaches it, so resources
        // inflated later use that locale.
        attachContext(LocaleHelper.wrap(base));
    }
}
