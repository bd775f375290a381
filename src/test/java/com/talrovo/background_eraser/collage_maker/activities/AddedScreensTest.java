/*
 * Opens the Blur, Mirror, Motion and Body screens with a photo placed in the static BitmapHolder
 * (Mirror uses its own static sourceBitmap) and drives them with touches, seek bars and list
 * clicks. The pixel helpers redRows, redColumns, mirrored, shot and pixels turn what each screen
 * produced into counts or arrays the asserts can compare. Each screen returns its result by
 * putting a bitmap in the holder and finishing with RESULT_OK and MESSAGE "done", which assertDone
 * checks. When a screen was opened with "booleanServicfeStatus" set, the test also expects
 * PhotoEditorActivity to be started next.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.draw.BlurView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shared.BitmapHolder;
import testsupport.Fixtures;

/** Blur, Mirror, Motion and Body, opened as the editor or Home opens them, the photo in the BitmapHolder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddedScreensTest {

    @Before
    public void setUp() {
        // This runs before every test, ahead of any activity being built.
        Fixtures.runTasksInline();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // anything those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A one-finger drag through the given view points. */
    private static void drag(View view, float... xy) {
        // All events share one down time. For six values (three points) the events are down at t,
        // moves at t+20 and t+40, and up at t+60, so the times always increase. The input must
        // hold at least one x,y pair, and its length must be even.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // The loop starts at index 2 because the first point was already sent as the down event.
        // The last point is sent twice, once as a move and once as the up.
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bitmap points to view points through the matrix the view draws with. */
    private static float[] onView(Matrix matrix, float... points) {
        // mapPoints works in place, so the array is cloned to keep the caller's bitmap coordinates
        // unchanged.
        float[] mapped = points.clone();
        matrix.mapPoints(mapped);
        return mapped;
    }

    private static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for items that are not laid out, so the
        // list is measured and laid out in a 2000x300 space first. Without this, performClick on
        // the next line would throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDone(Activity activity) {
        // These three checks are how every screen here reports a saved result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
    }

    /** Height of the red run in column x. */
    private static int redRows(Bitmap bitmap, int x) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // A pixel counts as red when red is above 200 and green below 60. Blue is not checked,
            // so tinted or resampled edge pixels of the red shapes still count.
            if (Color.red(bitmap.getPixel(x, y)) > 200 && Color.green(bitmap.getPixel(x, y)) < 60) n++;
        }
        return n;
    }

    /** Width of the red run in row y. */
    private static int redColumns(Bitmap bitmap, int y) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.red(bitmap.getPixel(x, y)) > 200 && Color.green(bitmap.getPixel(x, y)) < 60) n++;
        }
        return n;
    }

    // ---- Blur (editor BLUR) ----

    @Test
    public void blurBrushErasesAndRestoresStrengthReblursDoneHandsTheResultBack() {
        // The subject is 200x200, so (50,100) lies on the middle row. The test compares that one
        // pixel before and after each step.
        Bitmap photo = Fixtures.subject(200, 200);
        BitmapHolder.bitmap = photo;
        BlurActivity activity = open(BlurActivity.class, null);
        BlurView view = BlurActivity.blurView;
        // The blurred result is made after the screen opens, so the test waits for it before
        // reading pixels.
        Fixtures.await(() -> view.resultBitmap != null);
        int edge = view.resultBitmap.getPixel(50, 100);
        assertNotEquals("the photo is blurred", photo.getPixel(50, 100), edge);

        // erase (the default brush) paints the original back along the stroke
        drag(view, onView(view.matrix, 50, 80, 50, 100, 50, 120));
        assertEquals(photo.getPixel(50, 100), view.resultBitmap.getPixel(50, 100));
        // restore paints the blur again
        activity.findViewById(R.id.ivBlur).performClick();
        drag(view, onView(view.matrix, 50, 80, 50, 100, 50, 120));
        assertEquals(edge, view.resultBitmap.getPixel(50, 100));

        // strength: a new value asks first; cancel puts the bar back, apply blurs again
        SeekBar bar = activity.findViewById(R.id.sbBlur);
        // setProgress from code does not call the tracking callbacks, so the test calls
        // onStartTrackingTouch and onStopTrackingTouch around it to act like a user's drag.
        int before = bar.getProgress();
        activity.onStartTrackingTouch(bar);
        bar.setProgress(90);
        activity.onStopTrackingTouch(bar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        // Cancel must bring back the progress saved before the drag, not leave 90 on the bar.
        assertEquals(before, bar.getProgress());
        activity.onStartTrackingTouch(bar);
        bar.setProgress(90);
        activity.onStopTrackingTouch(bar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvApply).performClick();
        // Re-blurring finishes later than the Apply click, so the test waits until the sampled
        // pixel moves away from the old blurred value.
        Fixtures.await(() -> view.resultBitmap.getPixel(50, 100) != edge);
        assertNotEquals(edge, view.resultBitmap.getPixel(50, 100));

        activity.findViewById(R.id.imageViewSave).performClick();
        // assertSame checks that the view's own bitmap object is handed back, not a copy.
        assertSame(view.resultBitmap, BitmapHolder.bitmap);
        assertDone(activity);
    }

    @Test
    public void blurCloseLeavesTheEditorsPhoto() {
        Bitmap photo = Fixtures.subject(120, 120);
        BitmapHolder.bitmap = photo;
        BlurActivity activity = open(BlurActivity.class, null);
        activity.findViewById(R.id.imageViewClose).performClick();
        assertTrue(activity.isFinishing());
        // Closing leaves the holder's original bitmap object in place and sets no OK result.
        assertSame(photo, BitmapHolder.bitmap);
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // ---- Mirror (editor MIRROR) ----

    @Test
    public void mirrorLayoutsAndSave() {
        // a subject off the middle, so each layout shows it differently
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The red block covers x 20 to 90 and y 30 to 130 of a 200x200 white photo, so it lies
        // left of centre and above the middle line.
        photo.eraseColor(Color.WHITE);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        new android.graphics.Canvas(photo).drawRect(20, 30, 90, 130, red);
        // Mirror reads its photo from its own static field, not from BitmapHolder.
        MirrorActivity.sourceBitmap = photo;
        Intent extras = new Intent().putExtra("openFrom", "openMirror");
        MirrorActivity activity = open(MirrorActivity.class, extras);
        // shot() needs a non-zero width for createBitmap, so the test waits until the mirror view
        // exists and has been laid out.
        Fixtures.await(() -> activity.mirrorView != null && activity.mirrorView.getWidth() > 0);

        Bitmap first = shot(activity.mirrorView);
        // Position 1 of the layout list must select layout index 1 and redraw the view differently
        // from the first layout.
        click(activity.findViewById(R.id.rvMirror), 1);
        assertEquals(1, activity.mirrorView.selectedIndex);
        assertFalse(java.util.Arrays.equals(pixels(first), pixels(shot(activity.mirrorView))));

        activity.findViewById(R.id.imageViewSave).performClick();
        assertDone(activity);
        Bitmap result = BitmapHolder.bitmap;
        // The saved result is a new bitmap, not the source photo.
        assertNotSame(photo, result);
        // the layout shows the subject and its mirror image
        assertTrue(redRows(result, result.getWidth() / 2) + redColumns(result, result.getHeight() / 2) > 0);
        assertTrue(mirrored(result));
    }

    @Test
    public void mirrorGridAndStackedHalvesFitALandscapeView() {
        MirrorActivity.sourceBitmap = Fixtures.subject(200, 200);
        MirrorActivity activity = open(MirrorActivity.class, new Intent().putExtra("openFrom", "openMirror"));
        // a 1000x600 view at 1:1: both layouts are 600x600, centred, each cell or half 300 tall
        app.listeners2.MirrorView view = new app.listeners2.MirrorView(activity, activity, 1000, 600);
        // The view is 1000 wide and each layout is 600 wide, so the left edge is (1000 - 600) / 2
        // = 200.
        assertEquals(new android.graphics.RectF(200, 0, 800, 600), view.combinedRect);
        assertEquals(new android.graphics.RectF(200, 0, 500, 300), view.firstRect);
        assertEquals(new android.graphics.RectF(200, 0, 800, 600), view.rightCombinedRect);
        assertEquals(new android.graphics.RectF(200, 0, 800, 300), view.secondRect);
    }

    /** Symmetric about the middle line, across or down (bar a few edge pixels). */
    private static boolean mirrored(Bitmap b) {
        // Every third pixel is sampled in both directions. For a 200x200 bitmap that is 67 x 67 =
        // 4489 samples, counted in n by the inner loop.
        int across = 0, down = 0, n = 0;
        for (int y = 0; y < b.getHeight(); y += 3) {
            for (int x = 0; x < b.getWidth(); x += 3, n++) {
                if (b.getPixel(x, y) == b.getPixel(b.getWidth() - 1 - x, y)) across++;
                if (b.getPixel(x, y) == b.getPixel(x, b.getHeight() - 1 - y)) down++;
            }
        }
        // True when at least 90% of the samples match their partner across the vertical middle
        // line, or at least 90% match across the horizontal one. For 4489 samples that means more
        // than about 4040 matches.
        return Math.max(across, down) > n * 0.9;
    }

    private static Bitmap shot(View view) {
        // This throws if the view has not been laid out yet, because createBitmap rejects zero
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride of the width, so two bitmaps of the same size
        // give arrays that can be compared element by element.
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    // ---- Motion (Home type 13) ----

    @Test
    public void motionTrailSlidersEraserRoundTripAndDone() {
        Bitmap photo = Fixtures.subject(200, 200);
        BitmapHolder.bitmap = photo;
        // With this extra set, Done must open PhotoEditorActivity next, as the last assert of this
        // test checks.
        Intent extras = new Intent().putExtra("booleanServicfeStatus", true);
        MotionActivity activity = open(MotionActivity.class, extras);
        // The screen sets hasForeground once it has found a subject and built the trail, which
        // happens after the screen opens.
        Fixtures.await(() -> activity.hasForeground);
        Bitmap trail = activity.resultBitmap;
        assertNotSame(photo, trail);
        // the trail runs to the right of the subject (rotation 0)
        assertEquals(Color.WHITE, photo.getPixel(170, 100));
        // (170,100) is white in the photo, so any colour there in the result comes from the trail,
        // which lies right of the subject.
        assertNotEquals(Color.WHITE, trail.getPixel(170, 100));

        ((SeekBar) activity.findViewById(R.id.sbRotation)).setProgress(90);
        // At rotation 90 the trail moves from the right side to below the subject, so (170,100)
        // turns white again and (100,170) gets colour.
        assertEquals(Color.WHITE, activity.resultBitmap.getPixel(170, 100));
        assertNotEquals(Color.WHITE, activity.resultBitmap.getPixel(100, 170));
        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(0);
        // Size 0 removes the trail. Opacity 0 must also remove it, which is why size is set back
        // to 30 before opacity is tested.
        assertEquals(Color.WHITE, activity.resultBitmap.getPixel(100, 170));
        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(30);
        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(0);
        assertEquals(Color.WHITE, activity.resultBitmap.getPixel(100, 170));
        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(60);

        // eraser round trip: the eraser gets the photo, what it saves comes back on request 1024
        Bitmap beforeEraser = activity.resultBitmap;
        // Opacity is set back to 60 first so that the trail is visible and the eraser's change can
        // show up in the compared pixels.
        activity.findViewById(R.id.ivEraser).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("openFromMotion", intent.getStringExtra("openFrom"));
        // The started intent is only recorded, so the eraser is built here from that same intent,
        // which carries "openFromMotion".
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertTrue(Fixtures.await(() -> eraser.editor != null && eraser.editor.getWidth() > 0));
        eraser.findViewById(R.id.imageViewSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // The eraser hands its output back through this static field, not through the result
        // intent, which is why null is delivered as the result data below.
        assertNotNull(MotionActivity.erasedBitmap);
        // receiveResult sends onActivityResult using the request code the activity used when it
        // started this intent.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(MotionActivity.erasedBitmap, activity.motionBitmap);
        // The trail is rebuilt from the erased subject, so the new result must differ from the one
        // captured before the eraser opened.
        assertFalse(java.util.Arrays.equals(pixels(beforeEraser), pixels(activity.resultBitmap)));

        activity.findViewById(R.id.imageViewSave).performClick();
        assertSame(activity.resultBitmap, BitmapHolder.bitmap);
        assertDone(activity);
        assertEquals(PhotoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void motionWithNoSubjectFoundSaysSoAndBackLeavesWithoutAResult() {
        Bitmap plain = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // An all-white photo gives nothing for the screen to find as a subject.
        plain.eraseColor(Color.WHITE);
        BitmapHolder.bitmap = plain;
        MotionActivity activity = open(MotionActivity.class, new Intent().putExtra("openFrom", "openFromTool"));
        assertEquals("Fail", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.hasForeground);
        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(80);
        // With no subject, the slider change leaves the holder's photo as the result, the same
        // object.
        assertSame(plain, activity.resultBitmap);
        activity.findViewById(R.id.imageViewClose).performClick();
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Closing must not open the editor as Done does, and must not set a result.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- Body (Home type 17 / editor BODY) ----

    @Test
    public void bodyRefineHeightWaistHipsAndSave() {
        // a figure narrower than the waist and hips selection
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The red figure covers x 70 to 130 and y 40 to 160. The strokes and bands below are
        // placed relative to it.
        photo.eraseColor(Color.WHITE);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(Color.RED);
        new android.graphics.Canvas(photo).drawRect(70, 40, 130, 160, red);
        BitmapHolder.bitmap = photo;
        BodyActivity activity = open(BodyActivity.class, new Intent().putExtra("openFrom", "openFromTool"));
        RecyclerView tools = activity.findViewById(R.id.rvBodyTools);
        View bar = activity.findViewById(R.id.menuRefine);

        // refine: the bar sizes the brush, a drag pushes the pixels, the panel's save keeps it
        click(tools, 0);
        Fixtures.await(() -> !activity.loading);
        // A single point gives a down and an up with no move, which acts as a tap at 90% of the
        // bar's width to set a large brush.
        drag(bar, bar.getWidth() * 0.9f, bar.getHeight() / 2f);
        Matrix m = activity.scaleImage.getImageMatrix();
        // The stroke starts at y 20, above the figure's top edge at 40, and pushes down to y 65,
        // so white is dragged over (100,45).
        drag(activity.scaleImage, onView(m, 100, 20, 100, 35, 100, 50, 100, 65));
        activity.findViewById(R.id.image_view_save).performClick();
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(100, 45));
        // The original photo stays red, so refine works on a copy.
        assertEquals(Color.RED, photo.getPixel(100, 45));

        // height: the bar stretches the band in the middle of the subject
        Bitmap before = activity.currentBitmap;
        click(tools, 2);
        // The drag moves from the bar's middle to 95% of its width.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * 0.95f, bar.getHeight() / 2f);
        activity.findViewById(R.id.image_view_save).performClick();
        assertTrue(activity.currentBitmap.getHeight() > before.getHeight());
        // The taller image must also hold more red rows in column 100, so the stretched band lies
        // inside the figure and not only in the white area around it.
        assertTrue(redRows(activity.currentBitmap, 100) > redRows(before, 100));

        // waist and hips: the bar widens the area under the selection
        for (int tool : new int[]{3, 4}) {
            before = activity.currentBitmap;
            click(tools, tool);
            // The row is taken from the current height, which the height step changed. For a
            // 200-tall bitmap it would be 90 for the waist and 120 for the hips.
            int y = Math.round(before.getHeight() * (tool == 3 ? 0.45f : 0.6f));
            drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * 0.95f, bar.getHeight() / 2f);
            activity.findViewById(R.id.image_view_save).performClick();
            assertTrue(redColumns(activity.currentBitmap, y) > redColumns(before, y));
        }

        activity.findViewById(R.id.ivDone).performClick();
        assertSame(activity.currentBitmap, BitmapHolder.bitmap);
        assertDone(activity);
    }

    @Test
    public void bodyEnhanceClosedWithoutSaveKeepsThePhoto() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The photo is one flat colour, so any change at the sampled pixel can only come from the
        // enhance tool.
        photo.eraseColor(0xFF806040);
        BitmapHolder.bitmap = photo;
        BodyActivity activity = open(BodyActivity.class, new Intent().putExtra("booleanServicfeStatus", true));
        click(activity.findViewById(R.id.rvBodyTools), 1);
        View bar = activity.findViewById(R.id.menuRefine);
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * 0.95f, bar.getHeight() / 2f);
        // The enhanced preview is kept apart in enhancedBitmap, so it can differ while
        // currentBitmap stays the same.
        assertNotEquals(photo.getPixel(50, 50), activity.enhancedBitmap.getPixel(50, 50));
        activity.findViewById(R.id.image_view_close).performClick();
        // Closing the panel without saving throws the preview away and keeps the same photo
        // object.
        assertSame(photo, activity.currentBitmap);
        activity.findViewById(R.id.ivDone).performClick();
        assertSame(photo, BitmapHolder.bitmap);
        assertEquals(PhotoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
