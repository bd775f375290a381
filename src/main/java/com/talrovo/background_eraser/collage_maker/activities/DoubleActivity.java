/*
 * Shadow-style screen. It copies the bitmap held in BitmapHolder into the static sharedInputBitmap
 * and scales it to the image view. It sizes the container to the scaled bitmap and shows that copy
 * in the shadow view. It then sends the full-size input to HMS ML Kit image segmentation, with
 * success going to MultiListener code 8 and failure to MultiCallback code 16. An opacity seek bar
 * reports through SharedSeekListener index 2, and a ColorSeekBar reports color changes to
 * ActionRouter code 20.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;

import state.AppState;
import callbacks.MultiCallback;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.utils.ColorSeekBar;

import app.dispatch.ActionRouter;

import app.listeners2.BaseActivity;
import handlers.DoubleRunnable;

import screens.DoubleCloseListener;
import app.listeners2.DoubleTaskClickListener;
import app.listeners2.SharedSeekListener;

import app.listeners.MultiListener;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import touch.TouchListener;
import util.LocaleHelper;

public class DoubleActivity extends BaseActivity {
    public AdHelper appHelper;
    public ImageView coverImageView;
    public ImageView imageView;
    public ImageView shadowImageView;

    /**
     * Static, so it outlives this instance. onCreate overwrites it only when BitmapHolder.bitmap
     * is non-null.
     */
    public static Bitmap sharedInputBitmap;
    public DoubleActivity selfActivity;
    public Bitmap scaledBitmap;
    public boolean initialized = true;

    /**
     * Does nothing when no input is shared. Otherwise the input is scaled to imageView's current
     * size, so this depends on layout having finished. The container is then resized to the scaled
     * bitmap's exact width and height with LinearLayout params.
     */
    public static void startSegmentation(DoubleActivity activity) {
        Bitmap input = sharedInputBitmap;
        if (input != null) {
            DoubleActivity self = activity.selfActivity;
            activity.scaledBitmap = BitmapUtils.scaleToFit(input, activity.imageView.getWidth(), activity.imageView.getHeight());
            activity.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(activity.scaledBitmap.getWidth(), activity.scaledBitmap.getHeight()));
        } else {
            return;
        }
        if (activity.scaledBitmap != null && activity.shadowImageView != null) {
            // The scaled copy appears in the shadow view right away, before segmentation returns.
            activity.shadowImageView.setImageBitmap(activity.scaledBitmap);
        }
        Bitmap bitmap = sharedInputBitmap;
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitmap != null) {
            MLFrame mlFrame = new MLFrame.Creator().setBitmap(bitmap).create();
            // The analysis is asynchronous; its result reaches only the listeners registered here.
            activity.segmentationAnalyzer.asyncAnalyseFrame(mlFrame).addOnSuccessListener(new MultiListener(activity, 8)).addOnFailureListener(new MultiCallback(activity, 16));
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    public RelativeLayout contentLayout;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be applied before setContentView. The dark flag is also kept in AppState.darkTheme.
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        this.setContentView(R.layout.activity_shadow);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            StatusBarHelper.applyDisplayCutout(lp);
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        this.selfActivity = this;
        Bitmap held = BitmapHolder.bitmap;
        if (held != null) {
            sharedInputBitmap = held;
        }

        LocaleHelper.wrap(this);
        this.appHelper = new AdHelper(this);
        this.appHelper.initAds();
        this.appHelper.loadBanner(FreeLabApp.defaultBarStyle);
        // Holds the unscaled input until startSegmentation replaces it with the fitted copy.
        this.scaledBitmap = sharedInputBitmap;
        (new Handler()).postDelayed(new DoubleRunnable(this, 0), 1000L);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.rlView);
        this.coverImageView = (ImageView) this.findViewById(R.id.ivCover);
        this.shadowImageView = (ImageView) this.findViewById(R.id.ivShadow);
        this.imageView = (ImageView) this.findViewById(R.id.ivImage);
        this.imageView.setOnTouchListener(new TouchListener(this, Boolean.TRUE));
        this.findViewById(R.id.imageViewClose).setOnClickListener(new DoubleCloseListener(this));
        // A rotationY of 0 leaves the shadow view unmirrored at the start.
        this.shadowImageView.setRotationY(0.0F);
        // View.post delays this runnable until imageView is attached, later than the
        // Handler-posted one.
        this.imageView.post(new DoubleRunnable(this, 1));
        ((SeekBar) this.findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new SharedSeekListener(this, 2));
        this.findViewById(R.id.imageViewSave).setOnClickListener(new DoubleTaskClickListener(this));
        ((ColorSeekBar) this.findViewById(R.id.sbTemp)).setOnColorChangeListener(new ActionRouter(this, 20));
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is wrapped by LocaleHelper before it is attached, so this screen's
        // resources resolve under that locale.
        attachContext(LocaleHelper.wrap(context));
    }
}
