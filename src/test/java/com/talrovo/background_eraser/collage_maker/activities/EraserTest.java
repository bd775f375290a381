/*
 * Robolectric tests that drive the cut-out screen from a photo to its result, then drive the
 * background eraser it opens and check pixels of what each shows. A test calls cutOut or
 * openCutOut first, then startEraser, or calls eraser() for all three steps. These helpers fill
 * the fields that tool, drag, at and save read, so calling them out of that order leaves those
 * fields null or stale. drag sends touch events in view coordinates. photoScale and at turn a view
 * point into a pixel of the editor's final bitmap, assuming the image is centred in the view.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import eraser.DrawingEditor;
import shared.BitmapHolder;
import testsupport.Fixtures;

/** The cut-out screen (from Home) and the background eraser it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * Set by cutOut or openCutOut; startEraser and save read it, so one of those must run first.
     */
    private CutOutActivity cut;
    /**
     * Set by startEraser and replaced on every call, so a second eraser() call starts a new
     * session.
     */
    private EraserBgActivity eraser;
    private DrawingEditor editor;
    /** The middle of the editor view, where the subject's middle shows. */
    private float cx;
    /**
     * cx and cy are set by eraser() only after layout, as half the editor's width and height.
     */
    private float cy;

    /**
     * The photo goes through the static BitmapHolder.bitmap, not the intent, so it must be set
     * before the activity is built; setup() takes it through create, start and resume.
     */
    private static CutOutActivity openCutOut(Bitmap photo) {
        BitmapHolder.bitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOutActivity.class)
                .putExtra("openFrom", "openCutout").putExtra("booleanServicfeStatus", true);
        return Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
    }

    /** The cut-out screen with its cut-out done. */
    private CutOutActivity cutOut(Bitmap photo) {
        cut = openCutOut(photo);
        // The cut-out finishes asynchronously; Fixtures.await polls until resultBitmap is set, and
        // a false result fails the test.
        assertTrue(Fixtures.await(() -> cut.resultBitmap != null));
        return cut;
    }

    /** The eraser as the cut-out screen's eraser button opens it. */
    private EraserBgActivity startEraser() {
        // The eraser is built from the intent the eraser button actually started, so any extras
        // the cut-out screen adds reach it.
        cut.findViewById(R.id.ivCurrent).performClick();
        Intent next = shadowOf(cut).getNextStartedActivityForResult().intent;
        eraser = Robolectric.buildActivity(EraserBgActivity.class, next).setup().get();
        return eraser;
    }

    /** ... with the cut-out imported into its editor. */
    private void eraser(Bitmap photo) {
        cutOut(photo);
        startEraser();
        // Runs main-thread work due within 20 ms so the import can start, without running the
        // looper until it is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Waits for the editor to exist and be measured; a width of 0 would make cx, cy and
        // photoScale's divisions meaningless.
        assertTrue(Fixtures.await(() -> eraser.editor != null && eraser.editor.getWidth() > 0));
        editor = eraser.editor;
        cx = editor.getWidth() / 2f;
        cy = editor.getHeight() / 2f;
    }

    /**
     * Clicks one entry of the rvOptions list by adapter position; from the tests, 0 erases by
     * hand, 1 erases by colour, 2 is the lasso, 3 restores and 4 zooms. The row must be laid out
     * or the view holder is null.
     */
    private void tool(int position) {
        ((RecyclerView) eraser.findViewById(R.id.rvOptions)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger drag through the points (view coordinates, x y pairs). */
    private static void drag(View view, float... xy) {
        // All events share down time t and get later times t, t+2, t+4… then the UP at t plus the
        // array length. drag(v, 10,20, 30,20) sends DOWN (10,20), MOVE (30,20), UP (30,20). A
        // single point gives DOWN then UP, a tap. An odd-length array throws.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** View pixels per pixel of the photo as the cut-out screen got it (200 wide). */
    private float photoScale() {
        Bitmap b = editor.workBitmap;
        // The smaller of the two view-to-bitmap ratios is the scale of a centred fit; the
        // canvasWidth/200 factor turns workBitmap pixels into pixels of the 200-wide photo. A
        // 1000x800 view over a 400x400 bitmap gives min(2.5, 2) = 2, then times canvasWidth/200.
        return Math.min(editor.getWidth() / (float) b.getWidth(), editor.getHeight() / (float) b.getHeight()) * EraserBgActivity.canvasWidth / 200f;
    }

    /** The editor's image at a point of the view. */
    private int at(float x, float y) {
        Bitmap b = editor.getFinalBitmap();
        // Removing photoScale's canvasWidth/200 factor leaves view pixels per final-bitmap pixel.
        // The point's offset from the view centre is divided by it and added to the bitmap centre:
        // with s = 2, x = cx + 40 reads column width/2 + 20.
        float s = photoScale() * 200f / EraserBgActivity.canvasWidth;
        return b.getPixel((int) (b.getWidth() / 2f + (x - cx) / s), (int) (b.getHeight() / 2f + (y - cy) / s));
    }

    /** Save: the eraser's result, as the cut-out screen then shows it. */
    private Bitmap save() {
        // Save must finish the eraser with RESULT_OK. Robolectric does not pass that result on, so
        // the cut-out screen is given it by hand and its result view is read back.
        eraser.findViewById(R.id.imageViewSave).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(cut).receiveResult(shadowOf(cut).peekNextStartedActivity(), Activity.RESULT_OK, null);
        return shown(cut.resultImageView);
    }

    private static Bitmap shown(ImageView view) {
        // Null when the view holds no drawable or a drawable that is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** 30% across the middle row: inside the subject, away from the middle. */
    private static int side(Bitmap b) {
        // For a 200-wide bitmap this reads column 60 of row 100.
        return b.getPixel(b.getWidth() * 3 / 10, b.getHeight() / 2);
    }

    // Cut-out

    @Test
    public void cutOutShowsTheSubjectOnATransparentBackground() {
        Bitmap fg = shown(cutOut(Fixtures.subject(200, 200)).resultImageView);
        // The corner lies off the subject and must be fully transparent, while the centre keeps
        // the subject's red.
        assertEquals(0, Color.alpha(fg.getPixel(5, 5)));
        assertEquals(Color.RED, centre(fg));
    }

    @Test
    public void smoothingSoftensTheCutOutsEdge() {
        cutOut(Fixtures.subject(200, 200));
        Bitmap sharp = shown(cut.resultImageView);
        ((SeekBar) cut.findViewById(R.id.sbSmooth)).setProgress(5);
        // A new smoothing level replaces the shown bitmap with another object, so an identity
        // check detects the change. The test then expects partial alpha at (51,100) with a solid
        // red centre.
        assertTrue(Fixtures.await(() -> shown(cut.resultImageView) != sharp));
        assertTrue(Color.alpha(shown(cut.resultImageView).getPixel(51, 100)) < 255);
        assertEquals(Color.RED, centre(shown(cut.resultImageView)));
    }

    @Test
    public void originalAndBackgroundButtonsChangeWhatIsShown() {
        cutOut(Fixtures.subject(200, 200));
        // The first click shows the photo, whose corner is white; the second switches back to the
        // transparent cut-out.
        cut.findViewById(R.id.ivOriginal).performClick();
        assertEquals(Color.WHITE, shown(cut.resultImageView).getPixel(5, 5));
        cut.findViewById(R.id.ivOriginal).performClick();
        assertEquals(0, Color.alpha(shown(cut.resultImageView).getPixel(5, 5)));
        Bitmap checker = shown(cut.transparentImageView);
        cut.findViewById(R.id.ivBg).performClick();
        // sameAs compares pixels, so a differently patterned checker is needed, not just a new
        // object.
        assertFalse(checker.sameAs(shown(cut.transparentImageView)));
    }

    @Test
    public void saveWritesTheCutOutAsPngAndOpensSharingThenCloseLeaves() throws Exception {
        cutOut(Fixtures.subject(200, 200));
        // The write runs off the main thread, so the test polls until an activity has been
        // started.
        Fixtures.pictureStore(cut);
        cut.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(() -> shadowOf(cut).peekNextStartedActivity() != null));
        Intent share = shadowOf(cut).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The "path" extra names the written file; decoding it and finding a transparent corner
        // shows the alpha survived the PNG write.
        byte[] png = Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(0, Color.alpha(saved.getPixel(5, 5)));
        assertEquals(Color.RED, centre(saved));
        cut.findViewById(R.id.imageViewClose).performClick();
        assertTrue(cut.isFinishing());
    }

    @Test
    public void saveThatWritesNothingTellsTheUser() throws Exception {
        cutOut(Fixtures.subject(200, 200));
        String failed = cut.getString(R.string.Something_went_wrong);
        Fixtures.fullPictureStore(cut);
        cut.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        // A failed write must not open sharing.
        assertNull(shadowOf(cut).getNextStartedActivity());
        // no storage mounted at all
        ShadowToast.reset();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        cut.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(cut).getNextStartedActivity());
    }

    @Test
    public void plainPhotoFailsToCutAndTheEraserReportsNothingToImport() {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        cut = openCutOut(plain);
        // A uniform white photo has no subject. The Fail toast shows and resultBitmap stays null,
        // but the eraser still opens, then finishes itself with the import_error toast.
        assertTrue(Fixtures.await(() -> cut.getString(R.string.Fail).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(cut.resultBitmap);
        startEraser();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(Fixtures.await(eraser::isFinishing));
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    // Eraser

    @Test
    public void manualEraseClearsWhereDraggedAndGoesBackToTheCutOut() {
        eraser(Fixtures.subject(200, 200));
        tool(0);
        // A short horizontal stroke through the centre, on the bitmap's centre pixel.
        drag(editor, cx - 5, cy, cx + 5, cy);
        Bitmap result = save();
        assertEquals(0, Color.alpha(centre(result)));
        assertEquals(Color.RED, side(result));
    }

    @Test
    public void offsetAndSizeSetWhereAndHowWideTheBrushErases() {
        eraser(Fixtures.subject(200, 200));
        ((SeekBar) eraser.findViewById(R.id.seekBarBrushOffset)).setProgress(150 + 40);
        drag(editor, cx, cy + 40, cx + 1, cy + 40);
        assertEquals(0, Color.alpha(at(cx, cy)));
        assertEquals(Color.RED, at(cx, cy + 40));
        ((SeekBar) eraser.findViewById(R.id.seekBarSize)).setProgress(60);
        drag(editor, cx, cy + 40, cx + 1, cy + 40);
        assertEquals(0, Color.alpha(at(cx, cy + 40)));
    }

    @Test
    public void autoEraseClearsTheTappedColourAndTheThresholdWidensIt() {
        // A patch 40 levels darker in the subject's middle: beyond the first threshold (30), within 50.
        Bitmap photo = Fixtures.subject(200, 200);
        Canvas canvas = new Canvas(photo);
        // The clip limits the fill to a 20x40 patch centred on (100,100); red 215 against 255 is
        // the 40-level gap.
        canvas.clipRect(90, 80, 110, 120);
        canvas.drawColor(Color.rgb(215, 0, 0));
        eraser(photo);
        tool(1);
        // 30 photo pixels left of centre is on the red subject but outside the patch, which spans
        // only 10 on each side.
        float left = cx - 30 * photoScale();
        drag(editor, left, cy);
        // The colour erase runs in the background while running is set; the test waits for it to
        // end and for historyIndex to reach 0.
        assertTrue(Fixtures.await(() -> !editor.running && editor.historyIndex == 0));
        assertEquals(0, Color.alpha(at(left, cy)));
        assertEquals(Color.rgb(215, 0, 0), at(cx, cy));
        SeekBar threshold = eraser.findViewById(R.id.seekBarThreshold);
        threshold.setProgress(40);
        // setProgress alone does not fire the release callback, so the listener is called directly
        // to rerun the last tap with the new threshold.
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        assertTrue(Fixtures.await(() -> !editor.running && Color.alpha(at(cx, cy)) == 0));
        // The new threshold replaced the tap's erase, it did not add one.
        assertEquals(0, editor.historyIndex);
        // A new session has no tap yet: releasing the bar erases nothing.
        eraser(photo);
        threshold = eraser.findViewById(R.id.seekBarThreshold);
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        assertTrue(Fixtures.await(() -> !editor.running));
        assertEquals(Color.RED, at(left, cy));
    }

    @Test
    public void lassoCutsInsideOrOutsideTheLoop() {
        // (No looper idling from here: the cut buttons pulse without end until one is picked.)
        eraser(Fixtures.subject(200, 200));
        tool(2);
        // d is 10 photo pixels in view pixels, so the loop is a square 20 photo pixels wide around
        // the centre.
        float d = 10 * photoScale();
        float left = cx - 40 * photoScale();
        // Four corners, closed on release; drawing the loop alone must erase nothing until a cut
        // button is pressed.
        drag(editor, cx - d, cy - d, cx + d, cy - d, cx + d, cy + d, cx - d, cy + d);
        assertEquals(Color.RED, at(cx, cy));
        eraser.findViewById(R.id.imageViewCutInSide).performClick();
        assertEquals(0, Color.alpha(at(cx, cy)));
        assertEquals(Color.RED, at(left, cy));
        drag(editor, cx - d, cy - d, cx + d, cy - d, cx + d, cy + d, cx - d, cy + d);
        // The same square with the outside cut clears everything beyond it, so the saved result's
        // side pixel turns transparent.
        eraser.findViewById(R.id.imageViewCutOutSide).performClick();
        assertEquals(0, Color.alpha(at(left, cy)));
        assertEquals(0, Color.alpha(side(save())));
    }

    @Test
    public void restoreBrushesTheErasedSubjectBack() {
        eraser(Fixtures.subject(200, 200));
        // No tool() call: the eraser starts in the mode that erases by hand.
        drag(editor, cx - 5, cy, cx + 5, cy);
        assertEquals(0, Color.alpha(at(cx, cy)));
        // Restore over the same stroke puts the red back where it was cleared.
        tool(3);
        drag(editor, cx - 5, cy, cx + 5, cy);
        assertEquals(Color.RED, at(cx, cy));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        eraser(Fixtures.subject(200, 200));
        // At the start of history there is nothing to undo or redo.
        assertFalse(eraser.undoButton.isEnabled() || eraser.redoButton.isEnabled());
        drag(editor, cx - 5, cy, cx + 5, cy);
        // Undo turns on only once the stroke is recorded, hence the polling.
        assertTrue(Fixtures.await(() -> eraser.undoButton.isEnabled()));
        eraser.undoButton.performClick();
        assertTrue(Fixtures.await(() -> at(cx, cy) == Color.RED));
        assertTrue(Fixtures.await(() -> !eraser.undoButton.isEnabled() && eraser.redoButton.isEnabled()));
        eraser.redoButton.performClick();
        assertTrue(Fixtures.await(() -> Color.alpha(at(cx, cy)) == 0));
        assertTrue(Fixtures.await(() -> eraser.undoButton.isEnabled() && !eraser.redoButton.isEnabled()));
    }

    @Test
    public void zoomModeMovesTheImageInsteadOfErasing() {
        eraser(Fixtures.subject(200, 200));
        tool(4);
        // In zoom mode the drag goes to mainLayout, which moves by the drag's 30 pixels within
        // half a pixel, and the image stays unerased.
        drag(eraser.mainLayout, cx, cy, cx + 30, cy);
        assertEquals(30f, eraser.mainLayout.getTranslationX(), 0.5f);
        assertEquals(Color.RED, at(cx, cy));
    }

    @Test
    public void backgroundButtonCyclesTheCheckerBehindTheImage() {
        eraser(Fixtures.subject(200, 200));
        Bitmap first = shown(eraser.backgroundCover);
        eraser.findViewById(R.id.imageViewBg).performClick();
        // sameAs compares pixels, so the cover must show a different checker pattern.
        assertFalse(first.sameAs(shown(eraser.backgroundCover)));
    }

    @Test
    public void closeHandsNothingBackAndButtonsWaitForTheImport() {
        cutOut(Fixtures.subject(200, 200));
        // Save before the import ends shows the warning toast and keeps the eraser open; close
        // then ends it with RESULT_CANCELED.
        startEraser().findViewById(R.id.imageViewSave).performClick();
        assertEquals(eraser.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(eraser.isFinishing());
        eraser.findViewById(R.id.imageViewClose).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
    }
}
