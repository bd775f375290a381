/*
 * Builds the motion effect screen. onCreate shows the incoming photo, sets the three seek bars to
 * the starting rotation, size and opacity, and starts an asynchronous segmentation of
 * sourceBitmap. Success and failure of that segmentation go to ActionRouter and MultiListener. The
 * seek bar listeners change the fields here, and refresh paints ten fading copies of motionBitmap
 * along the rotation direction onto a copy of the photo. refresh does nothing until hasForeground
 * is set and motionBitmap exists. The eraser's cut comes back through onActivityResult via the
 * static erasedBitmap.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AdHelper;

import state.AppState;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import app.dispatch.ActionRouter;
import app.listeners.MultiListener;
import app.listeners2.BaseActivity;
import app.listeners2.MotionBackListener;
import app.listeners2.MotionDoneListener;
import app.listeners2.MotionEraserListener;
import app.listeners2.MotionSeekBarListener;

import shared.BitmapHolder;
import util.LocaleHelper;

/**
 * Motion screen: the subject found by segmentation (or cut in the eraser) is repeated behind
 * itself along a direction, fading out, over the photo.
 */
public class MotionActivity extends BaseActivity {
    /**
     * Replaced by BitmapHolder.bitmap only when that is non-null; otherwise the value from an
     * earlier launch stays.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static handoff from the eraser screen, read only in onActivityResult.
     */
    public static Bitmap erasedBitmap;

    public Bitmap foregroundBitmap;
    public Bitmap motionBitmap;
    public Bitmap resultBitmap;
    /**
     * Gate for refresh: without it no trail is drawn.
     */
    public boolean hasForeground;
    /**
     * Read from the intent extra under the key exactly as written, false when absent.
     */
    public boolean launchEditor;
    /** Direction of the trail, in radians. */
    public double rotation;
    /** Length of the trail in percent of the photo's shorter side. */
    public int size = 30;
    /** Alpha of the first copy behind the subject, 0-255. */
    public int opacity = 153;
    public TextView rotationLabel;
    public TextView sizeLabel;
    public TextView opacityLabel;
    public ImageView mainImageView;
    public AdHelper adHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_motion);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);

        launchEditor = getIntent().getBooleanExtra("booleanServicfeStatus", false);
        if (BitmapHolder.bitmap != null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        // Starts as the unmodified photo and stays so until refresh first succeeds.
        resultBitmap = sourceBitmap;
        mainImageView = (ImageView) findViewById(R.id.ivMain);
        mainImageView.setImageBitmap(sourceBitmap);
        rotationLabel = (TextView) findViewById(R.id.tvRotation);
        sizeLabel = (TextView) findViewById(R.id.tvSize);
        opacityLabel = (TextView) findViewById(R.id.tvOpacity);
        SeekBar rotationBar = (SeekBar) findViewById(R.id.sbRotation);
        SeekBar sizeBar = (SeekBar) findViewById(R.id.sbSize);
        SeekBar opacityBar = (SeekBar) findViewById(R.id.sbOpacity);
        rotationBar.setProgress(0);
        sizeBar.setProgress(size);
        // The bar works in percent: alpha 153 becomes 153 * 100 / 255 = 60 with integer division.
        opacityBar.setProgress(opacity * 100 / 255);
        rotationLabel.setText("0");
        sizeLabel.setText(String.valueOf(size));
        // The label shows the bar's percent (60), not the raw alpha.
        opacityLabel.setText(String.valueOf(opacityBar.getProgress()));
        rotationBar.setOnSeekBarChangeListener(new MotionSeekBarListener(this, 0));
        sizeBar.setOnSeekBarChangeListener(new MotionSeekBarListener(this, 1));
        opacityBar.setOnSeekBarChangeListener(new MotionSeekBarListener(this, 2));
        findViewById(R.id.ivEraser).setOnClickListener(new MotionEraserListener(this));
        findViewById(R.id.imageViewClose).setOnClickListener(new MotionBackListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new MotionDoneListener(this));

        if (sourceBitmap != null) {
            // Runs only when a photo exists and is asynchronous, so the screen first shows the
            // plain photo.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
            MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting).asyncAnalyseFrame(frame)
                    .addOnSuccessListener(new ActionRouter(this, 0)).addOnFailureListener(new MultiListener(this, 0));
        }
    }

    /**
     * Redraws the photo with the trail. dx and dy shift the whole trail (0 keeps it on the
     * subject).
     */
    public final void refresh(int dx, int dy) {
        if (!hasForeground || motionBitmap == null || sourceBitmap == null) return;
        // Draws on a mutable copy, so sourceBitmap stays untouched and every refresh starts from
        // the clean photo.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // For a 1080x1920 photo at size 30, 1080 * 30 = 32400 is divided by 100.0f, giving a trail
        // of 324 px.
        float length = Math.min(result.getWidth(), result.getHeight()) * size / 100.0f;
        int copies = 10;
        // farthest copy first, so nearer ones cover it
        for (int i = copies; i >= 1; i--) {
            float distance = length * i / copies;
            // With opacity 153, the farthest copy (i = 10, at 324 px) gets 153 * 1 / 10 = 15, and
            // the nearest (i = 1, at 32.4 px) gets 153 * 10 / 10 = 153.
            paint.setAlpha(opacity * (copies - i + 1) / copies);
            // Rotation 0 puts the trail to the right; positive angles move it down because canvas
            // y grows downward.
            float left = dx + (float) (Math.cos(rotation) * distance);
            float top = dy + (float) (Math.sin(rotation) * distance);
            // Each copy is stretched to the photo's full size and only offset, so motionBitmap is
            // expected to line up with the photo.
            canvas.drawBitmap(motionBitmap, null, new RectF(left, top, left + result.getWidth(), top + result.getHeight()), paint);
        }
        // the subject is drawn at the photo's size, whatever size the eraser returned
        canvas.drawBitmap(motionBitmap, null, new RectF(0.0f, 0.0f, result.getWidth(), result.getHeight()), null);
        resultBitmap = result;
        mainImageView.setImageBitmap(resultBitmap);
    }

    /** The eraser returns the subject the user cut out; it replaces the segmented one. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1024 with RESULT_OK is taken, and only if the eraser left
        // a bitmap in erasedBitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && erasedBitmap != null) {
            foregroundBitmap = erasedBitmap;
            motionBitmap = erasedBitmap;
            hasForeground = true;
            // Redraws at once with no extra shift of the trail.
            refresh(0, 0);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
