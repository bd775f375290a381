/*
 * Builds the screen where the background of a photo is removed and replaced. onCreate picks the
 * theme and inflates the layout. It then copies the bitmap from BitmapHolder into the static
 * sourceBitmap, sets up ads and reads background categories from the bg.json asset into ringModel.
 * Last, it fills a horizontal style list and eighteen category tabs, and wires the seek bars and
 * buttons to listener classes that each receive this activity. detectForeground sends sourceBitmap
 * to the HMS image segmentation analyzer asynchronously. runBackgroundProcessing runs an
 * EdgeSmoothTask on a new thread behind a modal progress dialog.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import tabs.TabScrollSyncListener;

import com.bumptech.glide.Glide;
import state.AppState;
import com.google.android.material.tabs.TabLayout;
import callbacks.MultiCallback;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import compat.StatusBarHelper;

import com.bumptech.glide.RequestBuilder;
import tabs.TabSelectListener;

import app.listeners2.BaseActivity;
import app.listeners2.EdgeSmoothDismissListener;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.CallbackHandler;
import app.listeners2.RemoveBgSeekListener;
import app.listeners2.EdgeSmoothTask;
import app.listeners2.RemoveBgCallback;
import app.listeners2.RemoveBgEraserListener;
import app.listeners2.RemoveBgFinishListener;
import app.listeners2.RemoveBgRunnable;
import app.listeners2.RemoveBgStartListener;
import app.listeners2.RemoveBgBackgroundTabListener;
import app.listeners2.RemoveBgAdjustTabListener;
import app.adapter.ProductAdapter;
import touch.TouchListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import shared.BitmapHolder;

import imaging.BitmapUtils;
import util.LocaleHelper;

public class RemoveBgActivity extends BaseActivity {
    /**
     * These bitmaps are static, so every instance shares them and they outlive the activity.
     * onActivityResult reads resultBitmap, and onCreate replaces sourceBitmap only when
     * BitmapHolder holds one.
     */
    public static Bitmap resultBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap maskBitmap;
    public static Bitmap previousBitmap;
    public static Bitmap currentBitmap;

    public DisplayImageOptions imageOptions;
    public RelativeLayout contentRootLayout;
    public TextView smoothLabel;
    public TextView blurLabel;
    public TextView fadeLabel;
    public TextView colorLabel;
    public TextView setLabel;
    public RecyclerView styleRecyclerView;
    public TabLayout categoryTabLayout;
    public SeekBar smoothSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar fadeSeekBar;

    public SeekBar colorSeekBar;
    public ImageView goneImageView;
    public ImageView bgImageView;
    public ImageView setImageView;
    /**
     * The bitmap being edited. onActivityResult replaces it with resultBitmap for request 1024,
     * and onCreate hands it to runBackgroundProcessing.
     */
    public Bitmap editBitmap;
    /**
     * Starts as sourceBitmap in onCreate and is replaced in detectForeground by the result of
     * scaling to the shadow view's size.
     */
    public Bitmap displayBitmap;
    public LinearLayoutManager layoutManager;
    public ImageView coverImageView;
    public ImageView shadowImageView;
    public TextView bgLabel;
    public boolean isEnabled = true;
    public boolean isProcessing = false;

    public AdHelper adHelper;
    /**
     * Nineteen increasing values ending at 367, the same upper bound as the label loop in
     * onCreate.
     */
    public final int[] ringOffsets = {0, 16, 40, 54, 70, 87, 103, 120, 143, 203, 231, 251, 266, 276, 290, 310, 325, 345, 367};
    /**
     * Raw list that onCreate fills with the strings "1" to "367", 367 entries in all.
     */
    public final ArrayList ringLabels = new ArrayList();
    /**
     * detectForeground creates a new analyzer on every call and replaces the earlier one.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public RingModel ringModel = null;
    public RemoveBgActivity activityRef;
    public boolean serviceStatus;

    /**
     * Does nothing when sourceBitmap is null. The full-size sourceBitmap goes to the analyzer; the
     * scaled displayBitmap is only stored. The shadow view's current width and height go to
     * BitmapUtils.scaleToFit, so that view should already be laid out, because an unmeasured view
     * reports zero. The result arrives later on the success or failure listener, so this method
     * returns before analysis ends.
     */
    public static void detectForeground(RemoveBgActivity removeBgActivity) {
        if (sourceBitmap != null) {
            final RemoveBgActivity safeActivity = removeBgActivity.activityRef;
            removeBgActivity.displayBitmap = BitmapUtils.scaleToFit(sourceBitmap, removeBgActivity.shadowImageView.getWidth(), removeBgActivity.shadowImageView.getHeight());
            Bitmap copy = sourceBitmap;
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            removeBgActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (copy != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(copy).create();
                // On success, MultiCallback with variant 27 is called; on failure, CallbackHandler
                // is called. Both hold this activity.
                removeBgActivity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new MultiCallback(removeBgActivity, 27)).addOnFailureListener(new CallbackHandler((Object) removeBgActivity));
            } else {
                Toast.makeText(removeBgActivity.getApplicationContext(), R.string.txt_not_detect_human, 0).show();
            }
        }
    }

    /**
     * Circular reveal centred on the view, with the radius growing from 0 to half the view's
     * larger side. For example, a 400x300 view ends at radius 200. The animator is created first,
     * the view is then made visible (0 is View.VISIBLE), and only then does the animation start.
     */
    public final void revealView(View view) {
        Animator createCircularReveal = android.view.ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0.0f, Math.max(view.getWidth(), view.getHeight()) / 2);
        view.setVisibility(0);
        createCircularReveal.start();
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }

    /**
     * Turns the mask's alpha into a blurred silhouette and returns two copies of it at the mask's
     * size. Index 0 is shrunk toward the centre and index 1 is grown outward. For a 200x100 mask
     * and strokeWidth 10, the inner copy is scaled to 180x80 and drawn at (10, 10), leaving a 10
     * px empty border. The outer copy is scaled to 220x120 and drawn at (-10, -10), so 10 px on
     * each side fall outside and are clipped. Twice strokeWidth must stay below both sides, or the
     * inner size is zero or negative and createScaledBitmap throws.
     */
    public final Bitmap[] buildStrokeMasks(Bitmap sourceMask, int strokeWidth) {
        Bitmap createBitmap = Bitmap.createBitmap(sourceMask.getWidth(), sourceMask.getHeight(), sourceMask.getConfig());
        // extractAlpha keeps only the alpha channel. Drawing that alpha-only bitmap tints it with
        // the paint's colour, black by default, and the NORMAL blur softens its edge by
        // strokeWidth.
        Bitmap extractAlpha = sourceMask.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new android.graphics.BlurMaskFilter(strokeWidth, android.graphics.BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(extractAlpha, 0.0f, 0.0f, paint);

        Bitmap[] masks = new Bitmap[2];

        // Inner mask (shrink)
        Bitmap innerBitmap = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), createBitmap.getConfig());
        Bitmap scaledInner = Bitmap.createScaledBitmap(createBitmap, createBitmap.getWidth() - (strokeWidth * 2), createBitmap.getHeight() - (strokeWidth * 2), true);
        Canvas canvasInner = new Canvas();
        canvasInner.setBitmap(innerBitmap);
        canvasInner.drawBitmap(scaledInner, (float) strokeWidth, (float) strokeWidth, null);
        masks[0] = innerBitmap;

        // Outer mask (expand)
        Bitmap outerBitmap = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), createBitmap.getConfig());
        Bitmap scaledOuter = Bitmap.createScaledBitmap(createBitmap, createBitmap.getWidth() + (strokeWidth * 2), createBitmap.getHeight() + (strokeWidth * 2), true);
        Canvas canvasOuter = new Canvas();
        canvasOuter.setBitmap(outerBitmap);
        canvasOuter.drawBitmap(scaledOuter, (float) (-strokeWidth), (float) (-strokeWidth), null);
        masks[1] = outerBitmap;

        return masks;
    }

    /**
     * Shows a modal progress dialog that cannot be cancelled. It then starts EdgeSmoothTask on a
     * new thread, passing the bitmap, i, the dialog and variant 2. The task and the dismiss
     * listener get the same one-element results array, which is the slot they share for a bitmap
     * made on the worker thread.
     */
    public final void runBackgroundProcessing(Bitmap bitmap, int i) {
        ProgressDialog show = ProgressDialog.show(this, "", getResources().getString(R.string.Processing_image), true);
        show.setCancelable(false);
        Bitmap[] results = {null};
        new Thread(new EdgeSmoothTask(this, results, bitmap, i, show, 2)).start();
        show.setOnDismissListener(new EdgeSmoothDismissListener(this, results, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1 && requestCode == 1024) {
            Bitmap bitmap = resultBitmap;
            if (bitmap != null) {
                this.editBitmap = bitmap;
                shadowImageView.setImageBitmap(bitmap);
            }
        } else if (resultCode == -1) {
            try {
                // Needs a non-null intent with a data URI. openInputStream throws
                // FileNotFoundException, an IOException, when the content cannot be opened, and
                // that lands in the toast branch.
                InputStream stream = getContentResolver().openInputStream(intent.getData());
                this.coverImageView.setImageBitmap(BitmapFactory.decodeStream(stream));
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be chosen before createActivity and setContentView so the inflated views
        // use it.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        // i is 1 and is reused as the variant for the delayed RemoveBgRunnable and for the smooth
        // seek listener.
        int i = 1;
        setContentView(R.layout.activity_remove_bg);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // getExtras() must be non-null, so the launching intent has to carry extras; a missing key
        // yields false.
        this.serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // Only a non-null BitmapHolder.bitmap replaces sourceBitmap. Otherwise the static value
        // left from earlier is kept, and it may be null.
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        this.activityRef = this;
        this.displayBitmap = sourceBitmap;
        AdHelper helper = new AdHelper(this);
        this.adHelper = helper;
        helper.initAds();
        this.adHelper.loadInterstitial();
        this.adHelper.loadBanner(FreeLabApp.defaultBarStyle);
        LocaleHelper.wrap(this);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.iv_transparent);
        builder.showImageForEmptyUri(R.drawable.iv_transparent);
        builder.showImageOnFail(R.drawable.iv_transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        this.imageOptions = builder.build();
        // Variant 1 of RemoveBgRunnable runs about 10 ms later, on the looper of the thread
        // running onCreate.
        new Handler().postDelayed(new RemoveBgRunnable(this, i), 10);
        int number = 1;
        // Adds "1" through "367" to ringLabels; the loop stops once number passes 367.
        while (true) {
            if (number > 367) {
                break;
            }
            this.ringLabels.add("" + number);
            number++;
        }
        this.shadowImageView = (ImageView) findViewById(R.id.ivShadow);
        this.contentRootLayout = (RelativeLayout) findViewById(R.id.mContentRootView);
        // Posting to the view defers variant 0 until the view is attached and onCreate has
        // returned.
        this.shadowImageView.post(new RemoveBgRunnable(this, 0));
        this.categoryTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.coverImageView = (ImageView) findViewById(R.id.ivCover);
        this.goneImageView = (ImageView) findViewById(R.id.ivGone);
        this.bgImageView = (ImageView) findViewById(R.id.imgBg);
        this.setImageView = (ImageView) findViewById(R.id.ivSet);
        this.bgLabel = (TextView) findViewById(R.id.tvBg);
        this.setLabel = (TextView) findViewById(R.id.tvSet);
        this.smoothLabel = (TextView) findViewById(R.id.tvSmooth);
        this.blurLabel = (TextView) findViewById(R.id.tvBlur);
        this.fadeLabel = (TextView) findViewById(R.id.tvFade);
        this.colorLabel = (TextView) findViewById(R.id.tvColor);
        this.styleRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewStyle);
        this.shadowImageView.setOnTouchListener(new TouchListener(this, Boolean.TRUE));
        findViewById(R.id.llBg).setOnClickListener(new RemoveBgBackgroundTabListener(this));
        findViewById(R.id.llAdjust).setOnClickListener(new RemoveBgAdjustTabListener(this));

        findViewById(R.id.llEraser).setOnClickListener(new RemoveBgEraserListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new RemoveBgStartListener(this));
        findViewById(R.id.imageViewClose).setOnClickListener(new RemoveBgFinishListener(this));
        // Horizontal and not reversed. setHasFixedSize tells RecyclerView that adapter changes do
        // not resize the list.
        this.layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.styleRecyclerView.setLayoutManager(this.layoutManager);
        this.styleRecyclerView.setHasFixedSize(true);

        // bg.json is read in one read call, with a buffer sized by available(). A read failure
        // leaves json null, and Gson then yields a null ringModel. The log line and the adapter
        // below dereference ringModel and its data without checks, so the asset must parse.
        try {
            com.google.gson.Gson s = new com.google.gson.Gson();
            String json = null;
            try {
                InputStream input = getAssets().open("bg.json");
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.ringModel = (RingModel) s.fromJson(json, RingModel.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // Fetches a fixed first background from the base address in FreeLabApp.imageBaseUrl. The
        // bitmap arrives asynchronously through the two callbacks.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/QNfzFt97/road_1.webp").listener(new BitmapCallbackHolder(this, 4));
        requestBuilder.into(new BitmapLoadTarget(this, 4));

        // The adapter starts on the first Datum in ringModel's data, so that list needs at least
        // one entry.
        ProductAdapter productAdapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), false, new RemoveBgCallback(this));
        this.styleRecyclerView.setAdapter(productAdapter);

        // Eighteen tabs are added in a fixed order. Each tab's position is its index in this
        // order, so inserting or moving a tab shifts every later position.
        TabLayout.Tab roadTab = this.categoryTabLayout.newTab();
        roadTab.setText(getResources().getString(R.string.road));
        this.categoryTabLayout.addTab(roadTab);
        TabLayout.Tab circleTab = this.categoryTabLayout.newTab();
        circleTab.setText(getResources().getString(R.string.circle));
        this.categoryTabLayout.addTab(circleTab);
        TabLayout.Tab travelTab = this.categoryTabLayout.newTab();
        travelTab.setText(getResources().getString(R.string.travel));
        this.categoryTabLayout.addTab(travelTab);
        TabLayout.Tab graphicTab = this.categoryTabLayout.newTab();
        graphicTab.setText(getResources().getString(R.string.graphic));
        this.categoryTabLayout.addTab(graphicTab);
        TabLayout.Tab skyTab = this.categoryTabLayout.newTab();
        skyTab.setText(getResources().getString(R.string.sky));
        this.categoryTabLayout.addTab(skyTab);
        TabLayout.Tab schoolTab = this.categoryTabLayout.newTab();
        schoolTab.setText(getResources().getString(R.string.school));
        this.categoryTabLayout.addTab(schoolTab);
        TabLayout.Tab natureTab = this.categoryTabLayout.newTab();
        natureTab.setText(getResources().getString(R.string.nature));
        this.categoryTabLayout.addTab(natureTab);
        TabLayout.Tab neonTab = this.categoryTabLayout.newTab();
        neonTab.setText(getResources().getString(R.string.neon));
        this.categoryTabLayout.addTab(neonTab);
        TabLayout.Tab gradientTab = this.categoryTabLayout.newTab();
        gradientTab.setText(getResources().getString(R.string.gradient));
        this.categoryTabLayout.addTab(gradientTab);
        TabLayout.Tab houseTab = this.categoryTabLayout.newTab();
        houseTab.setText(getResources().getString(R.string.house));
        this.categoryTabLayout.addTab(houseTab);
        TabLayout.Tab patternTab = this.categoryTabLayout.newTab();
        patternTab.setText(getResources().getString(R.string.pattern));
        this.categoryTabLayout.addTab(patternTab);
        TabLayout.Tab summerTab = this.categoryTabLayout.newTab();
        summerTab.setText(getResources().getString(R.string.summer));
        this.categoryTabLayout.addTab(summerTab);
        TabLayout.Tab weddingTab = this.categoryTabLayout.newTab();
        weddingTab.setText(getResources().getString(R.string.wedding));
        this.categoryTabLayout.addTab(weddingTab);
        TabLayout.Tab wallsTab = this.categoryTabLayout.newTab();
        wallsTab.setText(getResources().getString(R.string.walls));
        this.categoryTabLayout.addTab(wallsTab);
        TabLayout.Tab winterTab = this.categoryTabLayout.newTab();
        winterTab.setText(getResources().getString(R.string.winter));
        this.categoryTabLayout.addTab(winterTab);
        TabLayout.Tab vehicleTab = this.categoryTabLayout.newTab();
        vehicleTab.setText(getResources().getString(R.string.vehicle));
        this.categoryTabLayout.addTab(vehicleTab);
        TabLayout.Tab fantasyTab = this.categoryTabLayout.newTab();
        fantasyTab.setText(getResources().getString(R.string.fantasy));
        this.categoryTabLayout.addTab(fantasyTab);
        TabLayout.Tab otherTab = this.categoryTabLayout.newTab();
        otherTab.setText(getResources().getString(R.string.other));
        this.categoryTabLayout.addTab(otherTab);

        // The listener is registered only after every tab exists. The automatic selection of the
        // first added tab therefore happens before it and never reaches TabSelectListener.
        categoryTabLayout.addOnTabSelectedListener(new TabSelectListener(this, 6));
        this.styleRecyclerView.addOnScrollListener(new TabScrollSyncListener(this, 6));
        this.smoothSeekBar = findViewById(R.id.sbSmooth);
        this.blurSeekBar = findViewById(R.id.sbBlur);
        this.fadeSeekBar = findViewById(R.id.sbFade);
        this.colorSeekBar = findViewById(R.id.sbColor);
        // Runs edge processing once at startup, with editBitmap as it stands and the smooth bar's
        // initial progress from the layout. This happens before any seek listener is attached.
        runBackgroundProcessing(this.editBitmap, this.smoothSeekBar.getProgress());

        // Variants 0 to 3 tie the blur, smooth, colour and fade bars to RemoveBgSeekListener; the
        // variant is the only thing that tells one listener from another.
        this.blurSeekBar.setOnSeekBarChangeListener(new RemoveBgSeekListener(this, 0));
        this.smoothSeekBar.setOnSeekBarChangeListener(new RemoveBgSeekListener(this, i));

        // The colour and fade labels are set to "100" in code, not read from the bars' progress.
        colorLabel.setText("100");
        this.colorSeekBar.setOnSeekBarChangeListener(new RemoveBgSeekListener(this, 2));

        fadeLabel.setText("100");
        this.fadeSeekBar.setOnSeekBarChangeListener(new RemoveBgSeekListener(this, 3));

    }

}
