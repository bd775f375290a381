package ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.j2_2;

import util.CommonHelpers;
import handlers.MultiRunnable;
import callbacks.MultiCallback;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity;
import com.talrovo.background_eraser.collage_maker.activities.ThankYouActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;
import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;
import com.talrovo.background_eraser.collage_maker.utils.StartPointSeekBar;

import app.dispatch.ActionRouter;

import eraser.DrawingEditor;

import app.listeners2.CutOutRunnable;
import handlers.DoubleRunnable;
import app.listeners2.DripRunnable;
import app.listeners2.EraserBgRunnable;
import handlers.FrameRunnable;
import listeners.NeonInitRunnable;
import app.listeners2.PortraitRunnable;
import handlers.PreviewTask;
import handlers.ProfileRunnable;
import app.listeners2.RemoveBgRunnable;
import app.listeners2.SilhouetteDelayedTask;

import observer.GlobalLayoutCallback;

import app.listeners.MultiListener;

import body.BodyTaskState;

import holders.DessyTaskHolder;

import imaging.BitmapUtils;

/**
 * Runs one of several small UI tasks, selected by {@code taskId}, on {@code target}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * taskId picks the case in run(). The expected type of target depends on that case, and a
     * mismatch fails with ClassCastException.
     */
    public final int taskId;
    public final Object target;

    @Override
    public final void run() {
        switch (taskId) {

            // The popup is shown only if it is not already showing and the anchor has a window
            // token. Showing against a view that is not attached to a window fails in the window
            // manager.
            case 0: {
                KeyboardPopupWindow keyboardPopupWindow = (KeyboardPopupWindow) target;
                keyboardPopupWindow.keyResizeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(keyboardPopupWindow, 5));
                if (!keyboardPopupWindow.isShowing()) {
                    View view = keyboardPopupWindow.anchorView;
                    if ((view != null ? view.getWindowToken() : null) != null) {
                        keyboardPopupWindow.showAtLocation(keyboardPopupWindow.anchorView, 0, 0, 0);
                    }
                }
                return;
            }
            case 1: {
                SystemClock.uptimeMillis();
                CommonHelpers.ignore(target);
                throw null;
            }
            // One-time setup of the refine tool. Loading is cleared first, then views, paints,
            // bitmaps and listeners are wired.
            case 5: {
                BodyTaskState bodyTaskState = (BodyTaskState) ((MultiRunnable) target).argument;
                BodyActivity activity = bodyTaskState.activity;
                activity.loading = false;
                bodyTaskState.compareImageView = (ImageView) activity.findViewById(R.id.imageViewCompare);
                bodyTaskState.closeImageView = (ImageView) activity.findViewById(R.id.image_view_close);
                bodyTaskState.saveImageView = (ImageView) activity.findViewById(R.id.image_view_save);
                bodyTaskState.refineSeekBar = (StartPointSeekBar) activity.findViewById(R.id.menuRefine);
                bodyTaskState.seekbarContainer = (LinearLayout) activity.findViewById(R.id.seekbarWithTwo);
                bodyTaskState.strokePaint = new Paint();
                bodyTaskState.strokePaint.setStrokeWidth(3.0f);
                bodyTaskState.strokePaint.setStyle(Paint.Style.STROKE);
                bodyTaskState.strokePaint.setFlags(1);
                bodyTaskState.strokePaint.setColor(-1);
                bodyTaskState.dashPaint = new Paint();
                bodyTaskState.dashPaint.setStrokeWidth(3.0f);
                bodyTaskState.dashPaint.setStyle(Paint.Style.STROKE);
                bodyTaskState.dashPaint.setFlags(1);
                bodyTaskState.dashPaint.setColor(-1);
                // Dashes of 15 followed by gaps of 10, starting at phase 0.
                bodyTaskState.dashPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
                // A mutable ARGB_8888 copy is needed because the Canvas below draws into it, which
                // an immutable bitmap does not allow. sourceBitmap stays as it was.
                bodyTaskState.resultBitmap = bodyTaskState.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                bodyTaskState.placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Bitmap refineCanvasBitmap = bodyTaskState.placeholderBitmap;
                refineCanvasBitmap.recycle();
                bodyTaskState.canvas = new Canvas(bodyTaskState.resultBitmap);
                ((TextView) activity.findViewById(R.id.nameOfTool)).setText(activity.getResources().getString(R.string.refine));
                ScaleImage scaleImageView = bodyTaskState.scaleImage;
                scaleImageView.setOnTouchInterface(bodyTaskState);
                activity.refineButton.setOnClickListener(bodyTaskState);
                activity.backButton.setOnClickListener(bodyTaskState);
                bodyTaskState.closeImageView.setOnClickListener(bodyTaskState);
                bodyTaskState.saveImageView.setOnClickListener(bodyTaskState);
                activity.compareView.setOnTouchListener(new j2_2(bodyTaskState, 3));
                bodyTaskState.refineSeekBar.setProgress(50.0d);
                bodyTaskState.refineSeekBar.setOnSeekBarChangeListener(new ActionRouter(bodyTaskState, 16));
                bodyTaskState.seekbarContainer.setVisibility(0);
                scaleImageView.setImageBitmap(bodyTaskState.resultBitmap);
                // Null listeners make these two buttons do nothing while refine is open.
                activity.toolbarButton.setOnClickListener((View.OnClickListener) null);
                activity.toolButton.setOnClickListener((View.OnClickListener) null);
                activity.toolOptionsView.setVisibility(8);
                activity.findViewById(R.id.menuHome).setVisibility(8);
                activity.findViewById(R.id.constraintLayout).setVisibility(0);
                activity.logEvent("Refine - open");
                return;
            }
            // The flag is cleared before initImage, so a later run of this case does nothing until
            // the activity sets it again.
            case 7: {
                CutOutActivity cutOutActivity = ((CutOutRunnable) target).activity;
                if (cutOutActivity.initialized && cutOutActivity.sourceBitmap != null) {
                    cutOutActivity.initialized = false;
                    CutOutActivity.startSegmentation(cutOutActivity);
                }
                return;
            }
            case 8: {
                DessyActivity dessyActivity = (DessyActivity) ((DessyTaskHolder) target).activity;
                dessyActivity.mainImageView.setImageBitmap(dessyActivity.sourceBitmap);
                return;
            }
            case 9: {
                PreviewTask previewTask = (PreviewTask) target;
                previewTask.imageView.setImageBitmap(previewTask.bitmap);
                return;
            }
            // Same one-shot guard as case 7.
            case 10: {
                DoubleActivity doubleActivity = ((DoubleRunnable) target).activity;
                if (doubleActivity.initialized && doubleActivity.scaledBitmap != null) {
                    doubleActivity.initialized = false;
                    DoubleActivity.startSegmentation(doubleActivity);

                }
                return;
            }
            // Same one-shot guard as case 7, without a bitmap check.
            case 11: {
                DripActivity dripActivity = ((DripRunnable) target).activity;
                if (dripActivity.active) {
                    dripActivity.active = false;
                    DripActivity.startSegmentation(dripActivity);
                }
                return;
            }
            // Undo. historyIndex -1 means there is nothing left to undo. Example: index 2 with a
            // stack of 3 goes to index 1, and the listener gets c(2, true) and b(1, true). From
            // index 0 it drops to -1 and also gets c(0, false).
            case 12: {
                DrawingEditor drawingEditor = ((EraserBgRunnable) target).activity.editor;
                // The editor is unlocked and reset to baseBitmap even when there is nothing to
                // undo.
                drawingEditor.locked = false;
                drawingEditor.setImageBitmap(drawingEditor.baseBitmap);
                int i = drawingEditor.historyIndex;
                Log.i("testings", "Performing UNDO Curindx " + i + "  " + drawingEditor.history.size());
                if (drawingEditor.historyIndex >= 0) {
                    drawingEditor.historyIndex--;
                    drawingEditor.refresh();
                    Log.i("testings", " Curindx " + drawingEditor.historyIndex + "  " + drawingEditor.history.size());
                    if (drawingEditor.seekListener != null) {
                        ((MultiCallback) drawingEditor.seekListener).onUndoChanged(drawingEditor.historyIndex + 1, true);
                        ((MultiCallback) drawingEditor.seekListener).onRedoChanged(drawingEditor.stack.size() - (drawingEditor.historyIndex + 1), true);
                    }
                    if (drawingEditor.historyIndex < 0 && drawingEditor.seekListener != null) {
                        ((MultiCallback) drawingEditor.seekListener).onUndoChanged(drawingEditor.historyIndex + 1, false);
                        return;
                    }
                    return;
                }
                return;
            }
            // Case 13 does nothing.
            case 13:
                break;
            // Redo runs only while historyIndex + 1 < history.size(). Example: history size 3 at
            // index 1 goes to index 2. The listener gets c(3, true) and b(stack.size() - 3, true),
            // then b(stack.size() - 3, false), since no further redo is possible.
            case 14: {
                DrawingEditor drawingEditor = ((EraserBgRunnable) target).activity.editor;
                drawingEditor.locked = false;
                Log.i("testings", (drawingEditor.historyIndex + 1 >= drawingEditor.history.size()) + " Curindx " + drawingEditor.historyIndex + " " + drawingEditor.history.size());
                if (drawingEditor.historyIndex + 1 < drawingEditor.history.size()) {
                    drawingEditor.setImageBitmap(drawingEditor.baseBitmap);
                    drawingEditor.historyIndex++;
                    drawingEditor.refresh();
                    if (drawingEditor.seekListener != null) {
                        ((MultiCallback) drawingEditor.seekListener).onUndoChanged(drawingEditor.historyIndex + 1, true);
                        ((MultiCallback) drawingEditor.seekListener).onRedoChanged(drawingEditor.stack.size() - (drawingEditor.historyIndex + 1), true);
                    }
                    if (drawingEditor.historyIndex + 1 >= drawingEditor.history.size() && drawingEditor.seekListener != null) {
                        int size = drawingEditor.stack.size() - (drawingEditor.historyIndex + 1);
                        ((MultiCallback) drawingEditor.seekListener).onRedoChanged(size, false);
                    }
                }
                break;
            }
            // Reached through case 16, so target is the posting TaskRunnable and its target is the
            // activity. The bitmap is scaled to filterImage's size, which is only known after
            // layout.
            case 15: {
                ExposureActivity exposureActivity = (ExposureActivity) ((TaskRunnable) target).target;
                if (exposureActivity.enabled && exposureActivity.baseBitmap != null) {
                    exposureActivity.enabled = false;
                    Bitmap bitmap = ExposureActivity.sourceBitmap;
                    if (bitmap != null) {
                        exposureActivity.baseBitmap = BitmapUtils.scaleToFit(bitmap, exposureActivity.filterImage.getWidth(), exposureActivity.filterImage.getHeight());
                        exposureActivity.saveLayout.setLayoutParams(new LinearLayout.LayoutParams(exposureActivity.baseBitmap.getWidth(), exposureActivity.baseBitmap.getHeight()));
                        final ExposureActivity activity = exposureActivity;
                        final Bitmap bm = ExposureActivity.sourceBitmap;
                        // Each run makes a new segmentation analyzer and replaces the activity's
                        // field. Results arrive asynchronously, and success and failure are routed
                        // back to the activity through the listeners below.
                        MLImageSegmentationSetting mLImageSegmentationSetting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
                        activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(mLImageSegmentationSetting);
                        if (bm != null) {
                            MLFrame create = new MLFrame.Creator().setBitmap(bm).create();
                            activity.segmentationAnalyzer.asyncAnalyseFrame(create).addOnSuccessListener(new ActionRouter(activity, 22)).addOnFailureListener(new MultiListener(activity, 10));
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            }
            // View.post queues case 15 on the UI thread behind work already pending for
            // filterImage. Wrapping this runnable is why case 15 unwraps target twice.
            case 16: {
                ((ExposureActivity) target).filterImage.post(new TaskRunnable(this, 15));
                return;
            }
            // Same one-shot guard as case 7, without a bitmap check.
            case 17: {
                FrameActivity activity7 = ((FrameRunnable) target).activity;
                if (activity7.enabled) {
                    activity7.enabled = false;
                    FrameActivity.updatePreview(activity7);
                    return;
                }
                return;
            }
            // Same one-shot guard as case 7.
            case 18: {
                NeonActivity neonActivity = ((NeonInitRunnable) target).activity;
                if (neonActivity.initialized && neonActivity.sourceBitmap != null) {
                    neonActivity.initialized = false;
                    NeonActivity.runSegmentation(neonActivity);
                }
                return;
            }
            // Reached through case 20, so target is unwrapped twice. Runs once per firstLoad and
            // needs displayBitmap to be non-null.
            case 19: {
                OverlayActivity overlayActivity = (OverlayActivity) ((TaskRunnable) target).target;
                if (overlayActivity.firstLoad && overlayActivity.displayBitmap != null) {
                    overlayActivity.firstLoad = false;
                    if (OverlayActivity.sourceBitmap != null) {
                        overlayActivity.getApplicationContext();
                        overlayActivity.displayBitmap = BitmapUtils.scaleToFit(OverlayActivity.sourceBitmap, overlayActivity.overlayView.getWidth(), overlayActivity.overlayView.getHeight());
                        overlayActivity.saveLayout.setLayoutParams(new LinearLayout.LayoutParams(overlayActivity.displayBitmap.getWidth(), overlayActivity.displayBitmap.getHeight()));
                        if (overlayActivity.displayBitmap != null && overlayActivity.originalView != null) {
                            // The builders take no arguments and work from OverlayActivity's
                            // static fields, so this order decides what each one sees. The overlay
                            // starts as overlay_1 fitted to the source bitmap's size.
                            Bitmap decodeResource = BitmapFactory.decodeResource(overlayActivity.getResources(), R.drawable.overlay_1);
                            OverlayActivity.fittedBitmap = OverlayActivity.fitBitmapCenter(decodeResource, OverlayActivity.sourceBitmap.getWidth(), OverlayActivity.sourceBitmap.getHeight());
                            OverlayActivity.invertedMask = OverlayActivity.buildInvertedMask();
                            OverlayActivity.cutoutBitmap = OverlayActivity.buildCutout();
                            OverlayActivity.blendBitmap = OverlayActivity.buildLayeredBitmap();
                            overlayActivity.originalView.setImageBitmap(overlayActivity.displayBitmap);
                            OverlayActivity.effectInput = OverlayActivity.buildMaskedSource();
                            overlayActivity.overlayView.setImageBitmap(OverlayActivity.effectInput);
                            // Overlay alpha follows the seek bar's current progress.
                            overlayActivity.overlayView.setImageAlpha(overlayActivity.overlaySeek.getProgress());
                        }
                    }
                }
                return;
            }
            case 20: {
                ((OverlayActivity) target).originalView.post(new TaskRunnable(this, 19));
                return;
            }
            case 21: {
                PortraitActivity portraitActivity = ((PortraitRunnable) target).activity;
                if (portraitActivity.autoApply) {
                    portraitActivity.autoApply = false;
                    PortraitActivity.segmentPerson(portraitActivity);
                }
                return;
            }
            // Reached through case 23. The scaled currentBitmap only sets the save layout's size.
            // The GPU view gets the unscaled cached bitmap, and the plain imageView is hidden.
            case 22: {
                PrismaActivity prismaActivity = (PrismaActivity) ((TaskRunnable) target).target;
                if (prismaActivity.enabled && prismaActivity.currentBitmap != null) {
                    prismaActivity.enabled = false;
                    Bitmap cachedBitmap = PrismaActivity.cachedBitmap;
                    if (cachedBitmap != null) {
                        prismaActivity.currentBitmap = BitmapUtils.scaleToFit(cachedBitmap, prismaActivity.imageView.getWidth(), prismaActivity.imageView.getHeight());
                        prismaActivity.saveLayout.setLayoutParams(new LinearLayout.LayoutParams(prismaActivity.currentBitmap.getWidth(), prismaActivity.currentBitmap.getHeight()));
                        prismaActivity.imageView.setVisibility(View.GONE);
                        prismaActivity.gpuImageView.setImage(PrismaActivity.cachedBitmap);
                        return;
                    }
                    return;
                }
                return;
            }
            case 23: {
                ((PrismaActivity) target).imageView.post(new TaskRunnable(this, 22));
                return;
            }
            // One-shot guard. scaleToFit receives 1024 as both bounds, whatever the cover view's
            // size.
            case 24: {
                ProfileActivity profileActivity = ((ProfileRunnable) target).activity;
                if (profileActivity.flag) {
                    profileActivity.flag = false;
                    if (ProfileActivity.cachedBitmap != null) {
                        profileActivity.coverImage.setImageBitmap(BitmapUtils.scaleToFit(ProfileActivity.cachedBitmap, 1024, 1024));
                        return;
                    }
                    return;
                }
                return;
            }
            // Same one-shot guard as case 7.
            case 25: {
                RemoveBgActivity removeBgActivity = ((RemoveBgRunnable) target).activity;
                if (removeBgActivity.isEnabled && removeBgActivity.displayBitmap != null) {
                    removeBgActivity.isEnabled = false;
                    RemoveBgActivity.detectForeground(removeBgActivity);
                    return;
                }
                return;
            }
            // Same one-shot guard as case 7, without a bitmap check.
            case 26: {
                SilhoutteActivity silhoutteActivity = ((SilhouetteDelayedTask) target).activity;
                if (silhoutteActivity.isActive) {
                    silhoutteActivity.isActive = false;
                    SilhoutteActivity.segmentSourceImage(silhoutteActivity);
                    return;
                }
                return;
            }
            // Resets the splash editor: a fresh prepared bitmap from originalBitmap, scale 1.0 and
            // no drawn paths. Everything here is static SplashActivity state, so target is not
            // read.
            case 27: {
                Bitmap originalBitmap = SplashActivity.sourceBitmap;
                SplashActivity.previewBitmap = SplashActivity.toGrayscale(originalBitmap);
                SplashActivity.drawingView.reset();
                SplashView splashView = SplashActivity.drawingView;
                splashView.zoom = 1.0f;
                splashView.resetZoom();
                SplashActivity.drawingView.updateBrush();
                SplashActivity.drawingView.refresh();
                SplashActivity.strokes.clear();
                return;
            }
            // Calling finish() right after startActivity removes the splash screen from the back
            // stack, so Back from HomeActivity does not return to it.
            case 28: {
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
                splashScreenActivity.startActivity(new Intent(splashScreenActivity, HomeActivity.class));
                splashScreenActivity.finish();
                return;
            }
            // Any taskId without its own case, including negatives and values above 28, finishes
            // target as a ThankYouActivity.
            default: {
                ThankYouActivity thankYouActivity = (ThankYouActivity) target;
                thankYouActivity.finish();
                return;
            }
        }
    }

    /**
     * The id is not range-checked; an unknown id only fails when run() reaches the cast in the
     * default case.
     */
    public TaskRunnable(Object obj, int id) {
        this.taskId = id;
        this.target = obj;
    }
}
