/*
 * Dispatches one of several unrelated jobs by kind, with target and argument holding the objects
 * each job needs and cast to that job's types. Some jobs run on a worker thread and hand UI work
 * back through TaskRunnable, passing this runnable so the UI step can read the same target and
 * argument. Kind 16 reposts itself through its handler, forming a polling loop that ends only when
 * the splash screen finishes.
 */
package handlers;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import body.BodyTaskState;
import imaging.BitmapUtils;
import query.RepoHolder;
import repo.ListenSpec;
import repo.Repo;
import ui.TaskRunnable;

/**
 * The app's merged runnable: every caller passes two objects and a kind, and the kind chooses
 * what run() does. Kinds: 4 Firebase load of a registered listener (FreeLabApp), 5 body refine
 * set-up (worker thread), 15 eraser import (worker thread), 16 splash magnifier.
 */
public final class MultiRunnable implements Runnable {
    /**
     * Decides the casts below: a kind paired with objects of other types fails with
     * ClassCastException in run.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind not listed, such as 0, does nothing.
        switch (kind) {
            case 4:
                // target is the node's reference, argument its listen spec: the node is read on the
                // repo's pool and handed to the spec's listener on the main looper.
                ((Repo) ((RepoHolder) target).repo).addEventCallback((ListenSpec) argument);
                return;
            case 15: {
                // target is the eraser, argument its import dialog. The cut-out handed in through cachedBitmap
                // is fitted into the canvas area less a 42 dp margin, kept as sourceBitmap, and
                // replaced by a new copy padded by the margin on every side (the caller's bitmap
                // is never recycled here). Any failure sets dirty; the dialog closes either way.
                EraserBgActivity act = (EraserBgActivity) target;
                try {
                    // The static cachedBitmap carries the bitmap in and the padded result out, so
                    // callers read it only after the dialog is dismissed.
                    Bitmap input = EraserBgActivity.cachedBitmap;
                    if (input == null) {
                        act.dirty = true;
                    } else {
                        // Example: at a display density of 2.625, 42 dp gives 110.25, truncated to
                        // 110 px, so 220 px is taken off each dimension of the fit box.
                        int margin = BitmapUtils.dpToPx(act, 42.0F);
                        // Example: screenWidth 1080 and canvasMaxHeight 1600 give a 860 x 1380
                        // box; a 1000 x 2000 input scales by 0.69 to 690 x 1380.
                        Bitmap fitted = BitmapUtils.scaleToFit(input, act.screenWidth - margin - margin, act.canvasMaxHeight - margin - margin);
                        // A mutable ARGB_8888 copy, so later edits to sourceBitmap never touch the
                        // fitted bitmap.
                        act.sourceBitmap = fitted.copy(Bitmap.Config.ARGB_8888, true);
                        EraserBgActivity.canvasWidth = act.sourceBitmap.getWidth();
                        EraserBgActivity.canvasHeight = act.sourceBitmap.getHeight();
                        // Continuing the example, the padded bitmap is 910 x 1600 with the cut-out
                        // drawn at (110, 110); the padding stays transparent.
                        Bitmap padded = Bitmap.createBitmap(EraserBgActivity.canvasWidth + margin + margin, EraserBgActivity.canvasHeight + margin + margin, Bitmap.Config.ARGB_8888);
                        new Canvas(padded).drawBitmap(act.sourceBitmap, margin, margin, null);
                        EraserBgActivity.cachedBitmap = padded;
                    }
                } catch (RuntimeException | OutOfMemoryError error) {
                    error.printStackTrace();
                    act.dirty = true;
                }
                ((Dialog) argument).dismiss();
                return;
            }
            case 16: {
                // target is the splash screen, argument the handler that runs this every 50 ms until the screen
                // finishes: while a finger paints, the magnifier shows the area under it.
                SplashActivity splash = (SplashActivity) target;
                // Returning before postDelayed is what ends the loop; otherwise it would keep
                // running after the screen closes.
                if (splash.isFinishing()) {
                    return;
                }
                SplashView view = SplashActivity.drawingView;
                // Mode 0 is the only mode that updates the preview; a paused or other-mode drag
                // leaves the last preview image shown.
                if (view.dragging && view.mode == 0) {
                    SplashActivity.previewImage.setImageBitmap(view.getPreview(SplashActivity.previewImage.getWidth()));
                }
                ((Handler) argument).postDelayed(this, 50L);
                return;
            }
            case 5: {
                // target is the body screen, argument its refine state (worker thread): the state gets an
                // ARGB copy of the photo, then TaskRunnable 5 opens the tool on the UI thread.
                BodyTaskState state = (BodyTaskState) argument;
                // The copy is immutable (false), so the refine tool cannot change it; it is made
                // here, off the UI thread, because copying a large photo is slow.
                state.sourceBitmap = state.activity.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
                ((BodyActivity) target).runOnUiThread(new TaskRunnable(this, 5));
                return;
            }
            default:
                return;
        }
    }
}
