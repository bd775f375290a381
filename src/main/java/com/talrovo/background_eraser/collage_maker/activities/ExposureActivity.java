/*
 * Blends an image returned by another activity over the source photo with one of nine blend
 * effects and shows the result. onCreate sets the theme, copies the BitmapHolder bitmap into the
 * static sourceBitmap, and starts the ads. It then binds the views, creates a GPUImage pipeline,
 * and fills the style list from the first Datum parsed out of the exposure.json asset. When the
 * other activity returns RESULT_OK, onActivityResult decodes the chosen image into the static
 * pickedBitmap and calls applyEffect. applyEffect builds the effect picked by effectIndex, renders
 * currentBitmap through it and puts the output in mainImage.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import app.adapter.ProductAdapter;
import app.listeners2.BaseActivity;
import app.listeners2.SharedSeekListener;
import listeners.ExposureBackListener;
import listeners.ExposureDoneListener;

import util.LocaleHelper;
import state.AppState;
import callbacks.MultiCallback;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import touch.CompareTouchListener;

import shared.BitmapHolder;

import ui.TaskRunnable;

import effects.BlendEffect;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ExposureActivity extends BaseActivity {
    /**
     * Static, so the picked image belongs to the class rather than one instance and stays set
     * after this activity is destroyed.
     */
    public static Bitmap pickedBitmap;
    /**
     * Static as well, and overwritten in onCreate only when BitmapHolder.bitmap is non-null, so a
     * null holder leaves the value from an earlier run in place.
     */
    public static Bitmap sourceBitmap;
    /**
     * The effect fields hold the last instance built for their branch; every applyEffect call on
     * that branch replaces it with a fresh one.
     */
    public BlendEffect brightnessEffect;
    public Bitmap baseBitmap;
    public Bitmap currentBitmap;
    public GPUImage effectPipeline;
    /**
     * Chooses the branch in applyEffect. Values 1 to 9 each install a new filter; any other value
     * keeps the pipeline's current filter and only re-renders.
     */
    public int effectIndex = 1;
    public BlendEffect exposureEffect;
    public ImageView filterImage;
    public GPUImageAlphaBlendFilter grayscaleEffect;
    public ImageView mainImage;
    public BlendEffect saturationEffect;
    public AdHelper adHelper;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public BlendEffect sharpenEffect;
    /**
     * Built with mode 1 when the field is initialised and attached to the ivCompare view at the
     * end of onCreate.
     */
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 1);
    public ImageView compareImage;
    public ExposureActivity activity;
    public BlendEffect shadowEffect;
    public BlendEffect tintEffect;
    public BlendEffect vignetteEffect;
    public BlendEffect warmthEffect;
    public boolean serviceStatus;
    public SeekBar opacitySeekBar;
    public RelativeLayout saveLayout;
    /**
     * Stays null until onCreate parses the asset, and stays null if that parsing throws.
     */
    public RingModel ringModel = null;
    public boolean enabled = true;
    public RecyclerView styleList;

    // Builds the effect for the selected style with the picked bitmap and renders it over the current image.
    public final void applyEffect() {
        // Each branch creates a new BlendEffect with a fixed type number, keeps it in its field,
        // loads pickedBitmap into it and makes it the pipeline filter. For example, effectIndex 3
        // gives BlendEffect(10), stored in sharpenEffect.
        if (effectIndex == 1) {
            BlendEffect equalizeEffect = new BlendEffect(13);
            brightnessEffect = equalizeEffect;
            equalizeEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(brightnessEffect);
        } else if (effectIndex == 2) {
            BlendEffect whiteBalanceEffect = new BlendEffect(16);
            warmthEffect = whiteBalanceEffect;
            whiteBalanceEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(warmthEffect);
        } else if (effectIndex == 3) {
            BlendEffect edgeDetectionEffect = new BlendEffect(10);
            sharpenEffect = edgeDetectionEffect;
            edgeDetectionEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(sharpenEffect);
        } else if (effectIndex == 4) {
            BlendEffect highlightShadowEffect = new BlendEffect(4);
            saturationEffect = highlightShadowEffect;
            highlightShadowEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(saturationEffect);
        } else if (effectIndex == 5) {
            BlendEffect vignetteEffect2 = new BlendEffect(14);
            vignetteEffect = vignetteEffect2;
            vignetteEffect2.setBitmap(pickedBitmap);
            effectPipeline.setFilter(vignetteEffect);
        } else if (effectIndex == 6) {
            BlendEffect dec = new BlendEffect(0);
            exposureEffect = dec;
            dec.setBitmap(pickedBitmap);
            effectPipeline.setFilter(exposureEffect);
        } else if (effectIndex == 7) {
            BlendEffect temperatureEffect = new BlendEffect(8);
            tintEffect = temperatureEffect;
            temperatureEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(tintEffect);
        } else if (effectIndex == 8) {
            BlendEffect temperatureEffect2 = new BlendEffect(12);
            shadowEffect = temperatureEffect2;
            temperatureEffect2.setBitmap(pickedBitmap);
            effectPipeline.setFilter(shadowEffect);
        } else if (effectIndex == 9) {
            // Index 9 alone uses the library's alpha-blend filter, constructed with its default
            // mix, instead of a BlendEffect.
            GPUImageAlphaBlendFilter gammaEffect = new GPUImageAlphaBlendFilter();
            grayscaleEffect = gammaEffect;
            gammaEffect.setBitmap(pickedBitmap);
            effectPipeline.setFilter(grayscaleEffect);
        }

        // currentBitmap must already hold an image here. The pipeline renders it through the
        // filter just set, and the returned bitmap replaces what mainImage shows.
        effectPipeline.setImage(currentBitmap);
        effectPipeline.requestRender();
        mainImage.setImageBitmap(effectPipeline.getBitmapWithFilterApplied());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so a cancelled or other result changes nothing.
        if (resultCode == -1) {
            try {
                // decodeStream returns null for data it cannot decode, and that null is then
                // loaded into the effect. Only a missing or unreadable file reaches the catch below.
                InputStream stream = getContentResolver().openInputStream(intent.getData());
                pickedBitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                // applyEffect sets currentBitmap as the pipeline image before rendering, so the
                // image rendered is currentBitmap.
                effectPipeline.setImage(sourceBitmap);
                applyEffect();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This assignment both stores the dark-mode flag in AppState.darkTheme and picks the theme. It must run
        // before setContentView so the inflated views use that theme.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        // createActivity and setupWindow run after the theme is chosen and before the layout is
        // inflated.
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_exposure);
        // From API 28, the window attributes are adjusted for the display cutout and the status
        // spacer view is made visible.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // The launching intent must carry an extras bundle; the flag reads as false when the key
        // is absent.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        activity = this;
        // Reads the shared holder once. A null holder keeps the previous static sourceBitmap.
        Bitmap bitmap = BitmapHolder.bitmap;
        if (bitmap != null)
            sourceBitmap = bitmap;
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.altBarStyle);


        LocaleHelper.wrap(this);
        // baseBitmap refers to the same bitmap object as sourceBitmap, not a copy.
        baseBitmap = sourceBitmap;
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.drawable.iv_transparent);
        options.showImageForEmptyUri(R.drawable.iv_transparent);
        options.showImageOnFail(R.drawable.iv_transparent);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.build();
        styleList = findViewById(R.id.rvStyle);
        mainImage = findViewById(R.id.imgMain);
        filterImage = findViewById(R.id.ivFilter);
        compareImage = findViewById(R.id.imgMain2);
        saveLayout = findViewById(R.id.rlSave);


        // Handler() binds to the current thread's looper, so TaskRunnable with selector 16 runs on
        // that thread about 10 ms later, after onCreate has returned.
        new Handler().postDelayed(new TaskRunnable(this, 16), 10);


        findViewById(R.id.imageViewClose).setOnClickListener(new ExposureBackListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new ExposureDoneListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);

        // brightnessEffect gets a BlendEffect(13) with no overlay bitmap yet. applyEffect for
        // index 1 replaces it with a new instance that has one.
        BlendEffect equalizeEffect = new BlendEffect(13);
        brightnessEffect = equalizeEffect;

        effectPipeline = new GPUImage(this);

        opacitySeekBar = findViewById(R.id.sbOpacity);
        // The seek bar listener is shared code, told by selector 3 which activity behaviour to
        // run.
        opacitySeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this, 3));

        // The asset is read into one buffer sized by available(), decoded as UTF-8 and mapped by
        // Gson onto RingModel. An IOException is logged and leaves jsonString null. Any exception
        // from Gson is logged and leaves ringModel null.
        try {
            com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
            String jsonString = null;


            try {

                InputStream inputStream = getAssets().open("exposure.json");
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
        // Only element 0 of the model's data list reaches the adapter, together with a
        // MultiCallback using selector 18.
        ProductAdapter adapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), false, new MultiCallback(this, 18));
        styleList.setAdapter(adapter);


        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }


}
