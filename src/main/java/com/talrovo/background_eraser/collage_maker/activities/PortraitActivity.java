/*
 * Sets up a portrait frame editor. onCreate picks the theme, copies any bitmap from BitmapHolder
 * into the static sourceBitmap, sets segmentationMode to PRO, and wires the image, a smoothing
 * seek bar, a color palette whose picks return through PaletteListener, and a style list built
 * from the first Datum of a bundled JSON asset. It then asks Glide for a back and a front frame
 * image, delivered to targets 0 and 1. segmentPerson runs person segmentation on sourceBitmap
 * asynchronously, and onActivityResult takes the static resultBitmap as the current image.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import state.AppState;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.editor.EditorTool;

import app.listeners2.BaseActivity;
import app.listeners2.BitmapResultListener;
import app.listeners2.SharedSeekListener;
import app.listeners2.PortraitBackClickListener;
import app.listeners2.PortraitBitmapTarget;
import app.listeners2.PortraitRunnable;
import app.listeners2.PortraitSaveListener;
import app.listeners2.PortraitSegmentationCallback;

import app.adapter.PaletteColorAdapter;
import app.adapter.PaletteListener;
import app.adapter.ProductAdapter;

import touch.TouchListener;

import util.ViewUtils;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import util.LocaleHelper;

public class PortraitActivity extends BaseActivity implements PaletteListener {
    public boolean serviceStatus;
    /**
     * Static, so both bitmaps are shared by all instances and outlive each of them.
     */
    public static Bitmap sourceBitmap, resultBitmap;
    public FrameLayout backgroundLayout;
    public ImageView hiddenView2, backgroundView, imageView, hiddenView;
    public RingModel ringModel = null;
    public AdHelper adManager;
    public static ImageView styleView;
    public DisplayImageOptions displayOptions;
    public Bitmap currentBitmap;
    public EditorTool segmentationMode = EditorTool.NONE;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public boolean autoApply = true;
    public boolean processing = false;
    public RecyclerView colorList, styleList;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark flag is stored in AppState.darkTheme and selects the theme. It must be set before
        // setContentView inflates the layout.
        if ((AppState.darkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false))) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);

        setupWindow();


        setContentView(R.layout.activity_portrait);

        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced, so the starting intent must carry extras; a missing key
        // reads as false.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        Bitmap temp = BitmapHolder.bitmap;
        // Without a bitmap in BitmapHolder, sourceBitmap keeps the value an earlier instance left,
        // if any.
        if (temp != null) {
            sourceBitmap = temp;
        }
        adManager = new AdHelper(this);
        adManager.initAds();
        adManager.loadInterstitial();
        adManager.loadBanner(FreeLabApp.defaultBarStyle);
        LocaleHelper.wrap(this);
        segmentationMode = EditorTool.PRO;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.iv_transparent);
        builder.showImageForEmptyUri(R.drawable.iv_transparent);
        builder.showImageOnFail(R.drawable.iv_transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        this.displayOptions = options;
        hiddenView = (ImageView) findViewById(R.id.ivGone);
        hiddenView2 = (ImageView) findViewById(R.id.ivGone2);
        styleView = (ImageView) findViewById(R.id.ivStyle);
        imageView = (ImageView) findViewById(R.id.ivImage);
        backgroundView = (ImageView) findViewById(R.id.ivBg);
        backgroundLayout = (FrameLayout) findViewById(R.id.frameLayoutBackground);

        this.imageView.setOnTouchListener(new TouchListener(this, true));
        ((SeekBar) findViewById(R.id.sbSmooth)).setOnSeekBarChangeListener(new SharedSeekListener(this, 7));
        // The Handler is created on the main thread, so this runs there at least 10 ms later,
        // after onCreate has returned.
        new Handler().postDelayed(new PortraitRunnable(this, 0), 10);
        this.styleList = (RecyclerView) findViewById(R.id.recyclerViewStyle);
        this.styleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        this.colorList = (RecyclerView) findViewById(R.id.recyclerViewColor);
        ViewUtils.setupLayoutManager(0, this.colorList);
        // The activity serves as context and as PaletteListener, so color picks come back to it.
        this.colorList.setAdapter(new PaletteColorAdapter(this, this, true));
        findViewById(R.id.imageViewClose).setOnClickListener(new PortraitBackClickListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new PortraitSaveListener(this));
        // Queued on imageView, so it runs on the UI thread once the view is attached, after
        // onCreate finishes.
        this.imageView.post(new PortraitRunnable(this, 1));
        // Has to run before the two uses of ringModel below.
        loadModel();
        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // The back and front frame requests run independently, so their results may reach targets
        // 0 and 1 in either order.
        RequestBuilder<Bitmap> backRequest = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/SxJv1w6W/frame-1-b.webp").listener(new BitmapResultListener(0));
        backRequest.into(new PortraitBitmapTarget(this, 0));

        RequestBuilder<Bitmap> frontRequest = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/c4VRZ2q7/frame-1-f.webp").listener(new BitmapResultListener(1));
        frontRequest.into(new PortraitBitmapTarget(this, 1));

        // Only the first Datum is listed, so the asset needs at least one entry; the same callback
        // class used for segmentation results receives the selections.
        ProductAdapter styleAdapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), true, new PortraitSegmentationCallback(this));
        this.styleList.setAdapter(styleAdapter);
    }

    /**
     * Reads portrait.json from the assets into one buffer sized by available(), decodes it as
     * UTF-8 and parses it with Gson into ringModel. A read error sets json to null; a parsing
     * exception is printed and ringModel keeps its previous value.
     */
    private void loadModel() {

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json;
            try {
                InputStream is = getAssets().open("portrait.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
                json = null;
            }

            ringModel = (RingModel) gson.fromJson(json, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both a successful result code and request code 1024 are required; any other result is
        // ignored.
        if (resultCode == -1 && requestCode == 1024) {
            Bitmap bitmap = resultBitmap;
            // When resultBitmap is null, currentBitmap and the view keep their current image.
            if (bitmap != null) {
                this.currentBitmap = bitmap;
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Does nothing when sourceBitmap is null. Otherwise it stores a fresh segmentation analyzer on
     * the activity, wraps sourceBitmap in an MLFrame and starts asynchronous analysis, so the
     * outcome arrives later through the listeners, not as a return value.
     */
    public static void segmentPerson(PortraitActivity portraitActivity) {
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            BitmapUtils.scaleToFit(bitmap, 1024, 1024);
            Bitmap frameBitmap = sourceBitmap;
            MLImageSegmentationSetting settings = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            // Each call replaces the analyzer held by the activity with a new one.
            portraitActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(settings);
            if ((frameBitmap == null ? 0 : 1) != 0) {
                // Success and failure each get their own PortraitSegmentationCallback instance
                // bound to the same activity.
                portraitActivity.segmentationAnalyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(frameBitmap).create()).addOnSuccessListener(new PortraitSegmentationCallback(portraitActivity)).addOnFailureListener(new PortraitSegmentationCallback(portraitActivity));
            } else {
                Toast.makeText(portraitActivity.getApplicationContext(), R.string.txt_not_detect_human, 0).show();
            }
        }
    }


    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
