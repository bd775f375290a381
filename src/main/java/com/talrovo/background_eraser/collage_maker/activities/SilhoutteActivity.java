/*
 * Builds a silhouette editing screen. The source image comes from BitmapHolder into the static
 * sourceBitmap. Stacked image views show the original, a tinted copy and a background, and picks
 * from a color strip recolor the tinted view through onItemClick. A style list is filled from the
 * bundled silhoutte.json asset through Gson, and a background picture is fetched with Glide from
 * FreeLabApp.imageBaseUrl. segmentSourceImage is static and takes the activity, so it reads only
 * the static bitmap and hands the HMS ML Kit segmentation result to listeners built around that
 * activity. onActivityResult either shows the static segmentedBitmap for request 1024 or decodes a
 * returned image URI into the background view.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import com.bumptech.glide.RequestBuilder;
import state.AppState;
import callbacks.MultiCallback;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.RingModel;
import com.talrovo.background_eraser.collage_maker.views.SquareLayout;

import compat.StatusBarHelper;
import shared.BitmapHolder;

import app.listeners2.BaseActivity;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.SharedSeekListener;
import app.listeners2.SilhouetteCloseListener;
import app.listeners2.SilhouetteDelayedTask;
import app.listeners2.SilhouetteResultListener;
import app.listeners2.SilhouetteSaveListener;

import app.adapter.ColorAdapter;
import app.adapter.StripColor;
import app.adapter.ItemClickListener;
import app.adapter.ProductAdapter;

import app.listeners.MultiListener;

import touch.TouchListener;

import util.ViewUtils;

import imaging.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements ItemClickListener so that the ColorAdapter, built with this activity as its listener,
 * reports color picks to onItemClick.
 */
public class SilhoutteActivity extends BaseActivity implements ItemClickListener {
    public ImageView tintImageView,backgroundImageView,goneImageView;
    /**
     * These are static so the static segmentSourceImage can reach them without an instance; their
     * values therefore outlive a single activity instance.
     */
    public static Bitmap sourceBitmap,segmentedBitmap;
    public SquareLayout backgroundLayout;
    public ImageView originalImageView;
    public boolean isActive = true, serviceEnabled;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public Bitmap currentBitmap;
    public RecyclerView styleRecyclerView, colorRecyclerView;
    /**
     * Filled in onCreate with the 20 names drip_1 to drip_20; the list object itself never
     * changes.
     */
    public final ArrayList<String> dripNames = new ArrayList();
    public RingModel ringModel = null;
    public ProductAdapter styleAdapter;
    public AdHelper adHelper;
    public DisplayImageOptions displayOptions;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before setContentView. The dark flag is also written to AppState.darkTheme.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        }
        else
            this.setTheme(R.style.ThemeAppLight);
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_silhoutte);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);

        final String openFrom = getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced directly, so the starting Intent must carry extras.
        serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // The static sourceBitmap is replaced only when the holder has a bitmap; otherwise it
        // keeps whatever value it already had.
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);
        // Uses the transparent drawable as the placeholder for loading, empty URI and failure,
        // caches images in memory and on disk, and honors EXIF orientation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.showImageOnLoading(R.drawable.iv_transparent);
        builder.showImageForEmptyUri(R.drawable.iv_transparent);
        builder.showImageOnFail(R.drawable.iv_transparent);

        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);

        displayOptions = builder.build();

        originalImageView = findViewById(R.id.ivOriginal);
        tintImageView = findViewById(R.id.ivTint);
        goneImageView = findViewById(R.id.ivGone);
        backgroundImageView = findViewById(R.id.ivBg);
        backgroundLayout = findViewById(R.id.frameLayoutBackground);

        // Touch gestures on the tinted layer are handled by a TouchListener built with this
        // activity and the flag true.
        tintImageView.setOnTouchListener(new TouchListener(this, true));
        final SeekBar sbOpacity = findViewById(R.id.sbOpacity);
        // The opacity bar's changes go to SharedSeekListener variant 9, which receives this
        // activity.
        sbOpacity.setOnSeekBarChangeListener(new SharedSeekListener(this, 9));

        // The Handler is created on the main thread, so SilhouetteDelayedTask variant 0 runs on
        // the UI thread about 10 ms after onCreate queues it.
        new Handler().postDelayed(new SilhouetteDelayedTask(this, 0), 10);


        findViewById(R.id.imageViewSave).setOnClickListener(new SilhouetteSaveListener(this));

        findViewById(R.id.imageViewClose).setOnClickListener(new SilhouetteCloseListener(this));

        // The loop runs for i from 1 to 20, so exactly 20 names are added.
        for (int i = 1; i <= 20; i++) {
            dripNames.add("drip_" + i);
        }

        styleRecyclerView = findViewById(R.id.rvStyle);

        // Initializing the layout manager
        LinearLayoutManager styleLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        // Setting the layout manager
        styleRecyclerView.setLayoutManager(styleLayoutManager);

        colorRecyclerView = findViewById(R.id.rvColor);
        ViewUtils.setupLayoutManager(0, colorRecyclerView);

        // Setting the adapter
        ColorAdapter colorAdapter = new ColorAdapter(this, this);
        colorRecyclerView.setAdapter(colorAdapter);

        // Posting through the view queues variant 1 on the UI thread, so it runs only after
        // onCreate has returned.
        tintImageView.post(new SilhouetteDelayedTask(this, 1));
        try {
            com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
            String tempString = null;
            try {
                // Reads the whole asset into a buffer sized by available() and decodes it as
                // UTF-8. On IOException, tempString stays null.
                InputStream is = getAssets().open("silhoutte.json");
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

        // The Glide load is asynchronous, so the listener and the target (both variant 5) receive
        // the bitmap only after onCreate returns.
        RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/s252ZWdB/cloudy-01.jpg")
                .listener(new BitmapCallbackHolder(this, 5));
        request.into(new BitmapLoadTarget(this, 5));

        Log.e("ContentValues", "onCreate: setFrame "+ringModel.getData() );
        // Only the first entry of ringModel.getData() feeds the style list. The adapter flag is
        // true here, and item events go to MultiListener variant 20.
        styleAdapter = new ProductAdapter(this, ringModel.getData().get(0),true, new MultiListener(this, 20));

        styleRecyclerView.setAdapter(styleAdapter);
        // Preselects the third item (index 2); notifyDataSetChanged redraws the list so the
        // selection shows.
        styleAdapter.selectedPosition = 2;
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper before it is attached, so resources resolve in
        // the chosen locale.
        attachContext(LocaleHelper.wrap(base));
    }
    /**
     * Does nothing when sourceBitmap is null. Otherwise it creates an analyzer with type 0, stores
     * it on the activity and starts an asynchronous analysis of the bitmap.
     */
    public static void segmentSourceImage(SilhoutteActivity activity) {
        if (sourceBitmap != null) {
            BitmapUtils.scaleToFit(sourceBitmap, 1024, 1024);
            Bitmap bitmap = sourceBitmap;
            int analyzerType = 0;
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(analyzerType).create();
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            boolean isStartDetect = bitmap != null;

            if (isStartDetect) {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                // asyncAnalyseFrame returns a task. Success goes to MultiCallback variant 28 and
                // failure to SilhouetteResultListener, and both hold the activity.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new MultiCallback(activity, 28))
                        .addOnFailureListener(new SilhouetteResultListener(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public final void onItemClick(StripColor colorItem, int position) {
        // Only the color is used; the position is ignored. The filter tints the tinted layer
        // without changing its bitmap.
        tintImageView.setColorFilter(colorItem.color);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Request 1024 updates both the tinted and original views from the static
            // segmentedBitmap, but only when it is non-null.
            if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
                if(segmentedBitmap!=null) {
                    currentBitmap=segmentedBitmap;
                    tintImageView.setImageBitmap(segmentedBitmap);
                    originalImageView.setImageBitmap(currentBitmap);
                }
            } else if (resultCode == Activity.RESULT_OK ) {
                try {
                    // Any other RESULT_OK result is treated as a picked image URI.
                    // BitmapFactory.decodeStream returns null for undecodable data, which leaves
                    // the background view empty.
                    final Uri imageUri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    backgroundImageView.setImageBitmap(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Runs on any IOException, including FileNotFoundException from
                    // openInputStream.
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }
    }




}
