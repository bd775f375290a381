/*
 * Blurs the photo handed over in BitmapHolder and lets the user brush between the sharp and
 * blurred versions. onCreate copies the photo into originalBitmap, wires BlurView, the bar and the
 * mode icons, selects the erase mode, and then starts EditorTask. blurBitmap makes the blur from
 * three rounds of horizontal then vertical boxBlur passes. Dragging the bar updates the blur
 * radius and brush size live and shows the shape preview; on release a dialog asks whether to
 * apply the new strength. The bitmaps and views are static fields, so they can be read without a
 * reference to the activity.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import ads.AdHelper;

import state.AppState;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.draw.BlurView;
import com.talrovo.background_eraser.collage_maker.draw.SplashBrushView;

import app.listeners2.BaseActivity;
import app.listeners2.BlurCloseListener;
import app.listeners2.BlurDoneListener;
import app.listeners2.BlurEraseModeListener;
import app.listeners2.BlurOptionListener;
import app.listeners2.BlurRestoreModeListener;
import app.listeners2.EditorTask;

import shared.BitmapHolder;

import util.ViewUtils;
import util.LocaleHelper;

/**
 * Blur screen: the photo is blurred by EditorTask 0 and the brush paints the original (erase) or
 * the blur (restore) back. The bar sets the blur strength and, with the zoom, the brush size.
 */
public class BlurActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Static, so these belong to the class rather than the instance and keep their values after
     * the activity is gone.
     */
    public static Bitmap originalBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap blurredBitmap;
    public static BlurView blurView;
    public static SeekBar blurSeekBar;
    public static View blurOverlay;
    public static SplashBrushView shapePreview;

    public ProgressDialog progressDialog;
    public boolean skipOverlayUpdate;
    public AdHelper adHelper;
    public ImageView originalIcon;
    public ImageView blurIcon;
    public ImageView extraIcon;
    public boolean blurMode;
    public int previousProgress;

    @Override
    public final void onCreate(Bundle bundle) {
        // The assignment also stores the dark-mode preference in AppState, which onClick reads
        // later for the icon tint. The theme must be set before setContentView inflates the
        // layout.
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_blur);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadBanner(FreeLabApp.defaultBarStyle);

        // The editor hands the photo over in the holder; the brush paints from a mutable copy.
        if (BitmapHolder.bitmap != null) {
            // With an empty holder the copy is skipped, and originalBitmap keeps whatever value it
            // held before, possibly null.
            originalBitmap = BitmapHolder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // sourceBitmap starts as the same object as originalBitmap, not as another copy.
        sourceBitmap = originalBitmap;
        progressDialog = new ProgressDialog(this);

        blurView = (BlurView) findViewById(R.id.blurView);
        blurOverlay = findViewById(R.id.rlShape);
        shapePreview = (SplashBrushView) findViewById(R.id.shapePreview);
        blurSeekBar = (SeekBar) findViewById(R.id.sbBlur);
        originalIcon = (ImageView) findViewById(R.id.ivOriginal);
        blurIcon = (ImageView) findViewById(R.id.ivBlur);
        extraIcon = (ImageView) findViewById(R.id.ivZoom);

        blurView.brushBitmap = originalBitmap;
        blurSeekBar.setMax(100);
        // Progress is four times the blur radius, so a radius of 5 starts the bar at 20. The
        // listener is attached only afterwards, so this start value does not run
        // onProgressChanged.
        blurSeekBar.setProgress(blurView.blurRadius * 4);
        blurSeekBar.setOnSeekBarChangeListener(this);
        // The brush radius is progress plus 50, so progress 20 gives 70.
        blurView.shapeRadius = blurSeekBar.getProgress() + 50;

        originalIcon.setOnClickListener(new BlurEraseModeListener(this));
        blurIcon.setOnClickListener(new BlurRestoreModeListener(this));
        extraIcon.setOnClickListener(this);
        findViewById(R.id.imageViewClose).setOnClickListener(new BlurCloseListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new BlurDoneListener(this));
        // Runs the erase-mode listener once, so the screen opens in that mode as if its icon had
        // been tapped.
        originalIcon.performClick();

        // Started last, after the bitmaps, views and listeners above are in place.
        new EditorTask(this).execute(new String[0]);
    }

    /**
     * Box blur run three times over the pixels, close to a gaussian of the given radius. Returns a
     * new bitmap; the input is not changed.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // There are two full-size arrays because boxBlur reads ahead in its input and cannot write
        // in place. Each pass reads one array and writes the other.
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius below 1 is raised to 1, so the window is always at least 2 * 1 + 1 = 3 pixels
        // wide.
        int r = Math.max(1, radius);
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so after three rounds the result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One running-sum pass along rows (horizontal) or columns. */
    public static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        // lines is the number of rows or columns to process and length is the number of pixels in
        // each. step is the index distance between neighbours: 1 along a row, width down a column.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            // The sums are long, and alpha is read with an unsigned shift, so a pixel with alpha
            // above 127 still adds a positive value.
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Positions outside the line are clamped to its ends, so edge pixels are counted
                // more than once: for r = 2 the first window reads positions 0, 0, 0, 1, 2.
                int c = in[start + Math.min(length - 1, Math.max(0, i)) * step];
                a += c >>> 24; red += (c >> 16) & 255; green += (c >> 8) & 255; blue += c & 255;
            }
            int span = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each channel sum is divided by span, so the average stays within 0..255 and fits
                // back into its byte of the ARGB int.
                out[start + i * step] = (int) (a / span) << 24 | (int) (red / span) << 16 | (int) (green / span) << 8 | (int) (blue / span);
                // The window slides one step: the pixel entering at i + r + 1 is added and the one
                // leaving at i - r is removed, both clamped, which gives the next sum in constant
                // time. With r = 2 at i = 0, it adds position 3 and removes position 0.
                int add = in[start + Math.min(length - 1, i + r + 1) * step];
                int sub = in[start + Math.max(0, i - r) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 255) - ((sub >> 16) & 255);
                green += ((add >> 8) & 255) - ((sub >> 8) & 255);
                blue += (add & 255) - (sub & 255);
            }
        }
    }

    /** The third icon switches the brush off, so one finger moves the photo. */
    @Override
    public final void onClick(View view) {
        // The zoom icon takes the accent colour; the two brush icons take the theme's plain icon
        // colour.
        int active = R.color.mainColor;
        int inactive = AppState.darkTheme ? R.color.iconColor : R.color.iconColorLight;
        ViewUtils.tintIcon(this, inactive, originalIcon);
        ViewUtils.tintIcon(this, inactive, blurIcon);
        ViewUtils.tintIcon(this, active, extraIcon);
        blurView.mode = 1;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 gives a blur radius of 12, and progress 0 to 7 all give 1. The brush radius
        // is (progress + 50) / zoom, so progress 50 at zoom 2 gives 50.
        blurView.blurRadius = Math.max(1, progress / 4);
        blurView.shapeRadius = (float) (progress + 50) / blurView.zoom;
        shapePreview.setShapeRadiusRatio((float) (progress + 50) / blurView.zoom);
        shapePreview.invalidate();
        blurView.refresh();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The value at touch start is what onStopTrackingTouch compares against to tell whether
        // anything changed.
        previousProgress = seekBar.getProgress();
        // The shape preview is visible only while the finger is on the bar.
        blurOverlay.setVisibility(View.VISIBLE);
    }

    /** A new strength is only applied once the dialog confirms it. */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        blurOverlay.setVisibility(View.INVISIBLE);
        // Releasing the bar at its starting value shows no dialog.
        if (seekBar.getProgress() == previousProgress) return;
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_blur);
        // Back and outside taps do not dismiss the dialog; the choice is left to its two buttons.
        // Their listener gets option 0 for apply and 1 for cancel.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvApply).setOnClickListener(new BlurOptionListener(this, dialog, 0));
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new BlurOptionListener(this, dialog, 1));
        dialog.show();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Locale wrapping happens here as well as in onCreate, so this screen's resources come
        // through the wrapped context.
        attachContext(LocaleHelper.wrap(context));
    }
}
