/*
 * Blends a picture the user picks into the shared source photo with GPUImage blend filters.
 * onCreate takes the photo from BitmapHolder, sets up the views, an effect-title list and a
 * background list from the overlay.json asset. When an image comes back, setSourceBitmap
 * center-crops it to the source size and derives four composites with Porter-Duff drawing, each
 * stored in a static field. Each build step reads fields set by the one before, so they must run
 * in the order setSourceBitmap uses. applySelectedEffect then filters blendBitmap with effectInput
 * as the second input and shows the rendered result in the overlay view.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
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

import state.AppState;
import callbacks.MultiCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import touch.CompareTouchListener;

import app.listeners2.BaseActivity;
import app.listeners2.SharedSeekListener;
import app.listeners2.OverlayApplyListener;
import app.listeners2.OverlayBackListener;

import app.adapter.BlendModeSource;
import app.adapter.EditorToolAdapter;
import app.adapter.StoryAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import shared.BitmapHolder;

import ui.TaskRunnable;

import util.ViewUtils;

import effects.BlendEffect;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import util.LocaleHelper;

public class OverlayActivity extends BaseActivity implements BlendModeSource {
    /**
     * The static bitmaps are shared pipeline state: each build method reads them, and
     * setSourceBitmap writes them in dependency order.
     */
    public static Bitmap invertedMask;
    public static Bitmap blendBitmap;
    public static Bitmap effectInput;
    public static Bitmap fittedBitmap;
    public static Bitmap cutoutBitmap;
    public static Bitmap sourceBitmap;
    public ImageView originalView;
    public ImageView overlayView;
    public ImageView hiddenView;
    public RelativeLayout saveLayout;
    public AdHelper adManager;
    public DisplayImageOptions displayOptions;
    public SeekBar overlaySeek;
    public RecyclerView bgList;
    public RecyclerView titleList;
    /**
     * Built during field initialisation with this activity serving as both the context and the
     * BlendModeSource.
     */
    public final EditorToolAdapter titleAdapter = new EditorToolAdapter(this, this);
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 4);
    public Bitmap displayBitmap;
    public RingModel ringModel = null;
    public boolean fromService;
    /**
     * Starts at 1, so the first applySelectedEffect without a selection uses BlendEffect id 16.
     */
    public int selectedEffect = 1;
    public GPUImage effectRenderer;
    public BlendEffect effectSlot16;
    public BlendEffect effectSlot12;
    public BlendEffect effectSlot10;
    public BlendEffect effectSlot4;
    public BlendEffect effectSlot14;
    public BlendEffect effectSlot0;
    public BlendEffect effectSlot5;
    public BlendEffect effectSlot8;
    public BlendEffect effectSlot7;
    public BlendEffect effectSlot3;
    public BlendEffect effectSlot6;
    public BlendEffect effectSlot11;
    public BlendEffect effectSlot17;
    public BlendEffect effectSlot15;
    /**
     * The only slot that holds a library dissolve filter rather than a BlendEffect; choice 15 uses
     * it.
     */
    public GPUImageDissolveBlendFilter specialEffect;
    public BlendEffect effectSlot2;
    public BlendEffect effectSlot1;
    public BlendEffect effectSlot9;
    public boolean firstLoad = true;

    /**
     * Needs fittedBitmap and sourceBitmap set, and both the same size; the result has
     * fittedBitmap's size.
     */
    public static Bitmap buildInvertedMask() {
        Bitmap bitmap = Bitmap.createBitmap(fittedBitmap.getWidth(), fittedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
        // DST_OUT scales what is already drawn by one minus the source alpha, so each pixel ends
        // with alpha a·(1−a). Fully opaque and fully transparent pixels become 0, and a pixel at
        // alpha 0.5 becomes 0.25.
        canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Draws cutoutBitmap first and sourceBitmap over it with normal source-over, so the source
     * photo covers the picked image wherever the source is opaque.
     */
    public static Bitmap buildLayeredBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(cutoutBitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
        return bitmap;
    }

    /**
     * Needs cutoutBitmap already built.
     */
    public static Bitmap buildMaskedSource() {
        Bitmap bitmap = Bitmap.createBitmap(fittedBitmap.getWidth(), fittedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
        // SRC_IN keeps the cutout's colour only where the source already has alpha: the result
        // alpha is cutout alpha times source alpha, so transparent source areas stay empty.
        canvas.drawBitmap(cutoutBitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Center-crop. The larger of the two ratios fills the whole target, and the overflow is split
     * evenly off both sides. Example: 400×300 into 200×200 gives scale max(0.5, 0.667) = 0.667, a
     * 266.7×200 image, dx = −33.3 and dy = 0, so 33 pixels are cut from the left and from the
     * right.
     */
    public static Bitmap fitBitmapCenter(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float widthRatio = (float) width;
        float bitmapWidthRatio = bitmapWidth;
        float heightRatio = height;
        float bitmapHeightRatio = bitmapHeight;
        float scale = Math.max(widthRatio / bitmapWidthRatio, heightRatio / bitmapHeightRatio);
        float scaledWidth = bitmapWidthRatio * scale;
        float scaledHeight = scale * bitmapHeightRatio;
        float dx = (widthRatio - scaledWidth) / 2.0F;
        float dy = (heightRatio - scaledHeight) / 2.0F;
        RectF dst = new RectF(dx, dy, scaledWidth + dx, scaledHeight + dy);
        // The output always has exactly the requested width and height; drawing that falls outside
        // the canvas is clipped.
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(bitmap, null, dst, null);
        return scaledBitmap;
    }

    /**
     * Needs fittedBitmap and invertedMask. The result alpha is the fitted alpha times one minus
     * the mask alpha, so the fitted picture stays whole where the mask is 0 and is thinned where
     * the source had partial alpha.
     */
    public static Bitmap buildCutout() {
        Bitmap bitmap = Bitmap.createBitmap(fittedBitmap.getWidth(), fittedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(fittedBitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(invertedMask, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every successful result is treated as a picked image, whatever the requestCode. data
        // must carry a URI; a file that does not decode is reported like a missing one.
        if (resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap == null) {
                    Toast.makeText(OverlayActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                // setSourceBitmap must come first, because applySelectedEffect reads the
                // effectInput and blendBitmap it builds.
                setSourceBitmap(bitmap);
                applySelectedEffect();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(OverlayActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // As on the neon screen, the theme is chosen before any view is inflated, so the layout
        // takes the right style.
        SharedPreferences pref0 = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDark = pref0.getBoolean("dark", false);
        AppState.darkTheme = isDark;
        if (isDark)
            setTheme(R.style.ThemeApp);
        else
            setTheme(R.style.ThemeAppLight);

        // Basic initialization
        createActivity(savedInstanceState);

        setContentView(R.layout.activity_overlay);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Incoming data
        String openFrom = getIntent().getStringExtra("openFrom");
        Bundle extras = getIntent().getExtras();
        fromService = extras.getBoolean("booleanServicfeStatus");
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }

        // Only a banner is loaded here; no interstitial.
        adManager = new AdHelper(this);
        adManager.initAds();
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

        // The same object as sourceBitmap, not a copy.
        displayBitmap = sourceBitmap;

        hiddenView = findViewById(R.id.ivGone);
        originalView = findViewById(R.id.effect_original_image);
        overlayView = findViewById(R.id.effect_overlay_image);
        saveLayout = findViewById(R.id.rlSave);
        // The 10 ms delay on the main looper runs the task only after onCreate returns, so
        // overlaySeek, effectRenderer and the lists set below already exist by then.
        new Handler().postDelayed(new TaskRunnable(this, 20), 10L);

        overlaySeek = findViewById(R.id.sbOverlay);
        findViewById(R.id.ivClose).setOnClickListener(new OverlayBackListener(this));
        findViewById(R.id.ivSave).setOnClickListener(new OverlayApplyListener(this));
        bgList = findViewById(R.id.rvBg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgList.setLayoutManager(layoutManager);
        bgList.setHasFixedSize(true);
        // The renderer is created with the application context, not the activity.
        effectRenderer = new GPUImage(getApplicationContext());

         titleList = findViewById(R.id.rvTitle);
        ViewUtils.setupLayoutManager(LinearLayoutManager.HORIZONTAL, titleList);
        titleList.setAdapter(titleAdapter);

        // Background list from the overlay.json asset
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String frames = null;
            try {
                // Reads the whole asset into one buffer and decodes it as UTF-8. An IOException
                // leaves frames null, and a parse error is caught by the outer block, leaving
                // ringModel null.
                InputStream is = getAssets().open("overlay.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                frames = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            ringModel = (RingModel) gson.fromJson(frames, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());

        // Only the first Datum of the catalogue becomes the background list; its events go to
        // MultiCallback with id 23.
        StoryAdapter adapter = new StoryAdapter(this, (Datum) ringModel.getData().get(0), new MultiCallback(this, 23));
        bgList.setAdapter(adapter);
        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
        // Set last, after the views and renderer exist; the shared listener class picks its
        // overlay behaviour from id 5.
        overlaySeek.setOnSeekBarChangeListener(new SharedSeekListener(this, 5));

    }



    @Override
    public final void attachBaseContext(Context base) {
        attachContext(LocaleHelper.wrap(base));
    }

    /**
     * sourceBitmap must be set, because its size is the target size. The builders then run
     * strictly in dependency order: fitted, then invertedMask, then cutout, then the layered and
     * masked composites.
     */
    public final void setSourceBitmap(Bitmap bitmap) {

        fittedBitmap = fitBitmapCenter(bitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        invertedMask = buildInvertedMask();
        cutoutBitmap = buildCutout();
        blendBitmap = buildLayeredBitmap();

        originalView.setImageBitmap(sourceBitmap);
        effectInput = buildMaskedSource();
        overlayView.setImageBitmap(effectInput);
        // The bar's progress is passed straight through as the 0–255 image alpha; for example, 128
        // shows the overlay about half opaque.
        overlayView.setImageAlpha(overlaySeek.getProgress());
    }


    /**
     * selectedEffect 1–18 picks one effect. Branch numbers and Effect ids differ (1 gives 16, 6
     * gives 0, 14 gives 2), and 15 uses the dissolve blend. Each call builds a new effect, applies it

     * to effectInput and adds it to the renderer. Any other value adds nothing but still renders.
     */
    public final void applySelectedEffect() {
        if (selectedEffect == 1){
            // Each choice builds a fresh filter and stores it in its field, replacing the instance
            // from the last time that choice was made.
            effectSlot16 = new BlendEffect(16);
            effectSlot16.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot16);
        } else if (selectedEffect == 2){
            effectSlot12 = new BlendEffect(12);
            effectSlot12.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot12);
        } else if (selectedEffect == 3){
            effectSlot10 = new BlendEffect(10);
            effectSlot10.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot10);
        } else if (selectedEffect == 4){
            effectSlot4 = new BlendEffect(4);
            effectSlot4.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot4);
        } else if (selectedEffect == 5){
            effectSlot14 = new BlendEffect(14);
            effectSlot14.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot14);
        } else if (selectedEffect == 6){
            effectSlot0 = new BlendEffect(0);
            effectSlot0.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot0);
        } else if (selectedEffect == 7){
            effectSlot5 = new BlendEffect(5);
            effectSlot5.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot5);
        } else if (selectedEffect == 8){
            effectSlot8 = new BlendEffect(8);
            effectSlot8.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot8);
        } else if (selectedEffect == 9){
            effectSlot7 = new BlendEffect(7);
            effectSlot7.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot7);
        } else if (selectedEffect == 10){
            effectSlot3 = new BlendEffect(3);
            effectSlot3.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot3);
        } else if (selectedEffect == 11){
            effectSlot6 = new BlendEffect(6);
            effectSlot6.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot6);
        } else if (selectedEffect == 12){
            effectSlot11 = new BlendEffect(11);
            effectSlot11.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot11);
        } else if (selectedEffect == 13){
            effectSlot17 = new BlendEffect(17);
            effectSlot17.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot17);
        }
        else if (selectedEffect == 15){
            // Choice 15 is the one branch using the library's dissolve blend instead of a
            // BlendEffect id.
            specialEffect = new GPUImageDissolveBlendFilter();
            specialEffect.setBitmap(effectInput);
            effectRenderer.setFilter(specialEffect);
        }
        else if (selectedEffect == 14){
            effectSlot2 = new BlendEffect(2);
            effectSlot2.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot2);
        }
        else if (selectedEffect == 16){
            effectSlot1 = new BlendEffect(1);
            effectSlot1.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot1);
        }
        else if (selectedEffect == 17){
            effectSlot9 = new BlendEffect(9);
            effectSlot9.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot9);
        }
        else if (selectedEffect == 18){
            effectSlot15 = new BlendEffect(15);
            effectSlot15.setBitmap(effectInput);
            effectRenderer.setFilter(effectSlot15);
        }

// To view the effect
        effectRenderer.setImage(blendBitmap);
        effectRenderer.requestRender();

        // The rendered bitmap replaces the effectInput shown by setSourceBitmap, so the overlay
        // view now shows the filtered composite at the alpha set earlier.
        overlayView.setImageBitmap(effectRenderer.getBitmapWithFilterApplied());

    }
}
