/*
 * Builds a color-splash screen. The source bitmap is turned into a grayscale copy that a
 * SplashView draws, while a SplashBrushView previews the brush. The activity is itself the
 * listener for the size, opacity and offset bars and handles each one by its view id. Picks from
 * the color strip rebuild the grayscale copy, scale its channels by the chosen color, and hand it
 * to the drawing view. Most views and bitmaps sit in static fields set in onCreate. A repeating
 * MultiRunnable is posted on a Handler in onCreate and removed from it in onDestroy.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import ads.AdHelper;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import util.PathUtils;
import handlers.MultiRunnable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.draw.SplashBrushView;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import shared.BitmapHolder;
import util.ViewUtils;

import app.listeners2.BaseActivity;
import app.listeners2.SplashGrayClickListener;
import app.listeners2.SplashZoomModeClickListener;
import app.listeners2.SplashCloseClickListener;
import app.listeners2.SplashColorClickListener;
import app.listeners2.SplashManualClickListener;
import app.listeners2.SplashSaveClickListener;
import app.listeners2.SplashFitClickListener;

import app.adapter.ColorAdapter;
import app.adapter.StripColor;
import app.adapter.ItemClickListener;

import ui.TaskRunnable;

import java.io.File;
import java.util.Vector;

/**
 * One onProgressChanged serves all three seek bars, telling them apart by view id.
 */
public class SplashActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ItemClickListener {
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;

    /**
     * Kept so that onDestroy can remove it from the Handler stored in its argument field.
     */
    public MultiRunnable updateRunnable;
    public static SplashBrushView brushView;
    public static Vector strokes;
    public static SeekBar sizeSeekBar;
    public static SeekBar offsetSeekBar;
    public static SeekBar opacitySeekBar;

    public ImageView zoomButton;
    public ImageView grayButton;
    public ImageView colorButton;
    public ImageView manualButton;
    public AdHelper adHelper;
    public View viewId;
    public static SplashView drawingView;
    public static RoundedImageView previewImage;
    /**
     * Set from the display width in pixels during onCreate.
     */
    public static int screenWidth;
    public RelativeLayout containerLayout;

    public RecyclerView colorRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before setContentView. The dark flag is also stored in AppState.darkTheme.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        }
        else
            this.setTheme(R.style.ThemeAppLight);
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
        }

        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadBanner(FreeLabApp.mainBarStyle);

        LocaleHelper.wrap(this);

        this.containerLayout = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
        brushView = (SplashBrushView) findViewById(R.id.brushView);
        strokes = new Vector();
        final Display display = this.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        drawingView = (SplashView) findViewById(R.id.drawingImageView);

        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        // sourceBitmap must be non-null here, because toGrayscale reads its size straight away.
        previewBitmap = toGrayscale(sourceBitmap);

        this.grayButton = (ImageView) findViewById(R.id.ivGray);
        this.colorButton = (ImageView) findViewById(R.id.ivColor);
        this.manualButton = (ImageView) findViewById(R.id.ivManual);
        this.zoomButton = (ImageView) findViewById(R.id.ivZoom);
        previewImage = (RoundedImageView) findViewById(R.id.ivPreview);
        this.viewId = findViewById(R.id.viewID);

        sizeSeekBar = (SeekBar) findViewById(R.id.seekBarSize);
        offsetSeekBar = (SeekBar) findViewById(R.id.seekBarOffset);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarOpacity);

        // Sets the ranges: size 0–100, opacity 0–240 and offset 0–100 starting at 50. The initial
        // size truncates radiusRatio to an int.
        sizeSeekBar.setMax(100);
        opacitySeekBar.setMax(240);
        offsetSeekBar.setMax(100);
        offsetSeekBar.setProgress(50);
        sizeSeekBar.setProgress((int) drawingView.radiusRatio);
        opacitySeekBar.setProgress(drawingView.drawAlpha);
        // The listeners are attached after the setProgress calls, so those initial values do not
        // reach onProgressChanged.
        sizeSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) this);
        opacitySeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) this);
        offsetSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) this);
        drawingView.setup();
        final Handler handler = new Handler();
        // The same Handler is passed into the runnable and used to post it right away. The field
        // is assigned inside the post call, so it is set before the runnable can run.
        handler.post(this.updateRunnable = new MultiRunnable(this,handler,16));


        findViewById(R.id.imageViewClose).setOnClickListener(new SplashCloseClickListener(this));

        findViewById(R.id.imageViewSave).setOnClickListener(new SplashSaveClickListener(this));


        // Initializing the recyclerview
        colorRecyclerView = findViewById(R.id.rvColor);
        ViewUtils.setupLayoutManager(0, colorRecyclerView);

        // Setting the adapter
        ColorAdapter colorAdapter = new ColorAdapter(this, this);
        colorRecyclerView.setAdapter(colorAdapter);

        // Setting click listeners
        findViewById(R.id.ivColor).setOnClickListener(new SplashColorClickListener(this));
        findViewById(R.id.ivManual).setOnClickListener(new SplashManualClickListener(this));
        findViewById(R.id.ivGray).setOnClickListener(new SplashGrayClickListener(this));
        findViewById(R.id.ivZoom).setOnClickListener(new SplashZoomModeClickListener(this));

        // Unlike the other buttons, the fit listener is built without a reference to this
        // activity.
        findViewById(R.id.ivFit).setOnClickListener(new SplashFitClickListener());



    }



    /**
     * Creates a new ARGB_4444 bitmap the same size as the input and draws the input into it
     * through a zero-saturation color matrix. The input is left unchanged. ARGB_4444 keeps 4 bits
     * per channel, so the gray levels are reduced to 16 steps.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        int draw_alpha;
        switch (seekbar.getId()) {
            case R.id.seekBarOffset:
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                return;
            case R.id.seekBarOpacity:
                // Opacity progress 0–240 becomes a draw alpha of 15–255; for example, 240 + 15 =
                // 255. The brush preview, however, uses the raw progress as its paint alpha.
                draw_alpha = progress + 15;
                brushView.refresh = false;
                // The preview's radius is copied from the drawing view, so the preview matches the
                // current brush size.
                brushView.setShapeRadiusRatio(drawingView.radiusRatio);


                brushView.paint.setAlpha(opacitySeekBar.getProgress());

                brushView.invalidate();
                drawingView.drawAlpha = draw_alpha;
                drawingView.updateBrush();
                return;
            case R.id.seekBarSize:
                Log.wtf("radious :", "" + sizeSeekBar.getProgress());
                // Radius is (progress + 10) / zoom. For example, progress 40 with
                // zoom 2 gives 25. Before scaling, the range is 10–110.
                drawingView.radiusRatio = ((float) (sizeSeekBar.getProgress() + 10)) / drawingView.zoom;
                drawingView.updateBrush();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        if (seekbar.getId() != R.id.seekBarOffset) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK takes the first branch. Any other result that carries a
        // data URI takes the second, and anything else is only logged.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (PathUtils.hasPath(null)) {
                File files = new File((String) null);
                if (files.exists()) {
                    FileProvider.getUriForFile(this, "com.talrovo.background_eraser.collage_maker.provider", files);
                    this.containerLayout.post(new TaskRunnable(this, 27));
                }
            }
        } else if (data != null && data.getData() != null) {
            if (requestCode == 3) {
                data.getData();
            }
            if (PathUtils.hasPath(null)) {
                this.containerLayout.post(new TaskRunnable(this, 27));
            }
        } else {
            Log.e("TAG", "");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // After the superclass call, the update runnable is removed from the Handler it was posted
        // on, so it stops repeating once the activity is destroyed.
        super.onDestroy();
        ((Handler) updateRunnable.argument).removeCallbacks(updateRunnable);

    }

    @Override
    public final void attachBaseContext(Context base) {
        attachContext(LocaleHelper.wrap(base));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling.
        finish();
    }

    @Override
    public final void onItemClick(StripColor colorItem, int position) {

        // The copy is rebuilt from the unchanged source on every pick, so colors do not stack. The
        // ARGB_4444 bitmap is mutable, so it can be drawn onto in place.
        previewBitmap = SplashActivity.this.toGrayscale(sourceBitmap);
        Bitmap finalBitmap = previewBitmap;

        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        // The diagonal scales red, green, blue and alpha each by its channel of the color divided
        // by 256. For example, 0xFF800000 gives red 0.5, green 0, blue 0 and alpha about 0.996, so
        // a gray pixel of 200 becomes red 100 with no green or blue.
        ColorMatrix cm = new ColorMatrix(new float[]{(float) ((colorItem.color >> 16) & 255) / 256.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (float) ((colorItem.color >> 8) & 255) / 256.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (float) (colorItem.color & 255) / 256.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (float) ((colorItem.color >> 24) & 255) / 256.0f, 0.0f});
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, paint);
        // The tinted bitmap becomes the drawing view's image. The current matrix values are copied
        // into matrixValues before refresh redraws the view.
        drawingView.imageBitmap = previewBitmap;
        drawingView.matrix.getValues(drawingView.matrixValues);
        drawingView.refresh();
    }


}
