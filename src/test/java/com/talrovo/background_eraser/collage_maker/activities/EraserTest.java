package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.imageio.ImageSaverTest;

import eraser.DrawingEditor;
import shared.BitmapHolder;
import testsupport.Fixtures;

/** Cut-out and the background eraser it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    private static <T extends Activity> T open(Class<T> type, String openFrom, Bitmap photo) {
        BitmapHolder.bitmap = photo;
        Intent intent = new Intent().setClassName("com.talrovo.background_eraser.collage_maker", type.getName())
                .putExtra("openFrom", openFrom).putExtra("booleanServicfeStatus", true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The cut-out screen as Home opens it, with its cut-out done. */
    private static CutOutActivity cutOut() {
        return cutOut(Fixtures.subject(200, 200));
    }

    private static CutOutActivity cutOut(Bitmap photo) {
        CutOutActivity cut = open(CutOutActivity.class, "openCutout", photo);
        assertTrue(Fixtures.await(() -> cut.resultBitmap != null));
        return cut;
    }

    /** The eraser as the cut-out screen opens it, with its editor built and laid out. */
    private static EraserBgActivity eraser(CutOutActivity cut) {
        cut.findViewById(R.id.ivCurrent).performClick();
        Intent next = shadowOf(cut).getNextStartedActivityForResult().intent;
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(Fixtures.await(() -> eraser.editor != null && eraser.editor.getWidth() > 0));
        return eraser;
    }

    private static void tool(EraserBgActivity eraser, int position) {
        RecyclerView tools = eraser.findViewById(R.id.rvOptions);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger drag through the points (view coordinates, x y pairs). */
    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Save: the eraser's result, as the cut-out screen then shows it. */
    private static Bitmap save(CutOutActivity cut, EraserBgActivity eraser) {
        eraser.findViewById(R.id.imageViewSave).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(cut).receiveResult(shadowOf(cut).peekNextStartedActivity(), Activity.RESULT_OK, null);
        return shown(cut.resultImageView);
    }

    private static void patch(Bitmap photo, int l, int t, int r, int b, int colour) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(photo);
        canvas.clipRect(l, t, r, b);
        canvas.drawColor(colour);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void cutOutShowsTheSubjectOnATransparentBackground() {
        CutOutActivity cut = cutOut();
        Bitmap fg = shown(cut.resultImageView);
        assertEquals(0, Color.alpha(fg.getPixel(5, 5)));
        assertEquals(Color.RED, centre(fg));
    }

    @Test
    public void smoothingSoftensTheCutOutsEdge() {
        CutOutActivity cut = cutOut();
        Bitmap sharp = shown(cut.resultImageView);
        ((android.widget.SeekBar) cut.findViewById(R.id.sbSmooth)).setProgress(5);
        assertTrue(Fixtures.await(() -> shown(cut.resultImageView) != sharp));
        Bitmap smooth = shown(cut.resultImageView);
        assertTrue(Color.alpha(smooth.getPixel(51, 100)) < 255);
        assertEquals(Color.RED, centre(smooth));
    }

    @Test
    public void originalAndBackgroundButtonsChangeWhatIsShown() {
        CutOutActivity cut = cutOut();
        cut.findViewById(R.id.ivOriginal).performClick();
        assertEquals(Color.WHITE, shown(cut.resultImageView).getPixel(5, 5));
        cut.findViewById(R.id.ivOriginal).performClick();
        assertEquals(0, Color.alpha(shown(cut.resultImageView).getPixel(5, 5)));
        Bitmap checker = shown(cut.transparentImageView);
        cut.findViewById(R.id.ivBg).performClick();
        assertFalse(checker.sameAs(shown(cut.transparentImageView)));
    }

    @Test
    public void saveWritesTheCutOutAsPngAndOpensSharing() throws Exception {
        // The picture store stand-in gives every new picture the path cache/work.png.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(ImageSaverTest.PictureStore.class).create("media");
        CutOutActivity cut = cutOut();
        shadowOf(cut.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new java.io.FileOutputStream(picture));
        cut.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(() -> shadowOf(cut).peekNextStartedActivity() != null));
        Intent share = shadowOf(cut).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(share.getStringExtra("path")));
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));
        assertEquals(Color.RED, centre(png));
        cut.findViewById(R.id.imageViewClose).performClick();
        assertTrue(cut.isFinishing());
    }

    @Test
    public void manualEraseClearsWhereDraggedAndGoesBackToTheCutOut() {
        CutOutActivity cut = cutOut();
        EraserBgActivity eraser = eraser(cut);
        tool(eraser, 0);
        DrawingEditor editor = eraser.editor;
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        drag(editor, cx - 5, cy, cx + 5, cy);
        Bitmap result = save(cut, eraser);
        assertEquals(0, Color.alpha(centre(result)));
        assertEquals(Color.RED, result.getPixel(result.getWidth() * 3 / 10, result.getHeight() / 2));
    }

    /** The editor's image (what the eraser shows), sampled at a point of the view. */
    private static int at(DrawingEditor editor, float x, float y) {
        Bitmap b = editor.getFinalBitmap();
        float s = scale(editor);
        return b.getPixel((int) (b.getWidth() / 2f + (x - editor.getWidth() / 2f) / s), (int) (b.getHeight() / 2f + (y - editor.getHeight() / 2f) / s));
    }

    /** View pixels per image pixel: the editor fits its image into the view. */
    private static float scale(DrawingEditor editor) {
        return Math.min(editor.getWidth() / (float) editor.workBitmap.getWidth(), editor.getHeight() / (float) editor.workBitmap.getHeight());
    }

    private static void release(View bar, int progress) {
        android.widget.SeekBar seekBar = (android.widget.SeekBar) bar;
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void offsetAndSizeSetWhereAndHowWideTheBrushErases() {
        EraserBgActivity eraser = eraser(cutOut());
        DrawingEditor editor = eraser.editor;
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        ((android.widget.SeekBar) eraser.findViewById(R.id.seekBarBrushOffset)).setProgress(150 + 40);
        drag(editor, cx, cy + 40, cx + 1, cy + 40);
        assertEquals(0, Color.alpha(at(editor, cx, cy)));
        assertEquals(Color.RED, at(editor, cx, cy + 40));
        ((android.widget.SeekBar) eraser.findViewById(R.id.seekBarSize)).setProgress(60);
        drag(editor, cx, cy + 40, cx + 1, cy + 40);
        assertEquals(0, Color.alpha(at(editor, cx, cy + 40)));
    }

    @Test
    public void autoEraseClearsTheTappedColourAndTheThresholdWidensIt() {
        // A patch 40 levels darker inside the subject: beyond the first threshold (30), within 50.
        Bitmap photo = Fixtures.subject(200, 200);
        patch(photo, 90, 80, 110, 120, Color.rgb(215, 0, 0));
        EraserBgActivity eraser = eraser(cutOut(photo));
        DrawingEditor editor = eraser.editor;
        tool(eraser, 1);
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        float side = cx - 30 * EraserBgActivity.canvasWidth / 200f * scale(editor);
        drag(editor, side, cy);
        assertTrue(Fixtures.await(() -> !editor.running && editor.historyIndex == 0));
        assertEquals(0, Color.alpha(at(editor, side, cy)));
        assertEquals(Color.rgb(215, 0, 0), at(editor, cx, cy));
        release(eraser.findViewById(R.id.seekBarThreshold), 40);
        assertTrue(Fixtures.await(() -> !editor.running && Color.alpha(at(editor, cx, cy)) == 0));
        assertEquals(0, editor.historyIndex);
    }

    @Test
    public void lassoCutsInsideOrOutsideTheLoop() {
        // (No looper idling here: the cut buttons pulse without end until one is picked.)
        CutOutActivity cut = cutOut();
        EraserBgActivity eraser = eraser(cut);
        DrawingEditor editor = eraser.editor;
        tool(eraser, 2);
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        float d = 10 * scale(editor);
        float side = 40 * EraserBgActivity.canvasWidth / 200f * scale(editor);
        drag(editor, cx - d, cy - d, cx + d, cy - d, cx + d, cy + d, cx - d, cy + d);
        assertEquals(Color.RED, at(editor, cx, cy));
        eraser.findViewById(R.id.imageViewCutInSide).performClick();
        assertEquals(0, Color.alpha(at(editor, cx, cy)));
        assertEquals(Color.RED, at(editor, cx - side, cy));
        drag(editor, cx - d, cy - d, cx + d, cy - d, cx + d, cy + d, cx - d, cy + d);
        eraser.findViewById(R.id.imageViewCutOutSide).performClick();
        assertEquals(0, Color.alpha(at(editor, cx - side, cy)));
        Bitmap result = save(cut, eraser);
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() * 3 / 10, result.getHeight() / 2)));
    }

    @Test
    public void restoreBrushesTheErasedSubjectBack() {
        EraserBgActivity eraser = eraser(cutOut());
        DrawingEditor editor = eraser.editor;
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        drag(editor, cx - 5, cy, cx + 5, cy);
        assertEquals(0, Color.alpha(at(editor, cx, cy)));
        tool(eraser, 3);
        drag(editor, cx - 5, cy, cx + 5, cy);
        assertEquals(Color.RED, at(editor, cx, cy));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        EraserBgActivity eraser = eraser(cutOut());
        DrawingEditor editor = eraser.editor;
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        // At the start of history there is nothing to undo or redo.
        assertFalse(eraser.undoButton.isEnabled() || eraser.redoButton.isEnabled());
        drag(editor, cx - 5, cy, cx + 5, cy);
        assertTrue(Fixtures.await(() -> eraser.undoButton.isEnabled()));
        eraser.undoButton.performClick();
        assertTrue(Fixtures.await(() -> at(editor, cx, cy) == Color.RED));
        assertTrue(Fixtures.await(() -> !eraser.undoButton.isEnabled() && eraser.redoButton.isEnabled()));
        eraser.redoButton.performClick();
        assertTrue(Fixtures.await(() -> Color.alpha(at(editor, cx, cy)) == 0));
        assertTrue(Fixtures.await(() -> eraser.undoButton.isEnabled() && !eraser.redoButton.isEnabled()));
    }

    @Test
    public void zoomModeMovesTheImageInsteadOfErasing() {
        EraserBgActivity eraser = eraser(cutOut());
        DrawingEditor editor = eraser.editor;
        float cx = editor.getWidth() / 2f;
        float cy = editor.getHeight() / 2f;
        tool(eraser, 4);
        drag(eraser.mainLayout, cx, cy, cx + 30, cy);
        assertEquals(30f, eraser.mainLayout.getTranslationX(), 0.5f);
        assertEquals(Color.RED, at(editor, cx, cy));
    }

    @Test
    public void backgroundButtonCyclesTheCheckerBehindTheImage() {
        EraserBgActivity eraser = eraser(cutOut());
        Bitmap first = shown(eraser.backgroundCover);
        eraser.findViewById(R.id.imageViewBg).performClick();
        Bitmap second = shown(eraser.backgroundCover);
        assertNotNull(second);
        assertFalse(first.sameAs(second));
    }

    @Test
    public void closeHandsNothingBackAndButtonsWaitForTheImport() {
        CutOutActivity cut = cutOut();
        cut.findViewById(R.id.ivCurrent).performClick();
        Intent next = shadowOf(cut).getNextStartedActivityForResult().intent;
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, next).setup().get();
        eraser.findViewById(R.id.imageViewSave).performClick();
        assertEquals(eraser.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(eraser.isFinishing());
        eraser.findViewById(R.id.imageViewClose).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
    }

    @Test
    public void plainPhotoFailsToCutAndTheEraserReportsNothingToImport() {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        CutOutActivity cut = open(CutOutActivity.class, "openCutout", plain);
        assertTrue(Fixtures.await(() -> cut.getString(R.string.Fail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, cut.resultBitmap);
        cut.findViewById(R.id.ivCurrent).performClick();
        Intent next = shadowOf(cut).getNextStartedActivityForResult().intent;
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(Fixtures.await(eraser::isFinishing));
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }
}
