/*
 * Cut-out screen. It copies the bitmap held in BitmapHolder into the static sharedInputBitmap,
 * shows it in the result view, and sends the full-size input to the HMS ML Kit image segmentation
 * analyzer. Success from that analyzer goes to ActionRouter code 19 and failure to MultiCallback
 * code 15. processInBackground is first called from onCreate with the smoothness seek bar's
 * progress. It runs EdgeSmoothTask on a worker thread behind a modal progress dialog and reads the
 * task's output once the dialog is dismissed. An edited result comes back through the static
 * sharedResultBitmap when request 1024 finishes with RESULT_OK.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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

import app.dispatch.ActionRouter;

import app.listeners2.BaseActivity;
import app.listeners2.EdgeSmoothTask;
import app.listeners2.EdgeSmoothDismissListener;
import app.listeners2.CutOutRunnable;
import app.listeners2.CutOutTaskListener;
import app.listeners2.CutOutCloseListener;
import app.listeners2.CutOutEraserListener;
import screens.CutOutOriginalListener;
import screens.CutOutBackgroundListener;
import app.listeners2.SharedSeekListener;

import shared.BitmapHolder;

import imaging.BitmapUtils;

import touch.TouchListener;

import compat.StatusBarHelper;
import util.LocaleHelper;

public class CutOutActivity extends BaseActivity {
    /**
     * Static, so it outlives any one instance; onCreate resets it to 1 each time the screen is
     * created.
     */
    public static int currentMode = 1;
    /**
     * Static, so later instances see it. onCreate replaces it only when BitmapHolder.bitmap is
     * non-null; otherwise the value from an earlier screen stays in place.
     */
    public static Bitmap sharedInputBitmap;
    /**
     * Read in onActivityResult; a null value leaves the current result untouched.
     */
    public static Bitmap sharedResultBitmap;
    public static Bitmap sharedTempBitmap;

    public Bitmap previewBitmap;
    public ImageView resultImageView;
    public Bitmap resultBitmap;
    public ImageView transparentImageView;
    public Bitmap sourceBitmap;
    public int screenWidth;
    /**
     * Screen height in pixels less BitmapUtils.dpToPx(this, 120); it is used with screenWidth as
     * the target size for decoding R.drawable.tbg2.
     */
    public int viewHeight;
    public SeekBar smoothSeekBar;
    public AdHelper appHelper;

    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public CutOutActivity selfActivity;
    public boolean initialized = true;

    /**
     * Does nothing when no input is shared. The scaled copy fits resultImageView's current width
     * and height, so the sizes only mean something once the view has been laid out. The analyzer,
     * however, receives the unscaled sharedInputBitmap.
     */
    public static void startSegmentation(CutOutActivity activity) {
        Bitmap input = sharedInputBitmap;
        if (input == null) {
            return;
        }
        CutOutActivity self = activity.selfActivity;
        activity.sourceBitmap = BitmapUtils.scaleToFit(input, activity.resultImageView.getWidth(), activity.resultImageView.getHeight());
        Bitmap frameBitmap = sharedInputBitmap;

        MLImageSegmentationSetting setting = (new MLImageSegmentationSetting.Factory()).setAnalyzerType(0).create();
        activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        if (frameBitmap != null) {
            MLFrame frame = (new MLFrame.Creator()).setBitmap(frameBitmap).create();
            // The analysis runs asynchronously, so this method returns before any result exists;
            // the outcome arrives later through the two listeners.
            activity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new ActionRouter(activity, 19)).addOnFailureListener(new MultiCallback(activity, 15));
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    // Returns a shrunk (index 0) and a grown (index 1) copy of the bitmap's blurred alpha mask
    public final Bitmap[] createOutlineBitmaps(Bitmap bitmap, int radius) {
        // The alpha channel is drawn through a BlurMaskFilter of the given radius into a bitmap
        // with the source's size and config. The blurred mask is then scaled down by 2*radius and
        // drawn at (radius, radius), and scaled up by 2*radius and drawn at (-radius, -radius).
        // For a 100x80 bitmap with radius 5, the shrunk copy is 90x70 centred with a 5 px margin,
        // and the grown copy is 110x90 cropped by 5 px on each side. Width and height must exceed
        // 2*radius, or the shrink step asks createScaledBitmap for a non-positive size.
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter((float) radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0.0F, 0.0F, paint);
        Bitmap[] result = new Bitmap[2];
        result[0] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        Bitmap scaled = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - radius * 2, blurred.getHeight() - radius * 2, true);
        canvas = new Canvas();
        canvas.setBitmap(result[0]);
        canvas.drawBitmap(scaled, (float) radius, (float) radius, null);

        result[1] = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        scaled = Bitmap.createScaledBitmap(blurred, radius * 2 + blurred.getWidth(), radius * 2 + blurred.getHeight(), true);
        canvas = new Canvas();
        canvas.setBitmap(result[1]);
        canvas.drawBitmap(scaled, (float) (-radius), (float) (-radius), null);
        return result;
    }

    public final void processInBackground(final Bitmap bitmap, final int smoothness) {
        // The dialog is non-cancelable, so the user cannot back out while the worker thread is
        // running.
        final ProgressDialog dialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.Processing_image), true);
        dialog.setCancelable(false);

        // A one-element array is passed to both the task and the dismiss listener, so the bitmap
        // the task stores there can be picked up when the dialog closes.
        final Bitmap[] output = new Bitmap[1];
        (new Thread(new EdgeSmoothTask(this, output, bitmap, smoothness, dialog, 0))).start();
        dialog.setOnDismissListener(new EdgeSmoothDismissListener(this, output, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the edited bitmap arrives through the static field, not
        // through the Intent.
        if (resultCode == -1 && requestCode == 1024) {
            Bitmap edited = sharedResultBitmap;
            if (edited != null) {
                this.resultBitmap = edited;
                this.resultImageView.setImageBitmap(edited);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before the views are inflated. The assignment also stores the dark
        // flag in AppState.darkTheme.
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }

        // The window setup comes before setContentView.
        createActivity(bundle);
        setupWindow();

        this.setContentView(R.layout.activity_cutout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            StatusBarHelper.applyDisplayCutout(lp);
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Kept so that code holding only the activity reference can reach the instance through
        // selfActivity.
        this.selfActivity = this;
        Bitmap held = BitmapHolder.bitmap;
        if (held != null) {
            sharedInputBitmap = held;
        }

        LocaleHelper.wrap(this);

        // Holds the unscaled input until startSegmentation replaces it with the copy fitted to the
        // result view.
        this.sourceBitmap = sharedInputBitmap;
        this.appHelper = new AdHelper(this);
        this.appHelper.initAds();
        this.appHelper.loadInterstitial();
        this.appHelper.loadBanner(FreeLabApp.altBarStyle);
        this.transparentImageView = (ImageView) this.findViewById(R.id.ivTransparent);
        this.resultImageView = (ImageView) this.findViewById(R.id.ivResult);
        (new Handler()).postDelayed(new CutOutRunnable(this, 0), 10L);
        this.resultImageView.post(new CutOutRunnable(this, 1));
        this.resultImageView.setOnTouchListener(new TouchListener(this, Boolean.TRUE));
        this.smoothSeekBar = (SeekBar) this.findViewById(R.id.sbSmooth);
        // This first smoothing pass uses the seek bar's starting progress and runs before the
        // change listener is attached, so it is not driven by a user change.
        this.processInBackground(this.resultBitmap, this.smoothSeekBar.getProgress());
        this.smoothSeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this, 1));
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        this.viewHeight = heightPixels - BitmapUtils.dpToPx(this, 120.0F);
        // The static mode is set back to 1 so that a new screen does not inherit the mode left by
        // an earlier instance.
        currentMode = 1;
        this.transparentImageView.setImageBitmap(BitmapUtils.decodeSampled(this, R.drawable.tbg2, this.screenWidth, this.viewHeight));
        this.findViewById(R.id.imageViewSave).setOnClickListener(new CutOutTaskListener(this));
        this.findViewById(R.id.imageViewClose).setOnClickListener(new CutOutCloseListener(this));
        this.findViewById(R.id.ivCurrent).setOnClickListener(new CutOutEraserListener(this));
        this.findViewById(R.id.ivOriginal).setOnClickListener(new CutOutOriginalListener(this));
        this.findViewById(R.id.ivBg).setOnClickListener(new CutOutBackgroundListener(this));
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is wrapped by LocaleHelper before it is attached, so resources resolve
        // with the locale LocaleHelper chooses.
        attachContext(LocaleHelper.wrap(context));
    }
}
