/*
 * Drives the photo editor screen under Robolectric the way a user would, by tapping strip rows and
 * buttons, dragging on views and pressing Back, and then checks the bitmap the editor shows and
 * the length of its history. Every test starts from the same 200x160 picture, which is handed over
 * through BitmapHolder before the activity is built. The helpers below tap a row or view, run a
 * finger path, map photo pixels to view points, or find a dialog by its tag, and each one settles
 * the main looper afterwards. Pixel checks rely on the centre of the subject being red and its
 * corners white.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import shared.BitmapHolder;
import testsupport.Fixtures;

/** The photo editor opened as Home opens it, each job run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    // Main tool strip positions.
    static final int CROP = 0, FILTER = 1, ADJUST = 2, E_TOOLS = 3, HSL = 4, STICKER = 5, EXPOSURE = 6, DRAW = 7,
            TEXT = 8, RATIO = 9, BODY = 10, MIRROR = 11, SQUARE = 12;

    /**
     * The activity under test, built fresh in every setup;
     * ratioAndHslKeepTheirPhotosWhenTheScreenTurns swaps it for a recreated instance.
     */
    PhotoEditorActivity editor;
    /**
     * The bitmap put in BitmapHolder before opening, so tests can compare the shown photo against
     * the first history entry.
     */
    Bitmap photo;

    @Before
    public void openAsHomeDoes() {
        // Called before the activity is built so that it already applies to work the editor starts
        // while it is being created.
        Fixtures.runTasksInline();
        photo = Fixtures.subject(200, 160);
        // The bitmap must be in the hand-over static before open(), because the editor reads it
        // during setup.
        BitmapHolder.bitmap = photo;
        // Intent extras that match how Home opens the editor; the camera test opens it with a file
        // path instead.
        editor = open(new Intent().putExtra("openFrom", "openPaint").putExtra("MESSAGE", "done"));
    }

    /** The hand-over statics outlive the test: leave them empty for the next one. */
    @After
    public void clearHandOver() {
        // Both statics are class-wide, so a leftover bitmap would leak into the next test's editor
        // or into the sameness checks in assertOpened.
        BitmapHolder.bitmap = null;
        MirrorActivity.sourceBitmap = null;
    }

    /**
     * setup() runs the activity through create, start, resume and visible, and settle then drains
     * whatever that work posted to the main looper.
     */
    static PhotoEditorActivity open(Intent intent) {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        settle();
        return editor;
    }

    static void settle() {
        // Advances the paused main looper's clock by one second and runs every task that falls due
        // in that time, including delayed posts and results posted from background work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Bitmap shown() {
        return editor.photoEditorView.getCurrentBitmap();
    }

    /** Taps row pos of a strip (its clickable view). */
    static void tapRow(RecyclerView list, int pos) {
        // A row that is not attached has no view holder, so the list is scrolled first and settled
        // so that layout places the row.
        list.scrollToPosition(pos);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not laid out", holder);
        // The holder's root view may not carry the listener itself, so the first view in its tree
        // that has one gets the click.
        assertTrue(tapClickable(holder.itemView));
        settle();
    }

    /** Row pos tapped twice at once: the second tap comes before the list is laid out again. */
    static void doubleTapRow(RecyclerView list, int pos) {
        // Unlike tapRow this neither scrolls nor settles between the clicks, so the row must
        // already be laid out and the second click arrives before any posted rebind or relayout.
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        row.performClick();
        row.performClick();
        settle();
    }

    /**
     * Depth-first search in child order. A view with its own listener is clicked and its children
     * are never visited. Returns false when no view in the tree has a click listener.
     */
    static boolean tapClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapClickable(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    void tap(int id) {
        editor.findViewById(id).performClick();
        settle();
    }

    void tool(int pos) {
        tapRow(editor.toolsRecycler, pos);
    }

    /** A finger put down at the first point, moved through the others and lifted. */
    static void swipe(View view, float... xy) {
        // All events share down time t, and event times t+i and t+n only keep the sequence
        // increasing. The xy array must hold an even count. With a single pair, as in swipe(view,
        // x, y), no MOVE is sent and DOWN and UP land on the same point, which is a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        int n = xy.length;
        // UP is sent at the last pair. For swipe(v, 200,10, 0,10) that gives DOWN at (200,10),
        // MOVE at (0,10) and UP at (0,10).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + n, MotionEvent.ACTION_UP, xy[n - 2], xy[n - 1], 0));
        settle();
    }

    /** The points in the editor's view over the given points of the photo (x, y pairs). */
    float[] onPhoto(float... xy) {
        // One scale taken from the widths is applied to both axes, which assumes the photo is
        // drawn with its aspect ratio kept. For example, a rect with left 20 and width 400 over a
        // 200 px bitmap gives a scale of 2, so photo x 100 maps to view x 220.
        RectF rect = editor.photoEditorView.getImageRect();
        float scale = rect.width() / shown().getWidth();
        float[] points = new float[xy.length];
        for (int i = 0; i < xy.length; i += 2) {
            points[i] = rect.left + xy[i] * scale;
            points[i + 1] = rect.top + xy[i + 1] * scale;
        }
        return points;
    }

    <T extends DialogFragment> T dialog(String tag) {
        // The cast is unchecked here, so a fragment of the wrong type only fails with a
        // ClassCastException at the caller's assignment.
        @SuppressWarnings("unchecked")
        T fragment = (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", fragment);
        return fragment;
    }

    static boolean differs(Bitmap a, Bitmap b) {
        // Dimensions are compared first so that bitmaps of different sizes count as different
        // before any pixel comparison.
        return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight() || !a.sameAs(b);
    }

    @Test
    public void opensWithThePickedPhoto() {
        // The editor shows the handed-over bitmap pixel for pixel, and the loading overlay is gone
        // once setup has settled.
        assertTrue(photo.sameAs(shown()));
        assertEquals(View.VISIBLE, editor.photoEditorView.getVisibility());
        assertEquals(View.GONE, editor.loadingView.getVisibility());
        System.out.println("editor view " + editor.photoEditorView.getWidth() + "x" + editor.photoEditorView.getHeight());
    }

    /** MediaStore as the platform has it (Robolectric's hands back a blank 100x100 bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws. A stream that is not
            // an image yields a null bitmap from decodeStream rather than an exception.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void cameraPhotoIsLoadedFromItsFile() throws Exception {
        // A 120x90 PNG written to the cache directory stands in for a camera capture, and its path
        // is passed as the SELECTED_PHOTOS extra.
        File file = new File(editor.getCacheDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Fixtures.subject(120, 90).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the hand-over emptied, the only source the editor has for the picture is the file
        // path.
        BitmapHolder.bitmap = null;
        PhotoEditorActivity camera = open(new Intent().putExtra("SELECTED_PHOTOS", file.getPath()));
        Bitmap shown = camera.photoEditorView.getCurrentBitmap();
        assertEquals(120, shown.getWidth());
        // (60, 45) is the centre of the 120x90 subject, which is red.
        assertEquals(Color.RED, shown.getPixel(60, 45));
        assertEquals(View.VISIBLE, camera.photoEditorView.getVisibility());
    }

    @Test
    public void saveWritesPngAndOpensShare() throws Exception {
        // Prepares a picture store for the editor so that the save can succeed.
        Fixtures.pictureStore(editor);

        tap(R.id.imageViewSaveFinal);

        // getNextStartedActivity pops the recorded intent, so a second call would return whatever
        // was started after it.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] png = Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // PNG is lossless, so the file decoded from the share path must match the source picture
        // exactly.
        assertTrue(photo.sameAs(saved));
    }

    @Test
    public void saveFailureTellsTheUser() {
        // With external storage reported as unmounted the save cannot go through. The test expects
        // a toast, no share screen, and the loading overlay hidden again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tap(R.id.imageViewSaveFinal);
        assertEquals("Oop! Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.GONE, editor.loadingView.getVisibility());
    }

    @Test
    public void saveOnAFullStorageTellsTheUser() throws Exception {
        // Sets up a picture store with no room left, so the write fails part-way rather than
        // before it starts.
        Fixtures.fullPictureStore(editor);
        tap(R.id.imageViewSaveFinal);
        assertEquals("Oop! Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Back out of a panel drops its unsaved edit; Back with no panel open asks before leaving. */
    @Test
    public void backOutOfPanelsDropsTheirEdits() {
        tool(ADJUST);
        // Drags the adjust wheel from x 200 to x 0 to make an unsaved change, which the Back press
        // then drops.
        swipe(editor.degreeSeekBar, 200, 10, 0, 10);
        editor.onBackPressed();
        settle();
        tool(STICKER);
        tapRow(editor.iconRecycler, 0);
        tapRow(editor.stickerRecycler, 0);
        // Adding a sticker may finish off the main thread, so the test polls until it appears.
        assertTrue(Fixtures.await(() -> editor.photoEditorView.getStickers().size() == 1));
        tap(R.id.imageViewAddSticker);
        editor.onBackPressed(); // closes the list and keeps the sticker
        settle();
        assertEquals(1, editor.photoEditorView.getStickers().size());
        assertEquals(View.GONE, editor.stickerListLayout.getVisibility());
        // The second Back closes the sticker panel and drops the unsaved sticker; a history of
        // size 1 shows that no step was added.
        editor.onBackPressed();
        settle();
        assertTrue(editor.photoEditorView.getStickers().isEmpty());
        assertEquals(1, editor.photoEditorView.history.size());

        // With no panel open, Back shows the exit dialog and the activity keeps running.
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void exitDialogCancelStaysDiscardLeaves() {
        // The exit button and Back both lead to the same dialog. Cancel only dismisses it, while
        // Discard finishes the activity.
        tap(R.id.image_view_exit);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.textViewCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.textViewDiscard).performClick();
        assertFalse(exit.isShowing());
        assertTrue(editor.isFinishing());
    }

    /** A tool screen's result comes back; undo and redo walk the history and stop at its ends. */
    @Test
    public void toolResultComesBackAndUndoRedoStayWithinHistory() {
        Bitmap result = Fixtures.subject(100, 100);
        result.eraseColor(Color.BLUE);
        tool(FILTER);
        // Pops the intent the filter tool started so the result can be delivered against it.
        Intent filter = shadowOf(editor).getNextStartedActivity();
        // The tool's result bitmap is handed back through the same static, so it must be set
        // before the result arrives.
        BitmapHolder.bitmap = result;
        shadowOf(editor).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra("MESSAGE", "done"));
        settle();
        assertTrue(result.sameAs(shown()));

        // History now holds [photo, result]. Undo past the first entry and redo past the last one
        // both leave the shown bitmap where it is.
        tap(R.id.imageViewUndo);
        assertTrue(photo.sameAs(shown()));
        tap(R.id.imageViewUndo);
        assertTrue(photo.sameAs(shown()));
        tap(R.id.imageViewRedo);
        assertTrue(result.sameAs(shown()));
        tap(R.id.imageViewRedo);
        assertTrue(result.sameAs(shown()));
    }

    @Test
    public void cropToARatioRotatedAndFlipped() {
        tool(CROP);
        app.editor.dialog.CropDialog crop = dialog("CropFragment");
        View view = crop.getView();
        // Row 3 of the crop ratio strip is 4:3; rotating right turns the 200x160 photo into
        // 160x200, and then it is flipped horizontally.
        tapRow(view.findViewById(R.id.recycler_view_ratio), 3); // 4:3
        view.findViewById(R.id.linearLayoutRotateRight).performClick();
        settle();
        view.findViewById(R.id.linearLayoutFlipH).performClick();
        settle();
        view.findViewById(R.id.imageViewSaveCrop).performClick();
        settle();

        // The widest 4:3 area in a 160x200 picture is 160 wide and 160 * 3 / 4 = 120 high. The
        // delta of 1 allows for rounding.
        Bitmap cropped = shown(); // 4:3 of the photo turned upright: 160 x 200
        assertEquals(160, cropped.getWidth(), 1);
        assertEquals(120, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertFalse(crop.isAdded());
    }

    @Test
    public void cropCloseKeepsThePhoto() {
        tool(CROP);
        app.editor.dialog.CropDialog crop = dialog("CropFragment");
        crop.getView().findViewById(R.id.imageViewCloseCrop).performClick();
        settle();
        assertFalse(crop.isAdded());
        // Closing the crop dialog adds nothing, so the history keeps only its first entry.
        assertSame(1, editor.photoEditorView.history.size());
    }

    @Test
    public void adjustAppliesTheFilteredPhoto() {
        tool(ADJUST);
        // Row 0 of the adjust strip is brightness; the wheel is then dragged from x 200 through
        // 100 to 0.
        tapRow(editor.adjustRecycler, 0); // brightness
        View wheel = editor.degreeSeekBar;
        swipe(wheel, 200, 10, 100, 10, 0, 10);
        tap(R.id.image_view_save_adjust);

        assertEquals(2, editor.photoEditorView.history.size());
        int red = shown().getPixel(100, 80);
        // Brightening keeps red at 255 and lifts green above 0 at the photo's centre.
        assertTrue("brighter: " + Integer.toHexString(red), Color.green(red) > 0 && Color.red(red) == 255);
        // The default vignette leaves the white corners nearly white.
        int corner = shown().getPixel(0, 0);
        assertTrue("corner: " + Integer.toHexString(corner), Color.red(corner) > 230 && Color.blue(corner) > 230);
    }

    @Test
    public void adjustSavedWhileTheFilterSurfaceIsHiddenKeepsThePhoto() {
        tool(ADJUST);
        Bitmap before = shown();
        // Hiding the GL surface makes the adjust save run while the filter surface is not on
        // screen.
        editor.photoEditorView.getGLSurfaceView().setVisibility(View.GONE);
        // the task on a thread of its own, as the app runs it, so a wait that never ends can't hang the test
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            thread.start();
        });
        // The click is not settled, because the task runs off the looper; the test polls until a
        // second history entry appears.
        editor.findViewById(R.id.image_view_save_adjust).performClick();
        assertTrue(Fixtures.await(() -> editor.photoEditorView.history.size() == 2));
        // The very same bitmap object must still be shown, so the saved step keeps the photo
        // unchanged.
        assertSame(before, shown());
        assertEquals(View.GONE, editor.loadingView.getVisibility());
    }

    @Test
    public void hslShiftsTheChosenColour() {
        tool(HSL);
        app.editor.dialog.HslFragment hsl = dialog("HSlFragment");
        View view = hsl.getView();
        ((android.widget.RadioButton) view.findViewById(R.id.red)).setChecked(true);
        hsl.hueSeekBar.setProgress(100);
        settle();
        view.findViewById(R.id.imageViewSave).performClick();
        settle();

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        // 200 / 160 = 1.25, so the HSL result keeps the photo's shape.
        assertEquals(1.25f, result.getWidth() / (float) result.getHeight(), 0.02f);
        // White has no hue, so a corner pixel stays white while the red centre changes.
        assertEquals(Color.WHITE, result.getPixel(1, 1));
        int centre = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertNotEquals(Color.RED, centre);
        assertFalse(hsl.isAdded());
    }

    @Test
    public void stickerAddedDeletedMovedAndApplied() {
        tool(STICKER);
        tapRow(editor.iconRecycler, 0);
        tapRow(editor.stickerRecycler, 0);
        assertTrue(Fixtures.await(() -> editor.photoEditorView.getStickers().size() == 1));
        View view = editor.photoEditorView;
        // Drawing once into an offscreen canvas lets the sticker's mapped corners reflect its
        // placement on the view.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corners = editor.photoEditorView.getStickers().get(0).getMappedCorners();
        // A single-point swipe is a tap. The sticker's first mapped corner is where its delete
        // handle sits.
        swipe(view, corners[0], corners[1]); // the delete handle
        assertTrue(editor.photoEditorView.getStickers().isEmpty());

        tap(R.id.imageViewAddSticker);
        // Two quick taps on one row must add only one sticker.
        doubleTapRow(editor.stickerRecycler, 1);
        assertTrue(Fixtures.await(() -> editor.photoEditorView.getStickers().size() == 1));
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // Drags from the view's centre 100 view pixels to the left, through a midpoint, moving the
        // sticker before it is saved.
        swipe(view, cx, cy, cx - 50, cy, cx - 100, cy);
        tap(R.id.saveSticker);

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        assertTrue(editor.photoEditorView.getStickers().isEmpty());
        // On the photo, the sticker's colour is expected at x 20 after the move, and (100, 80)
        // shows the red subject again where the sticker first was.
        assertEquals(Color.rgb(229, 57, 53), result.getPixel(20, 80)); // the sticker, moved left
        assertEquals(Color.RED, result.getPixel(100, 80)); // where it was put first
    }

    @Test
    public void typedTextInAColourIsApplied() {
        tool(TEXT);
        app.editor.dialog.AddTextDialog text = dialog("TextFragment");
        text.textEdit.setText("Hi");
        text.colorButton.performClick();
        settle();
        // Row 5 of the colour strip, with its colour read back from the adapter so the check below
        // does not depend on the palette.
        tapRow(text.colorRecyclerView, 5);
        int colour = ((app.adapter.DialogColorAdapter) text.colorRecyclerView.getAdapter()).colors.get(5).color;
        tapRow(text.fontRecyclerView, 1);
        text.saveButton.performClick();
        settle();
        assertFalse(text.isAdded());
        tap(R.id.image_view_save_text);

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        int inColour = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                // Counts pixels that exactly match the chosen colour; anti-aliased edges do not
                // count, so more than 20 exact matches means the text body was drawn.
                inColour += result.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        assertTrue(inColour > 20);
    }

    @Test
    public void emptyTextOrBackAddsNoText() {
        tool(TEXT);
        app.editor.dialog.AddTextDialog text = dialog("TextFragment");
        // Saving with no text typed closes the dialog without adding a text sticker.
        text.saveButton.performClick();
        settle();
        assertFalse(text.isAdded());
        tap(R.id.image_view_save_text);

        tool(TEXT);
        text = dialog("TextFragment");
        text.textEdit.setText("Hi");
        // Back delivered before the IME closes the text dialog and drops the typed "Hi".
        text.textEdit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(text.isAdded());
        assertTrue(editor.photoEditorView.getStickers().isEmpty());
        tap(R.id.image_view_save_text);
        // Neither attempt added anything, so the history keeps only its first entry.
        assertEquals(1, editor.photoEditorView.history.size());
    }

    @Test
    public void paintStrokesUndoRedoAndApply() {
        tool(DRAW);
        // Row 1 of the draw strip is paint, and row 3 of the colour strip is used with its colour
        // read from the adapter.
        tapRow(editor.effectRecycler, 1); // paint
        tapRow(editor.colorRecycler, 3);
        int colour = ((app.adapter.StripColor) ((app.adapter.ColorAdapter) editor.colorRecycler.getAdapter()).colors.get(3)).color;
        View view = editor.photoEditorView;
        // One stroke runs across the photo at y 80 and another runs down at x 100, both given in
        // photo pixels and mapped through onPhoto.
        swipe(view, onPhoto(5, 80, 100, 80, 195, 80));
        swipe(view, onPhoto(100, 5, 100, 150));
        // Two undos remove both strokes and the third has nothing left. Redo then brings back only
        // the first stroke.
        tap(R.id.imageViewPaintUndo);
        tap(R.id.imageViewPaintUndo);
        tap(R.id.imageViewPaintUndo); // nothing left to undo
        tap(R.id.imageViewPaintRedo);
        tap(R.id.imageViewSavePaint);

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        assertEquals(colour, result.getPixel(30, 80)); // the first stroke, across the photo
        // (100, 10) lies only on the vertical stroke, which stays undone, so it shows the white
        // background.
        assertEquals(Color.WHITE, result.getPixel(100, 10)); // the second stroke, undone
    }

    @Test
    public void paintWithNoStrokesAddsNoStep() {
        tool(DRAW);
        tapRow(editor.effectRecycler, 1);
        // Redo with nothing undone, then saving with no strokes, must leave the history and the
        // loading overlay untouched.
        tap(R.id.imageViewPaintRedo);
        tap(R.id.imageViewSavePaint);
        assertEquals(1, editor.photoEditorView.history.size());
        assertEquals(View.GONE, editor.loadingView.getVisibility());
    }

    @Test
    public void magicBrushStampsPatterns() {
        tool(DRAW);
        // Row 2 is the magic brush, dragged across the photo at y 80.
        tapRow(editor.effectRecycler, 2); // magic
        swipe(editor.photoEditorView, onPhoto(5, 80, 60, 80, 120, 80, 195, 80));
        tap(R.id.imageViewSavePaint);

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        assertTrue(differs(photo, result));
        // The stroke runs only along y 80, so the pixel at (100, 10) keeps its original value.
        assertEquals(photo.getPixel(100, 10), result.getPixel(100, 10));
    }

    @Test
    public void mosaicPixelatePatternAndBlurStrokesApplied() {
        app.editor.dialog.MosaicFragment mosaic = openMosaic();
        View view = mosaic.getView();
        // Row 1 (pixelate) is tapped twice in a row before a stroke at y 130 from x 105 to x 145.
        doubleTapRow(view.findViewById(R.id.rvStyle), 1); // pixelate
        swipe(mosaic.mosaicView, onMosaic(mosaic, 105, 130, 145, 130));
        // Row 2 picks a pattern for a second stroke along y 10. Undo followed by redo must put
        // that stroke back before the save.
        tapRow(view.findViewById(R.id.rvStyle), 2); // a pattern
        swipe(mosaic.mosaicView, onMosaic(mosaic, 10, 10, 190, 10));
        view.findViewById(R.id.imageViewUndo).performClick();
        view.findViewById(R.id.imageViewRedo).performClick();
        view.findViewById(R.id.ivSave).performClick();
        settle();
        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        // The pixelated red block has very little green, the pattern changes the top edge, and
        // (20, 100) lies under neither stroke.
        assertTrue(Color.green(result.getPixel(125, 130)) < 30); // a red 50 px block over white
        assertNotEquals(Color.WHITE, result.getPixel(100, 10)); // the pattern
        assertEquals(Color.WHITE, result.getPixel(20, 100)); // untouched

        // A second mosaic session starts on its default first style, blur, with a stroke along y
        // 80 from x 30 to x 70.
        mosaic = openMosaic(); // blur is the first style
        swipe(mosaic.mosaicView, onMosaic(mosaic, 30, 80, 70, 80));
        mosaic.getView().findViewById(R.id.ivSave).performClick();
        settle();
        int edge = shown().getPixel(45, 80); // white beside the red square, now blurred into it
        // The edge pixel must be blended, neither pure white nor pure red, so green ends up
        // strictly between 5 and 250.
        assertTrue(Integer.toHexString(edge), Color.green(edge) > 5 && Color.green(edge) < 250);
        assertEquals(Color.WHITE, shown().getPixel(20, 140));
    }

    app.editor.dialog.MosaicFragment openMosaic() {
        tool(DRAW);
        // Row 0 of the draw strip opens the mosaic dialog instead of a drawing mode.
        tapRow(editor.effectRecycler, 0);
        return dialog("MosaicFragment");
    }

    /**
     * Scales the given array in place: x values by view width / 200 and y values by view height /
     * 160. This assumes the mosaic view shows the whole 200x160 photo filling it. A 400x320 view
     * maps (105, 130) to (210, 260).
     */
    static float[] onMosaic(app.editor.dialog.MosaicFragment mosaic, float... xy) {
        for (int i = 0; i < xy.length; i++) {
            xy[i] *= i % 2 == 0 ? mosaic.mosaicView.getWidth() / 200f : mosaic.mosaicView.getHeight() / 160f;
        }
        return xy;
    }

    @Test
    public void ratioFrameWithABorder() {
        tool(RATIO);
        app.editor.dialog.RatioFragment ratio = dialog("RatioFragment");
        View view = ratio.getView();
        // Row 2 of the ratio styles is 4:3, row 3 of the options is border, and row 6 of the
        // colours is the border colour.
        tapRow(view.findViewById(R.id.rvStyle), 2); // 4:3
        tapRow(view.findViewById(R.id.rvOptions), 3); // border
        RecyclerView colours = view.findViewById(R.id.recycler_view_color);
        tapRow(colours, 6);
        view.findViewById(R.id.imageViewSave).performClick();
        settle();

        Bitmap result = shown();
        assertEquals(2, editor.photoEditorView.history.size());
        assertEquals(4 / 3f, result.getWidth() / (float) result.getHeight(), 0.02f);
        // The corner holds the border colour read from the adapter, while the photo's red centre
        // stays in the middle of the frame.
        assertEquals(((app.adapter.DialogColorAdapter) colours.getAdapter()).colors.get(6).color, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertFalse(ratio.isAdded());
    }

    @Test
    public void ratioAndHslKeepTheirPhotosWhenTheScreenTurns() {
        // Builds a second activity from the same intent so the controller can recreate it. editor
        // is repointed so that tool() taps on this instance.
        org.robolectric.android.controller.ActivityController<PhotoEditorActivity> screen =
                Robolectric.buildActivity(PhotoEditorActivity.class, editor.getIntent()).setup();
        settle();
        editor = screen.get();
        tool(RATIO);
        screen.recreate();
        settle();
        // After recreate() the fragment lives in the new activity, so it is looked up there by
        // tag.
        app.editor.dialog.RatioFragment ratio = (app.editor.dialog.RatioFragment) screen.get().getSupportFragmentManager().findFragmentByTag("RatioFragment");
        assertNotNull(((BitmapDrawable) ratio.ratioImage.getDrawable()).getBitmap());
        // The blurred backdrop must still hold a bitmap that has not been recycled after the
        // recreate.
        assertFalse(((BitmapDrawable) ratio.blurImage.getDrawable()).getBitmap().isRecycled());

        ratio.getView().findViewById(R.id.imageViewClose).performClick();
        settle();
        // recreate() replaced the activity, so editor has to point at the new one before HSL is
        // opened.
        editor = screen.get();
        tool(HSL);
        screen.recreate();
        settle();
        app.editor.dialog.HslFragment hsl = (app.editor.dialog.HslFragment) screen.get().getSupportFragmentManager().findFragmentByTag("HSlFragment");
        assertNotNull(((BitmapDrawable) hsl.ratioImage.getDrawable()).getBitmap());
    }

    @Test
    public void shapeToolsKeepThePhotoInsideTheShape() {
        // Rows 0 to 2 of the shape strip are used in turn, and each save adds one history entry,
        // giving sizes 2, 3 and 4.
        for (int shape = 0; shape < 3; shape++) { // blur, splash, sketch
            tool(SQUARE);
            tapRow(editor.effectRecycler, shape);
            Bitmap before = shown();
            dialog("SquareFragment").getView().findViewById(R.id.ivSave).performClick();
            settle();
            Bitmap result = shown();
            assertEquals(shape + 2, editor.photoEditorView.history.size());
            assertEquals(200, result.getWidth());
            // The centre of the photo stays inside the shape and keeps its pixel, while (53, 43)
            // falls outside the shape and is changed by the effect.
            assertEquals(before.getPixel(100, 80), result.getPixel(100, 80));
            assertNotEquals("shape " + shape, before.getPixel(53, 43), result.getPixel(53, 43));
        }
    }

    @Test
    public void toolScreensOpenWithTheCurrentPhoto() {
        // The names are in strip order and must match the activity class names without their
        // "Activity" suffix.
        String[] effects = {"Drip", "Overlay", "Neon", "Sketch", "Glitch", "Dessy", "Motion", "RemoveBg", "Splash",
                "Silhoutte", "Double", "Portrait", "Blur", "Frame", "Profile", "Pix"};
        for (int i = 0; i < effects.length; i++) {
            tool(E_TOOLS);
            tapRow(editor.effectRecycler, i);
            assertOpened(effects[i]);
        }
        // Main strip tools that also open a separate screen, paired by index with their screen
        // names.
        int[] tools = {FILTER, EXPOSURE, BODY, MIRROR};
        String[] screens = {"Filter", "Exposure", "Body", "Mirror"};
        for (int i = 0; i < tools.length; i++) {
            tool(tools[i]);
            assertOpened(screens[i]);
        }
    }

    void assertOpened(String screen) {
        // Pops the intent started by the last tap; an empty queue fails with the screen's name.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull(screen + " not opened", next);
        assertEquals(getClass().getPackage().getName() + "." + screen + "Activity", next.getComponent().getClassName());
        // The screen is handed the very bitmap the editor shows, not a copy. Mirror receives it
        // through MirrorActivity.sourceBitmap, and every other screen through BitmapHolder.
        assertSame(screen, shown(), screen.equals("Mirror") ? MirrorActivity.sourceBitmap : BitmapHolder.bitmap);
        // Emptied so that the next screen's hand-over cannot pass on a leftover bitmap.
        BitmapHolder.bitmap = null;
        assertEquals(View.GONE, editor.loadingView.getVisibility());
    }
}
