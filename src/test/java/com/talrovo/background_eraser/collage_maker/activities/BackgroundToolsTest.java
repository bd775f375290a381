/*
 * Runs the cut-out screens (remove-bg, silhouette, portrait, neon, drip and pix) from their start
 * to a saved result, checking pixels in what each view shows. open() puts the photo in
 * BitmapHolder and passes the extras, after first waiting for the app's asset base address to
 * load. saved() checks the shared finish contract: MESSAGE "done", RESULT_OK, and the editor
 * opened only when the screen was opened from Home. eraserRoundTrip() drives EraserBgActivity from
 * the intent a screen started, makes a short stroke in the middle, and delivers the result back.
 * shown() reads a view's source bitmap, while look() renders the view so that alpha and colour
 * filters are included.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shared.BitmapHolder;
import testsupport.Fixtures;

/** The screens that cut the subject out and put it on something: remove-bg, silhouette, portrait, neon, drip, pix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundToolsTest {
    /** The colours of the default background (assets/QNfzFt97/road_1.webp) and of bg.json's "Sea". */
    private static final int ROAD = 0xff8d6e63;
    private static final int SEA = 0xff42a5f5;

    /** The screen as Home (fromHome) or the editor opens it, with the photo in the holder. */
    private static <T extends Activity> T open(Class<T> type, String openFrom, boolean fromHome, Bitmap photo) {
        // As after the app's start: its settings (the asset base address) are in.
        assertTrue(Fixtures.await(() -> !FreeLabApp.imageBaseUrl.isEmpty()));
        // The holder is filled before the activity is built because the screen reads it during
        // setup.
        BitmapHolder.bitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("openFrom", openFrom).putExtra("booleanServicfeStatus", fromHome);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // 20 ms of main-looper time runs work the screen posted with a short delay during startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    private static Bitmap shown(ImageView view) {
        // instanceof is false for a null drawable, so an empty view and a non-bitmap drawable both
        // give null.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** What the user sees of the view. */
    private static Bitmap look(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view itself includes its alpha and colour filter, which the bitmap returned
        // by shown() does not.
        view.draw(new Canvas(shot));
        return shot;
    }

    private static int centre(Bitmap b) {
        // Integer division picks (100,100) for a 200x200 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The colour of a frame's rim (the frame images are rings), or 0 for none. */
    private static int rim(ImageView view) {
        Bitmap b = shown(view);
        // The sample is on the centre column, one sixteenth of the height down, for example y 10
        // in a 160-tall image. A missing frame gives 0, which no rim colour the tests expect is
        // equal to.
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 16);
    }

    private static void pick(View list, int position) {
        // Idling first lets pending adapter work bind the item views, because an unbound position
        // gives a null holder here.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The colour of a colour list's item. */
    private static int colour(RecyclerView list, int position) {
        return ((app.adapter.StripColor) ((app.adapter.ColorAdapter) list.getAdapter()).colors.get(position)).color;
    }

    /** Save: the screen finishes with MESSAGE=done and the result in the holder (from Home it also opens the editor). */
    private static Bitmap saved(Activity screen, boolean fromHome) {
        screen.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("done", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // When the screen was not opened from Home, no activity may be started, so next must be
        // null.
        assertEquals(fromHome ? PhotoEditorActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        return BitmapHolder.bitmap;
    }

    /** Opens the eraser from the screen, erases a stroke in the middle, saves, and hands the result back. */
    private static void eraserRoundTrip(Activity screen, Runnable opensIt) {
        opensIt.run();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(Fixtures.await(() -> eraser.editor != null && eraser.editor.getWidth() > 0));
        // The stroke runs from the editor's centre one pixel to the right. That is enough to erase
        // the pixel under the centre, which assertErasedInTheMiddle checks.
        float cx = eraser.editor.getWidth() / 2f;
        float cy = eraser.editor.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        eraser.editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        eraser.editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, cx + 1, cy, 0));
        eraser.editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, cx + 1, cy, 0));
        eraser.findViewById(R.id.imageViewSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // The screen gets the result for the intent it started, with null data, and reloads the
        // eraser's output from there.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
    }

    /** The round trip's stroke came back: the middle is erased, the rest of the subject kept. */
    private static void assertErasedInTheMiddle(Bitmap back) {
        // A zero alpha at the centre shows the stroke reached the returned bitmap.
        assertEquals(0, Color.alpha(centre(back)));
        int red = 0;
        for (int x = 0; x < back.getWidth(); x++) {
            // Only exact red counts here, so at least one untouched subject pixel must remain on
            // the middle row outside the erased spot.
            if (back.getPixel(x, back.getHeight() / 2) == Color.RED) red++;
        }
        assertTrue(red > 0);
    }

    // Remove background

    @Test
    public void removeBgPutsTheSubjectOnThePickedBackground() {
        RemoveBgActivity rb = open(RemoveBgActivity.class, "openBg", true, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> rb.editBitmap != null && shown(rb.coverImageView) != null));
        // The subject layer is transparent at its corner, so the background was cut away from the
        // photo.
        assertEquals(0, Color.alpha(shown(rb.shadowImageView).getPixel(5, 5)));
        assertEquals(ROAD, centre(shown(rb.coverImageView)));
        pick(rb.styleRecyclerView, 2);
        assertTrue(Fixtures.await(() -> shown(rb.coverImageView) != null && centre(shown(rb.coverImageView)) == SEA));
        Bitmap result = saved(rb, true);
        // In the saved image the chosen background fills the corner and the subject covers the
        // centre, so both layers are merged into one bitmap.
        assertEquals(SEA, result.getPixel(2, 2));
        assertEquals(Color.RED, centre(result));
    }

    @Test
    public void removeBgTakesABackgroundFromTheGallery() throws Exception {
        RemoveBgActivity rb = open(RemoveBgActivity.class, "openBg", false, Fixtures.subject(200, 200));
        // Position 0 of the style list opens the gallery instead of choosing a background.
        pick(rb.styleRecyclerView, 0);
        Intent gallery = shadowOf(rb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(rb.getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned data is a file URI for the PNG just written to the cache, and the screen
        // shows it as the cover.
        shadowOf(rb).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Color.GREEN, centre(shown(rb.coverImageView)));
    }

    @Test
    public void removeBgAdjustTintsTheBackgroundAndSmoothsTheSubject() {
        RemoveBgActivity rb = open(RemoveBgActivity.class, "openBg", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> rb.editBitmap != null));
        pick(rb.styleRecyclerView, 2);
        assertTrue(Fixtures.await(() -> shown(rb.coverImageView) != null && centre(shown(rb.coverImageView)) == SEA));
        rb.findViewById(R.id.llAdjust).performClick();
        rb.colorSeekBar.setProgress(40);
        // Progress 40 on the colour bar must lower blue below the Sea background's blue at the
        // corner, as the view renders it.
        int dark = look(rb.coverImageView).getPixel(2, 2);
        assertTrue(Color.blue(dark) < Color.blue(SEA));
        rb.fadeSeekBar.setProgress(0);
        int grey = look(rb.coverImageView).getPixel(2, 2);
        // With fade at 0, red and blue at the corner differ by at most 2, so the background shows
        // as grey.
        assertEquals(Color.red(grey), Color.blue(grey), 2);
        Bitmap sharp = shown(rb.shadowImageView);
        rb.smoothSeekBar.setProgress(5);
        // Smoothing creates a new bitmap for the subject view, so the test waits for the reference
        // to change.
        assertTrue(Fixtures.await(() -> shown(rb.shadowImageView) != sharp));
        // After smoothing, the pixel at (51,100) is no longer fully opaque.
        assertTrue(Color.alpha(shown(rb.shadowImageView).getPixel(51, 100)) < 255);
    }

    @Test
    public void removeBgEraserKeepsTheCutOut() {
        RemoveBgActivity rb = open(RemoveBgActivity.class, "openBg", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> rb.editBitmap != null));
        eraserRoundTrip(rb, () -> rb.findViewById(R.id.llEraser).performClick());
        Bitmap back = shown(rb.shadowImageView);
        // The round trip returns a cut-out, not a composite: its corner stays transparent.
        assertEquals(0, Color.alpha(back.getPixel(2, 2)));
        assertErasedInTheMiddle(back);
    }

    @Test
    public void removeBgOnAPlainPhotoSaysFailAndCloses() {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        RemoveBgActivity rb = open(RemoveBgActivity.class, "openBg", false, plain);
        // When nothing is found, the screen's Fail string is shown as a toast, and Close still
        // finishes the screen.
        assertTrue(Fixtures.await(() -> rb.getString(R.string.Fail).equals(ShadowToast.getTextOfLatestToast())));
        rb.findViewById(R.id.imageViewClose).performClick();
        assertTrue(rb.isFinishing());
    }

    // Silhouette

    @Test
    public void silhouetteSavesTheSubjectOnTheDefaultBackground() {
        SilhoutteActivity sil = open(SilhoutteActivity.class, "openSilhouette", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> sil.currentBitmap != null && shown(sil.backgroundImageView) != null));
        Bitmap result = saved(sil, false);
        // This is the default background colour in the saved image's corner.
        assertEquals(0xff90caf9, result.getPixel(2, 2));
        assertEquals(Color.RED, centre(result));
    }

    @Test
    public void silhouetteTintAndOpacityColourTheSubject() {
        SilhoutteActivity sil = open(SilhoutteActivity.class, "openSilhouette", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> sil.currentBitmap != null));
        pick(sil.colorRecyclerView, 3);
        int tint = colour(sil.colorRecyclerView, 3);
        // After choosing colour 3, the subject's centre shows exactly that list colour.
        assertEquals(tint, centre(look(sil.backgroundLayout)));
        ((SeekBar) sil.findViewById(R.id.sbOpacity)).setProgress(50);
        int mixed = centre(look(sil.backgroundLayout));
        // At opacity 50 the centre must be neither the full tint nor the subject's own red.
        assertNotEquals(tint, mixed);
        assertNotEquals(Color.RED, mixed);
    }

    @Test
    public void silhouetteBackgroundsAndEraserFromTheStyleList() {
        SilhoutteActivity sil = open(SilhoutteActivity.class, "openSilhouette", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> sil.currentBitmap != null));
        pick(sil.styleRecyclerView, 3);
        // Style position 3 must set a background whose centre has this colour.
        assertTrue(Fixtures.await(() -> shown(sil.backgroundImageView) != null && centre(shown(sil.backgroundImageView)) == 0xffffab91));
        Bitmap before = shown(sil.tintImageView);
        // Position 1 of the same list opens the eraser instead of choosing a background.
        eraserRoundTrip(sil, () -> pick(sil.styleRecyclerView, 1));
        Bitmap back = shown(sil.tintImageView);
        // After the round trip the tint view shows a different bitmap, one whose corner is
        // transparent.
        assertNotEquals(before, back);
        assertEquals(0, Color.alpha(back.getPixel(2, 2)));
        assertErasedInTheMiddle(back);
    }

    // Portrait

    @Test
    public void portraitFramesTheSubjectAndSaves() {
        PortraitActivity art = open(PortraitActivity.class, "openPortrait", true, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> art.currentBitmap != null));
        // The default frame is two layers, a background ring and a style ring, each checked by its
        // rim colour.
        assertTrue("default frame", Fixtures.await(() -> rim(art.backgroundView) == 0xffff7043 && rim(PortraitActivity.styleView) == 0xffffca28));
        // The subject layer's corner is transparent, so the frame layers show around it.
        assertEquals(0, Color.alpha(shown(art.imageView).getPixel(2, 2)));
        Bitmap result = saved(art, true);
        assertEquals(Color.RED, centre(result));
    }

    @Test
    public void portraitFrameListChangesTheFrameOrOpensTheEraser() {
        PortraitActivity art = open(PortraitActivity.class, "openPortrait", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> art.currentBitmap != null));
        pick(art.styleList, 2);
        // Frame position 2 changes both rings' colours.
        assertTrue(Fixtures.await(() -> rim(art.backgroundView) == 0xff5c6bc0 && rim(PortraitActivity.styleView) == 0xff26c6da));
        Bitmap before = shown(art.imageView);
        // Position 0 of the frame list opens the eraser.
        eraserRoundTrip(art, () -> pick(art.styleList, 0));
        assertNotEquals(before, shown(art.imageView));
        assertErasedInTheMiddle(shown(art.imageView));
    }

    @Test
    public void portraitPaletteColoursAndScalesTheFrame() {
        PortraitActivity art = open(PortraitActivity.class, "openPortrait", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> art.currentBitmap != null));
        pick(art.colorList, 3);
        app.adapter.PaletteColorAdapter palette = (app.adapter.PaletteColorAdapter) art.colorList.getAdapter();
        // The palette colour fills the background layout's corner as the layout is drawn.
        assertEquals(palette.secondaries.get(3).color, look(art.backgroundLayout).getPixel(2, 2));
        ((SeekBar) art.findViewById(R.id.sbSmooth)).setProgress(20);
        // Progress 20 on sbSmooth scales both frame layers to 2 on each axis.
        assertEquals(2f, PortraitActivity.styleView.getScaleX(), 0.01f);
        assertEquals(2f, art.backgroundView.getScaleY(), 0.01f);
    }

    // Neon

    @Test
    public void neonSavesTheCutOutAtThePhotosSize() {
        NeonActivity neon = open(NeonActivity.class, "openNeon", true, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> neon.coverBitmap != null));
        Bitmap result = saved(neon, true);
        // The saved result keeps the 200-pixel width of the photo.
        assertEquals(200, result.getWidth());
        assertEquals(Color.RED, centre(result));
    }

    @Test
    public void neonStyleListAddsClearsOrOpensTheEraser() {
        NeonActivity neon = open(NeonActivity.class, "openNeon", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> neon.coverBitmap != null));
        pick(neon.styleList, 2);
        // Style position 2 loads both neon layers, each checked by its rim colour.
        assertTrue(Fixtures.await(() -> rim(NeonActivity.fontPreview) == 0xff00e5ff && rim(neon.backView) == 0xffd500f9));
        pick(neon.styleList, 1);
        // Position 1 clears both layers and leaves no drawable.
        assertEquals(null, NeonActivity.fontPreview.getDrawable());
        assertEquals(null, neon.backView.getDrawable());
        Bitmap before = shown(neon.coverView);
        eraserRoundTrip(neon, () -> pick(neon.styleList, 0));
        assertNotEquals(before, shown(neon.coverView));
        assertErasedInTheMiddle(shown(neon.coverView));
    }

    @Test
    public void neonAdjustPanelSetsOpacityAndHueAndCompareHidesTheStyle() {
        NeonActivity neon = open(NeonActivity.class, "openNeon", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> neon.coverBitmap != null));
        pick(neon.optionList, 1);
        assertEquals(View.VISIBLE, neon.findViewById(R.id.llAdjustOps).getVisibility());
        // Opening the adjust panel hides the style panel.
        assertEquals(View.GONE, neon.findViewById(R.id.rlStyle).getVisibility());
        neon.opacitySeek.setProgress(50);
        // Opacity 50 gives alpha 0.5 on both neon layers.
        assertEquals(0.5f, neon.backView.getAlpha(), 0.01f);
        assertEquals(0.5f, NeonActivity.fontPreview.getAlpha(), 0.01f);
        neon.colorSeek.setProgress(150);
        // The hue bar works through a colour filter on the back layer, not by changing its bitmap.
        assertNotNull(neon.backView.getColorFilter());
        View compare = neon.findViewById(R.id.ivCompare);
        long t = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Pressing compare hides the back layer, and releasing it shows the layers again.
        assertEquals(View.INVISIBLE, neon.backView.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, NeonActivity.fontPreview.getVisibility());
    }

    // Drip

    @Test
    public void dripSavesTheCutOut() {
        DripActivity drip = open(DripActivity.class, "openDripItem", true, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> drip.currentBitmap != null));
        // The loading view is gone once the cut-out is ready.
        assertEquals(View.GONE, drip.loadingView.getVisibility());
        assertEquals(0, Color.alpha(shown(drip.mainImage).getPixel(2, 2)));
        assertEquals(Color.RED, centre(saved(drip, true)));
    }

    @Test
    public void dripStyleListAddsClearsOrOpensTheEraser() {
        DripActivity drip = open(DripActivity.class, "openDripItem", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> drip.currentBitmap != null));
        pick(drip.styleList, 2);
        // Style position 2 shows an overlay whose centre has this colour, and position 1 removes
        // the overlay.
        assertTrue(Fixtures.await(() -> shown(drip.styleImage) != null && centre(shown(drip.styleImage)) == 0xffe91e63));
        pick(drip.styleList, 1);
        assertEquals(null, drip.styleImage.getDrawable());
        Bitmap before = shown(drip.mainImage);
        eraserRoundTrip(drip, () -> pick(drip.styleList, 0));
        assertNotEquals(before, shown(drip.mainImage));
        assertErasedInTheMiddle(shown(drip.mainImage));
    }

    @Test
    public void dripBackgroundHueAndColourPanels() {
        DripActivity drip = open(DripActivity.class, "openDripItem", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> drip.currentBitmap != null));
        pick(drip.optionList, 1);
        assertEquals(View.VISIBLE, drip.findViewById(R.id.rlBg).getVisibility());
        assertEquals(View.GONE, drip.findViewById(R.id.rlStyle).getVisibility());
        pick(drip.bgList, 2);
        // The colour is read with look(), so the hue filter applied next shows up at the same
        // pixel.
        assertTrue(Fixtures.await(() -> shown(drip.bgImage) != null && look(drip.bgImage).getPixel(2, 2) == 0xfffff59d));
        drip.colorBar.setProgress(150);
        assertNotEquals(0xfffff59d, look(drip.bgImage).getPixel(2, 2));
        pick(drip.optionList, 2);
        assertEquals(View.VISIBLE, drip.findViewById(R.id.llColor).getVisibility());
        pick(drip.colorList, 3);
        // The background image is hidden so that the layout's own colour, set from the colour
        // list, shows in the render.
        drip.bgImage.setVisibility(View.GONE);
        assertEquals(colour(drip.colorList, 3), look(drip.backgroundLayout).getPixel(2, 2));
    }

    @Test
    public void dripSmoothSoftensTheCutOutsEdge() {
        DripActivity drip = open(DripActivity.class, "openDripItem", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> drip.currentBitmap != null));
        Bitmap sharp = shown(drip.mainImage);
        drip.smoothBar.setProgress(5);
        assertTrue(Fixtures.await(() -> shown(drip.mainImage) != sharp));
        // Smoothing softens only the edge: the sample at (51,100) loses full opacity while the
        // centre stays red.
        assertTrue(Color.alpha(shown(drip.mainImage).getPixel(51, 100)) < 255);
        assertEquals(Color.RED, centre(shown(drip.mainImage)));
    }

    // Pix

    @Test
    public void pixShowsThePhotoInTheDefaultShapeAndSaves() {
        PixActivity pix = open(PixActivity.class, "openPix", true, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> shown(pix.coverView) != null && shown(pix.profileView) != null));
        assertEquals(Color.RED, centre(shown(pix.coverView)));
        // The photo shows inside the shape's ring.
        Bitmap result = saved(pix, true);
        assertEquals(Color.RED, centre(result));
        // The ring colour in the saved image shows the default shape is merged into it.
        assertEquals(0xff26a69a, ring(result));
    }

    /** A point on the ring of a pix shape fitted into the picture. */
    private static int ring(Bitmap b) {
        // For a 200x200 image the point is x = 100, y = 100 - 1400 / 16 = 100 - 87 = 13, near the
        // top of a shape fitted to the shorter side.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2 - Math.min(b.getWidth(), b.getHeight()) * 7 / 16);
    }

    @Test
    public void pixShapeColourAndShapeList() {
        PixActivity pix = open(PixActivity.class, "openPix", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> shown(pix.coverView) != null && shown(pix.profileView) != null));
        pick(pix.colorList, 3);
        // The chosen colour appears on the shape's ring, and the subject stays at the centre.
        assertEquals(colour(pix.colorList, 3), ring(look(pix.backgroundLayout)));
        assertEquals(Color.RED, centre(look(pix.backgroundLayout)));
        Bitmap disc = shown(pix.profileView);
        pick(pix.styleList, 2);
        // Choosing shape position 2 replaces the profile bitmap.
        assertTrue(Fixtures.await(() -> shown(pix.profileView) != disc));
        assertEquals(Color.RED, centre(look(pix.backgroundLayout)));
    }

    @Test
    public void pixAdjustBakesOneToolBeforeTheNext() {
        PixActivity pix = open(PixActivity.class, "openPix", false, Fixtures.subject(200, 200));
        assertTrue(Fixtures.await(() -> shown(pix.coverView) != null));
        pick(pix.toolsList, 1);
        assertEquals(View.VISIBLE, pix.findViewById(R.id.llAdjustOps).getVisibility());
        pix.adjustSeekBar.setProgress(40);
        int dimmed = look(pix.coverView).getPixel(pix.coverView.getWidth() / 2, pix.coverView.getHeight() / 2);
        // Progress 40 on the adjust bar must dim the red at the cover's centre.
        assertTrue(Color.red(dimmed) < 255);
        pick(pix.optionsList, 1);
        // Switching to another adjust option resets the bar to 100 but keeps the dimmed pixel, so
        // the first option's change was already applied to the image.
        assertEquals(100, pix.adjustSeekBar.getProgress());
        assertEquals(dimmed, look(pix.coverView).getPixel(pix.coverView.getWidth() / 2, pix.coverView.getHeight() / 2));
    }
}
