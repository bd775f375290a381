/*
 * Runs the drip-effect editor. A picked bitmap is segmented with the Huawei ML Kit image
 * segmentation analyzer and smoothed on a worker thread, then shown over a choosable background
 * colour, image or style. onCreate wires the views, seek bars and tool strip. It also adds
 * fourteen background tabs and two ProductAdapter lists filled from the drip.json and dripBg.json
 * assets, then starts the first smoothing pass with processImage. Bitmaps pass between screens
 * through the static sourceBitmap and resultBitmap fields. Most per-event work goes to listener
 * objects built with this activity and an integer selector.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.loading.LoadingView;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import compat.StatusBarHelper;

import app.adapter.ColorAdapter;
import app.adapter.StripColor;
import app.adapter.EditorToolAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ProductAdapter;

import app.editor.NamedIndex;

import app.listeners2.BaseActivity;
import app.listeners2.EdgeSmoothDismissListener;
import app.listeners2.DripPanelCallback;
import app.listeners2.DripSegmentationCallback;
import app.listeners2.DripClickListener;
import app.listeners2.DripFinishListener;
import app.listeners2.DripRunnable;
import app.listeners2.DripSeekListener;
import app.listeners2.EdgeSmoothTask;

import tabs.TabSelectListener;
import tabs.TabScrollSyncListener;

import util.ViewUtils;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import touch.TouchListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DripActivity extends BaseActivity implements ItemClickListener {
    /**
     * Static, so it outlives any one instance. onCreate replaces it with BitmapHolder.bitmap only
     * when that is non-null; otherwise the value left by an earlier screen stays, and that is what
     * startSegmentation and the first processImage use.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static hand-off slot: EraserBgActivity's save path writes it when its openFrom is
     * openFromDrip, and onActivityResult copies it into currentBitmap for request code 1024.
     */
    public static Bitmap resultBitmap;

    public DisplayImageOptions displayOptions;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public RecyclerView styleList;
    public RecyclerView bgList;
    public TabLayout bgTabs;
    public LoadingView loadingView;
    public ImageView styleImage;
    public ImageView hiddenImage;
    public ImageView mainImage;
    public ImageView bgImage;
    public SeekBar smoothBar;
    public SeekBar colorBar;
    public RecyclerView optionList;
    public RelativeLayout backgroundLayout;
    public boolean loaded = false;
    public LinearLayoutManager layoutManager;
    public boolean serviceStatus;
    public boolean active = true;
    public RecyclerView colorList;
    public EditorToolAdapter optionAdapter;
    public AdHelper adHelper;
    public Bitmap currentBitmap;
    public final ArrayList items = new ArrayList<>();
    public final int[] progressLevels = new int[]{0, 9, 13, 22, 27, 36, 46, 79, 91, 106, 119, 133, 150, 160, 200};
    /**
     * Parsed from the drip.json asset in onCreate; it stays null if reading or parsing fails, and
     * the same holds for bgRing with dripBg.json.
     */
    public RingModel styleRing = null;
    public RingModel bgRing = null;

    // Starts ML Kit image segmentation
    public static void startSegmentation(DripActivity activity) {
        // Does nothing when no source bitmap is set. The analyzer is built afresh on every call
        // and stored on the activity, replacing any earlier one.
        if (sourceBitmap != null) {
            Bitmap frameBitmap;
            BitmapUtils.scaleToFit(sourceBitmap, 1024, 1024);
            boolean success;
            frameBitmap = sourceBitmap;
            success = frameBitmap != null;

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0).create();
            activity.segmentationAnalyzer =
                    MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (success) {
                MLFrame frame =
                        new MLFrame.Creator().setBitmap(frameBitmap).create();
                // The result arrives asynchronously. Success and failure both go to a
                // DripSegmentationCallback bound to this activity.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new DripSegmentationCallback(activity))
                        .addOnFailureListener(new DripSegmentationCallback(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onItemClick(StripColor item, int position) {
        // The chosen strip colour fills the background layout and also tints styleImage through a
        // colour filter, so both change together; position is not used.
        backgroundLayout.setBackgroundColor(item.color);
        styleImage.setColorFilter(item.color);
    }

    // Generates outline bitmaps for blur masking
    public final Bitmap[] createOutlineBitmaps(Bitmap original, int radius) {
        // Output has the source's size and config. It receives a blurred silhouette of the
        // source's alpha channel drawn with the default black paint colour, so only the shape
        // carries over, not the colours.
        Bitmap output = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Bitmap alphaMask = original.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // BlurMaskFilter needs a radius above zero, so radius must be at least 1.
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alphaMask, 0.0f, 0.0f, paint);

        Bitmap[] results = new Bitmap[2];

        // results[0] is the blurred silhouette scaled down by 2*radius in each direction and drawn
        // at (radius, radius), so it stays centred and shrinks inward by radius on every side.
        // Example: a 500x400 source with radius 10 gives a 480x380 copy covering x 10..490 and y
        // 10..390. Width and height must exceed 2*radius, or createScaledBitmap rejects the
        // non-positive size.
        Bitmap outer = Bitmap.createBitmap(output.getWidth(), output.getHeight(), output.getConfig());
        Bitmap innerScaled = Bitmap.createScaledBitmap(output, output.getWidth() - (radius * 2), output.getHeight() - (radius * 2), true);

        Canvas innerCanvas = new Canvas();
        innerCanvas.setBitmap(outer);
        innerCanvas.drawBitmap(innerScaled, radius, radius, null);
        results[0] = outer;

        // results[1] is the silhouette scaled up by 2*radius and drawn at (-radius, -radius), so
        // it grows outward by radius on each side and the overflow is clipped. With 500x400 and
        // radius 10, the 520x420 copy spans x -10..510 and only 0..500 lands on the canvas.
        Bitmap inner = Bitmap.createBitmap(output.getWidth(), output.getHeight(), output.getConfig());
        Bitmap outerScaled = Bitmap.createScaledBitmap(output, output.getWidth() + (radius * 2), output.getHeight() + (radius * 2), true);

        Canvas outerCanvas = new Canvas();
        outerCanvas.setBitmap(inner);
        outerCanvas.drawBitmap(outerScaled, -radius, -radius, null);
        results[1] = inner;

        return results;
    }

    // Processes image in background thread with progress dialog
    public final void processImage(Bitmap bitmap, int blurLevel) {
        // Modal and not cancelable, so the user cannot act until the dialog is dismissed.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Processing_image), true);
        progressDialog.setCancelable(false);

        // One-element array handed to both the worker task and the dismiss listener, so a bitmap
        // the task stores in output[0] is what the listener reads once the dialog closes; both get
        // selector 1.
        Bitmap[] output = new Bitmap[1];
        new Thread(new EdgeSmoothTask(this, output, bitmap, blurLevel, progressDialog, 1)).start();
        progressDialog.setOnDismissListener(new EdgeSmoothDismissListener(this, output, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 reads the static resultBitmap rather than the intent; a null
        // resultBitmap leaves the shown image unchanged.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (resultBitmap != null) {
                currentBitmap = resultBitmap;
                mainImage.setImageBitmap(currentBitmap);
            }
        } else if (resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                InputStream stream = getContentResolver().openInputStream(imageUri);
                Bitmap selectedImage = BitmapFactory.decodeStream(stream);
                stream.close();
                bgImage.setImageBitmap(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        attachContext(LocaleHelper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme comes from the dark flag in the push preferences. It is set before
        // createActivity and setContentView, since setTheme affects only views inflated
        // afterwards.
        AppState.darkTheme = getSharedPreferences("push", Context.MODE_PRIVATE)
                .getBoolean("dark", false);
        if (AppState.darkTheme) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_drip);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        getIntent().getStringExtra("openFrom");
        // getExtras() must be non-null, so the launching intent has to carry extras; a missing key
        // reads as false. The openFrom value read just above is discarded.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);
        LocaleHelper.wrap(this);
        // Transparent placeholders are shown while loading, for empty Uris and on failure; images
        // are cached in memory and on disk, and EXIF orientation is taken into account.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(R.drawable.iv_transparent);
        optionsBuilder.showImageForEmptyUri(R.drawable.iv_transparent);
        optionsBuilder.showImageOnFail(R.drawable.iv_transparent);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        displayOptions = optionsBuilder.build();
        Bitmap pickedBitmap = BitmapHolder.bitmap;
        if (pickedBitmap != null) {
            sourceBitmap = pickedBitmap;
        }

        loadingView = findViewById(R.id.iView);
        styleImage = findViewById(R.id.ivStyle);
        mainImage = findViewById(R.id.ivImage);
        hiddenImage = findViewById(R.id.ivGone);
        bgImage = findViewById(R.id.ivBg);
        backgroundLayout = findViewById(R.id.frameLayoutBackground);

        styleImage.setOnTouchListener(new TouchListener(this, true));

        mainImage.setOnTouchListener(new TouchListener(this, true));

        bgImage.setOnTouchListener(new TouchListener(this, true));

        // Smooth level seekbar
        smoothBar = findViewById(R.id.sbSmooth);
        colorBar = findViewById(R.id.sbColor);
        colorBar.setMax(200);
        // colorBar spans 0..200 and starts at the midpoint 100.
        colorBar.setProgress(100);
        colorBar.setOnSeekBarChangeListener(new DripSeekListener(this, 0));

        // The first smoothing pass uses smoothBar's initial progress from the layout and runs
        // before smoothBar's listener is attached.
        processImage(sourceBitmap, smoothBar.getProgress());

        smoothBar.setOnSeekBarChangeListener(new DripSeekListener(this, 1));
        // Selector 0 runs on the main thread about 10 ms later, after onCreate has returned.
        new Handler().postDelayed(new DripRunnable(this, 0), 10);
        findViewById(R.id.imageViewSave).setOnClickListener(new DripClickListener(this));
        findViewById(R.id.imageViewClose).setOnClickListener(new DripFinishListener(this));
        styleList = findViewById(R.id.recyclerViewStyle);
        styleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        bgList = (RecyclerView) findViewById(R.id.rvBg);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bgList.setLayoutManager(layoutManager);
        bgList.setHasFixedSize(true);

        // Initialize color list
        colorList = findViewById(R.id.recyclerViewColor);
        ViewUtils.setupLayoutManager(RecyclerView.HORIZONTAL, colorList);
        colorList.setAdapter(new ColorAdapter(this, this));

        // Selector 1 is queued on mainImage, so it runs on the UI thread after this method
        // finishes.
        mainImage.post(new DripRunnable(this, 1));

        // Main menu setup
        optionList = findViewById(R.id.rvOptions);
        ViewUtils.setupLayoutManager(RecyclerView.HORIZONTAL, optionList);
        optionList.setHasFixedSize(true);

        ArrayList<NamedIndex> tools = new ArrayList<>();
        TypedArray icons = getResources().obtainTypedArray(R.array.dripIcon);
        String[] labels = getResources().getStringArray(R.array.dripTitle);

        // Icons and titles are paired by index, so dripTitle needs at least as many entries as
        // dripIcon; an icon entry with no resource id becomes -1.
        for (int i = 0; i < icons.length(); i++) {
            NamedIndex tool = new NamedIndex();
            tool.index = icons.getResourceId(i, -1);
            tool.name = labels[i];
            tools.add(tool);
        }
        icons.recycle();
        this.optionAdapter = new EditorToolAdapter(this, tools, 4);
        this.optionList.setAdapter(this.optionAdapter);
        this.optionAdapter.source = new DripPanelCallback(this);
        // Tab setup
        bgTabs = findViewById(R.id.tabBg);
        // Fourteen tabs are added in fixed order from celebrate to other, so tab positions 0..13
        // follow this order.
        TabLayout.Tab celebrateTab = bgTabs.newTab();
        celebrateTab.setText(getResources().getString(R.string.celebrate));
        bgTabs.addTab(celebrateTab);
        TabLayout.Tab cyberTab = bgTabs.newTab();
        cyberTab.setText(getResources().getString(R.string.cyber));
        bgTabs.addTab(cyberTab);
        TabLayout.Tab emojiTab = bgTabs.newTab();
        emojiTab.setText(getResources().getString(R.string.emoji));
        bgTabs.addTab(emojiTab);
        TabLayout.Tab naturalTab = bgTabs.newTab();
        naturalTab.setText(getResources().getString(R.string.natural));
        bgTabs.addTab(naturalTab);
        TabLayout.Tab neonTab = bgTabs.newTab();
        neonTab.setText(getResources().getString(R.string.neon));
        bgTabs.addTab(neonTab);
        TabLayout.Tab loveTab = bgTabs.newTab();
        loveTab.setText(getResources().getString(R.string.love));
        bgTabs.addTab(loveTab);
        TabLayout.Tab shapeTab = bgTabs.newTab();
        shapeTab.setText(getResources().getString(R.string.shape));
        bgTabs.addTab(shapeTab);
        TabLayout.Tab vibeTab = bgTabs.newTab();
        vibeTab.setText(getResources().getString(R.string.vibe));
        bgTabs.addTab(vibeTab);
        TabLayout.Tab planetTab = bgTabs.newTab();
        planetTab.setText(getResources().getString(R.string.planet));
        bgTabs.addTab(planetTab);
        TabLayout.Tab wingTab = bgTabs.newTab();
        wingTab.setText(getResources().getString(R.string.wing));
        bgTabs.addTab(wingTab);
        TabLayout.Tab smokeTab = bgTabs.newTab();
        smokeTab.setText(getResources().getString(R.string.smoke));
        bgTabs.addTab(smokeTab);
        TabLayout.Tab fantasyTab = bgTabs.newTab();
        fantasyTab.setText(getResources().getString(R.string.fantasy));
        bgTabs.addTab(fantasyTab);
        TabLayout.Tab splashTab = bgTabs.newTab();
        splashTab.setText(getResources().getString(R.string.splash));
        bgTabs.addTab(splashTab);
        TabLayout.Tab otherTab = bgTabs.newTab();
        otherTab.setText(getResources().getString(R.string.other));
        bgTabs.addTab(otherTab);

        bgTabs.addOnTabSelectedListener(new TabSelectListener(this, 1));
        bgList.addOnScrollListener(new TabScrollSyncListener(this, 1));
        try {
            String json1 = null;
            String json;

            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                // Each asset is read whole into a buffer sized by available() and decoded as
                // UTF-8; on an IOException its JSON string stays null.
                InputStream is = getAssets().open("drip.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                json = null;
            }
            // Gson returns null for null JSON, so a failed read leaves styleRing null; a parse
            // error is caught by the outer catch, and the model is left null there too.
            styleRing = (RingModel) gson.fromJson(json, RingModel.class);
            gson = new com.google.gson.Gson();

            try {
                InputStream is = getAssets().open("dripBg.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json1 = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            bgRing = (RingModel) gson.fromJson(json1, RingModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both models must have parsed, since they are dereferenced here and below without a null
        // check.
        Log.e("ContentValues", "onCreate: setFrame " + styleRing.getData());
        Log.e("ContentValues", "onCreate: setFrame " + bgRing.getData());

        // Only the first Datum of each model is shown, so each getData() must be non-empty. The
        // style list gets flag true with DripPanelCallback, and the background list gets false with
        // DripSegmentationCallback.
        ProductAdapter adapter1 = new ProductAdapter(this, (Datum) styleRing.getData().get(0), true, new DripPanelCallback(this));
        styleList.setAdapter(adapter1);
        ProductAdapter adapter2 = new ProductAdapter(this, (Datum) bgRing.getData().get(0), false, new DripSegmentationCallback(this));
        bgList.setAdapter(adapter2);
    }

}
