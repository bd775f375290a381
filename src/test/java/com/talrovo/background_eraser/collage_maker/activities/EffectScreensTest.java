/*
 * Opens each effect screen the way Home or the editor does: the photo goes in the static
 * BitmapHolder.bitmap, and the intent carries "booleanServicfeStatus" and "openFrom". Every public
 * GPUImage field is then swapped for a GpuCall, which records the image and filter it receives and
 * returns a copy instead of rendering. open builds the activity through create, swaps the fields,
 * and then runs start, postCreate, resume and visible, so later work reaches the GpuCall. The
 * helpers drive lists, seek bars, picks and compare buttons. assertHandedBack checks the result
 * protocol: RESULT_OK, MESSAGE "done", the output in BitmapHolder, and PhotoEditorActivity started
 * only when opened from Home.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import com.talrovo.background_eraser.collage_maker.R;

import effects.BlendEffect;
import glitch.BorderView;
import shared.BitmapHolder;
import testsupport.Fixtures;

/**
 * The effect screens (Filter, Exposure, Double, Dessy, Prisma, Sketch, Glitch, Overlay, Frame,
 * Profile), each opened as Home or the editor opens it: the extras they pass and the photo in the
 * one BitmapHolder. GPUImage jobs are followed up to the GPU call (no OpenGL here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {

    /** Stops at the GPU call: records the image and filter handed to it and returns a copy of the image. */
    static final class GpuCall extends GPUImage {
        /**
         * The last bitmap passed to setImage. It stays null until the screen sets one.
         */
        Bitmap image;
        /**
         * The last filter passed to setFilter. Tests cast it to GPUImageTwoInputFilter or
         * BlendEffect to inspect the second input and kind.
         */
        GPUImageFilter filter;

        GpuCall(Context context) {
            super(context);
        }

        @Override
        public void setImage(Bitmap bitmap) {
            // Only records the bitmap, so tests can check by identity which bitmap the screen
            // sent.
            image = bitmap;
        }

        @Override
        public void setFilter(GPUImageFilter filter) {
            this.filter = filter;
        }

        @Override
        public Bitmap getBitmapWithFilterApplied() {
            // Returns a mutable copy of the recorded image, so the screen gets a bitmap that is a
            // different object from its input. It throws NullPointerException if no image was set
            // first.
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * Reports a GL ES version (reqGlEsVersion) through the ActivityManager shadow. open calls this
     * for both the activity and the application before create(), so either context the screen uses
     * finds it set.
     */
    private static void allowGl(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Opens the screen with the photo in BitmapHolder, from Home (booleanServicfeStatus true) or the editor. */
    private static <T extends Activity> T open(Class<T> type, String openFrom, boolean fromHome) {
        // Fixtures.subject(200, 160) supplies the photo. Later checks read pixel (100,80) as red
        // and (2,2) as cut away, so they rely on that image.
        return open(type, openFrom, fromHome, Fixtures.subject(200, 160));
    }

    private static <T extends Activity> T open(Class<T> type, String openFrom, boolean fromHome, Bitmap photo) {
        // BitmapHolder is static, so each open replaces the photo that any earlier screen in the
        // same test left there.
        BitmapHolder.bitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("booleanServicfeStatus", fromHome);
        if (openFrom != null) {
            intent.putExtra("openFrom", openFrom);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        allowGl(controller.get());
        allowGl(RuntimeEnvironment.getApplication());
        // Only create() runs before the swap. getFields() covers public fields, including
        // inherited ones, and the exact-type check skips fields declared as a GPUImage subclass.
        T activity = controller.create().get();
        try {
            // The screen's GPUImage stops at the GPU call.
            for (Field field : type.getFields()) {
                if (field.getType() == GPUImage.class) {
                    field.set(activity, new GpuCall(activity));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // The remaining lifecycle steps run after the swap, so GPU work started in start,
        // postCreate or resume goes to the GpuCall.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * Returns the first public GPUImage field, cast to GpuCall. It fails if the screen has no such
     * field, and the cast fails if open did not swap it.
     */
    private static GpuCall gpu(Activity activity) {
        try {
            for (Field field : activity.getClass().getFields()) {
                if (field.getType() == GPUImage.class) {
                    return (GpuCall) field.get(activity);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no GPUImage");
    }

    /** The action goes through GPUImage's GPU call (which fails here: no OpenGL). */
    private static void assertReachesGpu(Runnable action) {
        // Passes only when the action throws and the stack has a frame whose class is GPUImage
        // itself and whose method is getBitmapWithFilterApplied. A GpuCall frame has GpuCall's
        // class name, so it does not count. A normal return, or any other throwable, fails the
        // test.
        try {
            action.run();
        } catch (Throwable t) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(GPUImage.class.getName()) && e.getMethodName().equals("getBitmapWithFilterApplied")) {
                    return;
                }
            }
            throw new AssertionError(t);
        }
        throw new AssertionError("no GPU call");
    }

    /** Lets the screen's delayed start-up work run (layout, posted runnables, segmentation). */
    private static void settle() {
        // Moves the main looper's clock forward by two seconds, running everything posted or
        // delayed up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps item {@code position} of a style list. */
    private static void tap(Activity activity, int listId, int position) {
        // An exact 4000×300 layout gives the list room for later positions (up to 16 in the glitch
        // test) to have view holders. Without it, findViewHolderForAdapterPosition returns null.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The gallery answers the screen's pick with an image file (a blue square). */
    private static Bitmap answerPick(Activity activity) throws Exception {
        // Consumes the screen's queued start, checks that it is ACTION_PICK, and answers with a
        // 60×60 blue PNG file URI. The returned bitmap is the one that was written.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap picked = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return picked;
    }

    /** Answers the screen's pick with a file that is no image. */
    private static void answerPickWithText(Activity activity) throws Exception {
        // Same reply path as answerPick, but the file holds plain text. The action is not checked
        // here.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("no image".getBytes());
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Drags a seek bar's thumb to {@code progress} and lets go. */
    private static void drag(SeekBar bar, int progress) {
        // Idles 100 ms first, so the bar has a laid-out width. The thumb position is the padded
        // track scaled by progress/max. For example, width 500, paddings 20 and max 100 at
        // progress 50 gives x = 20 + 460 × 50 / 100 = 250. The ±1 tolerance allows for rounding
        // when the bar turns the pixel back into progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(progress, bar.getProgress(), 1);
    }

    private static void press(View view, int action) {
        // One event of the given action at (1,1), used to hold and release the compare buttons.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static Bitmap shown(Activity activity, int id) {
        // Expects the ImageView to show a BitmapDrawable. Any other drawable makes the cast throw.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** RESULT_OK with MESSAGE "done", the result in BitmapHolder; the editor started when opened from Home. */
    private static void assertHandedBack(Activity activity, boolean fromHome) {
        // An activity that has finished still answers queries under Robolectric.
        // getNextStartedActivity consumes the queued start, so it is checked once here.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (fromHome) {
            assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        } else {
            assertEquals(null, next);
        }
    }

    // ---- Filter (jobs 1-6)

    @Test
    public void filterFromHomeBlendsTappedOverlayThenSavesAndStartsEditor() {
        FilterActivity filter = open(FilterActivity.class, "openFilter", true);
        Bitmap photo = BitmapHolder.bitmap;
        assertSame(photo, shown(filter, R.id.imgMain));
        // The opened screen shows the holder's photo as is, with 25 category tabs.
        assertEquals(25, filter.tabLayout.getTabCount());
        GpuCall gpu = gpu(filter);

        // Style 2 builds a two-input filter: the photo goes to setImage, the overlay is the second
        // input, and the opacity bar appears. The shown result is GpuCall's copy, not the photo.
        tap(filter, R.id.rvStyle, 2);
        assertTrue(Fixtures.await(() -> gpu.filter != null));
        assertSame(photo, gpu.image);
        assertNotNull(((GPUImageTwoInputFilter) gpu.filter).getBitmap());
        assertEquals(View.VISIBLE, filter.opacitySeekBar.getVisibility());
        Bitmap result = shown(filter, R.id.imgMain);
        assertNotSame(photo, result);

        // Save puts exactly the shown bitmap into BitmapHolder.
        filter.findViewById(R.id.imageViewSave).performClick();
        assertSame(result, BitmapHolder.bitmap);
        assertHandedBack(filter, true);

        // A tapped tab shows its first style at the list's start; a scroll back selects the tab shown.
        filter.tabLayout.getTabAt(3).select();
        settle();
        assertEquals(filter.curveValues[3], filter.layoutManager.findFirstVisibleItemPosition());
        RecyclerView styles = filter.findViewById(R.id.rvStyle);
        RecyclerView.Adapter rows = styles.getAdapter(); // a row of position 0 recycled for a marked style
        // A row bound first for position 0 and then rebound for a marked style must show llItem,
        // so the recycled row does not keep position 0's visibility.
        RecyclerView.ViewHolder row = rows.createViewHolder(styles, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, filter.curveValues[3]);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.llItem).getVisibility());
        float y = styles.getHeight() / 2f;
        // Ten moves of 20 px each to the right, from x 10 to 210, scroll the list back before the
        // release.
        styles.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            styles.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, MotionEvent.ACTION_MOVE, 10 + i * 20, y, 0));
        }
        styles.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 210, y, 0));
        settle();
        int first = filter.layoutManager.findFirstVisibleItemPosition();
        assertTrue(first < filter.curveValues[3]);
        int tab = 0;
        // Finds the last tab whose first style is at or before the first visible position. For
        // example, with curveValues {0, 5, 12, ...} and first = 7, the loop stops at tab 1, and
        // that tab must now be selected.
        while (filter.curveValues[tab + 1] <= first) {
            tab++;
        }
        assertEquals(tab, filter.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void filterGalleryPickBlendsItAndCompareShowsOriginal() throws Exception {
        FilterActivity filter = open(FilterActivity.class, "openFilter", false);
        GpuCall gpu = gpu(filter);
        // Position 0 opens the gallery. The blue pick becomes the filter's second input.
        tap(filter, R.id.rvStyle, 0);
        answerPick(filter);
        assertEquals(Color.BLUE, ((GPUImageTwoInputFilter) gpu.filter).getBitmap().getPixel(30, 30));
        assertEquals(View.VISIBLE, filter.opacitySeekBar.getVisibility());

        View compare = filter.findViewById(R.id.ivCompare);
        // Holding compare hides mainImage, and releasing it shows the image again.
        press(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, filter.mainImage.getVisibility());
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, filter.mainImage.getVisibility());
        filter.findViewById(R.id.imageViewSave).performClick();
        assertHandedBack(filter, false);
    }

    @Test
    public void filterOpacityRebuildsTheBlendUpToTheGpuCall() throws Exception {
        FilterActivity filter = open(FilterActivity.class, "openFilter", false);
        tap(filter, R.id.rvStyle, 0);
        answerPick(filter);
        assertReachesGpu(() -> filter.opacitySeekBar.setProgress(40));
        // Progress 40 gives opacity 0.4 (progress / 100), and the rebuilt blend keeps the picked
        // blue image as its input.
        assertEquals(0.4f, filter.opacity, 0.001f);
        assertEquals(Color.BLUE, filter.intensityEffect.getBitmap().getPixel(0, 0));
    }

    // ---- Exposure (jobs 7-10)

    @Test
    public void exposureCutsOutSubjectGreysItAndBlendsOnOpen() {
        ExposureActivity exposure = open(ExposureActivity.class, "openExposure", true);
        GpuCall gpu = gpu(exposure);
        // Settling lets the segmentation run. pickedBitmap then holds the cut-out subject:
        // transparent at the corner (2,2) and red at the centre (100,80).
        settle();
        Bitmap subject = ExposureActivity.pickedBitmap;
        assertEquals(0, Color.alpha(subject.getPixel(2, 2)));
        assertEquals(Color.RED, subject.getPixel(100, 80));
        assertSame(exposure.currentBitmap, shown(exposure, R.id.imgMain2));
        int grey = exposure.currentBitmap.getPixel(exposure.currentBitmap.getWidth() / 2, exposure.currentBitmap.getHeight() / 2);
        // The background shown is a grey version of the photo, so red equals green at its centre.
        assertEquals(Color.red(grey), Color.green(grey));
        // Right after opening, the blend has kind 13, the cut-out as its second input, and the
        // grey picture as the image. filterImage stays hidden.
        assertEquals(13, ((BlendEffect) gpu.filter).kind);
        assertSame(subject, ((BlendEffect) gpu.filter).getBitmap());
        assertSame(exposure.currentBitmap, gpu.image);
        assertEquals(View.GONE, exposure.filterImage.getVisibility());
    }

    @Test
    public void exposureTextureTapOpacityAndSaveCaptureTheLayout() throws Exception {
        ExposureActivity exposure = open(ExposureActivity.class, "openExposure", true);
        GpuCall gpu = gpu(exposure);
        settle();
        Bitmap subject = ExposureActivity.pickedBitmap;
        // Style 2 loads a texture in the background. The wait ends once pickedBitmap has been
        // replaced, and the blend then has kind 16 with that texture.
        tap(exposure, R.id.rvStyle, 2);
        assertTrue(Fixtures.await(() -> ExposureActivity.pickedBitmap != subject));
        assertEquals(16, ((BlendEffect) gpu.filter).kind);
        assertSame(ExposureActivity.pickedBitmap, ((BlendEffect) gpu.filter).getBitmap());
        tap(exposure, R.id.rvStyle, 0);
        // A gallery pick takes the texture's place as the second input, while the image is still
        // the current grey picture.
        answerPick(exposure);
        assertEquals(Color.BLUE, ((BlendEffect) gpu.filter).getBitmap().getPixel(30, 30));
        assertSame(exposure.currentBitmap, gpu.image);

        drag(exposure.opacitySeekBar, 50);
        // The opacity bar sets mainImage's alpha to progress / 100.
        assertEquals(exposure.opacitySeekBar.getProgress() / 100f, exposure.mainImage.getAlpha(), 0.001f);
        press(exposure.findViewById(R.id.ivCompare), MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, exposure.mainImage.getVisibility());
        press(exposure.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP);
        exposure.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(exposure::isFinishing));
        // The saved bitmap has saveLayout's width, so the whole layout is captured rather than
        // only one bitmap.
        assertEquals(exposure.saveLayout.getWidth(), BitmapHolder.bitmap.getWidth());
        assertHandedBack(exposure, true);
    }

    // ---- Double (jobs 11-13)

    @Test
    public void doubleCutsOutDuplicateTintsFadesAndSavesTheView() {
        DoubleActivity dbl = open(DoubleActivity.class, "openFromTool", false);
        settle();
        // The cut-out duplicate is the same bitmap in both ivImage and ivCover. contentLayout is
        // sized to the fitted shadow bitmap's width.
        Bitmap duplicate = shown(dbl, R.id.ivImage);
        assertSame(duplicate, shown(dbl, R.id.ivCover));
        assertEquals(0, Color.alpha(duplicate.getPixel(2, 2)));
        assertEquals(Color.RED, duplicate.getPixel(100, 80));
        Bitmap fitted = shown(dbl, R.id.ivShadow);
        assertEquals(fitted.getWidth(), dbl.contentLayout.getLayoutParams().width);

        // Touching the temperature bar at x 0 is enough to set a colour filter on the image.
        dbl.findViewById(R.id.sbTemp).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
        assertNotNull(dbl.imageView.getColorFilter());
        SeekBar opacity = dbl.findViewById(R.id.sbOpacity);
        drag(opacity, 30);
        assertEquals(opacity.getProgress() / 100f, dbl.imageView.getAlpha(), 0.001f);

        dbl.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(dbl::isFinishing));
        // The saved picture is the content layout at its own width. Its centre is still the red
        // subject.
        assertEquals(dbl.contentLayout.getWidth(), BitmapHolder.bitmap.getWidth());
        assertEquals(Color.RED, BitmapHolder.bitmap.getPixel(BitmapHolder.bitmap.getWidth() / 2, BitmapHolder.bitmap.getHeight() / 2));
        assertHandedBack(dbl, false);
    }

    // ---- Dessy (jobs 14-17): the native "dessy" library

    @Test
    public void dessyGreyScaleTabRunsTheNativeFilter() {
        DessyActivity dessy = open(DessyActivity.class, null, false);
        // Waits for the pixel buffer and the first image, which load after start-up, before using
        // the option tabs.
        assertTrue(Fixtures.await(() -> dessy.pixels != null && dessy.mainImageView.getDrawable() != null));
        // Tab 1 shows the greyscale panel and hides the coloured one. The result is a new bitmap
        // whose centre has red equal to blue but is no longer pure red.
        tap(dessy, R.id.rvOptions, 1);
        assertEquals(View.VISIBLE, dessy.findViewById(R.id.llGrayScale).getVisibility());
        assertEquals(View.GONE, dessy.findViewById(R.id.llColored).getVisibility());
        assertTrue(Fixtures.await(() -> shown(dessy, R.id.ivMain) != dessy.sourceBitmap));
        int red = shown(dessy, R.id.ivMain).getPixel(100, 80);
        assertEquals(Color.red(red), Color.blue(red));
        assertNotEquals(Color.RED, red);
    }

    @Test
    public void dessySlidersToneAndHardenThenSave() {
        DessyActivity dessy = open(DessyActivity.class, null, false);
        assertTrue(Fixtures.await(() -> dessy.mainImageView.getDrawable() != null));
        tap(dessy, R.id.rvOptions, 0);
        // The red slider at 100 gives a centre pixel whose red channel is exactly twice its
        // non-zero blue channel.
        drag(dessy.sbRed, 100);
        assertTrue(Fixtures.await(() -> {
            int p = shown(dessy, R.id.ivMain).getPixel(100, 80);
            return Color.red(p) == 2 * Color.blue(p) && Color.blue(p) > 0;
        }));
        tap(dessy, R.id.rvOptions, 1);
        // The greyscale hardness at 100 turns the centre black and leaves the corner white.
        drag(dessy.sbHardnes2, 100);
        assertTrue(Fixtures.await(() -> shown(dessy, R.id.ivMain).getPixel(100, 80) == Color.BLACK));
        assertEquals(Color.WHITE, shown(dessy, R.id.ivMain).getPixel(2, 2));

        dessy.findViewById(R.id.imageViewSave).performClick();
        // Save hands back the very bitmap on screen.
        assertSame(shown(dessy, R.id.ivMain), BitmapHolder.bitmap);
        assertHandedBack(dessy, false);
    }

    // ---- Prisma (jobs 18-21)

    @Test
    public void prismaShowsPhotoAndStyleTapGoesToTheGpu() {
        PrismaActivity prisma = open(PrismaActivity.class, "openPrisma", true);
        settle();
        // Before any style is applied, imageView is hidden and saveLayout is sized to
        // currentBitmap's width.
        assertEquals(View.GONE, prisma.imageView.getVisibility());
        assertEquals(prisma.currentBitmap.getWidth(), prisma.saveLayout.getLayoutParams().width);
        tap(prisma, R.id.gridview1, 3);
        // Grid position 3 selects the style named "filte-60-hd".
        assertEquals("filte-60-hd", prisma.filterName);
        // The condition never holds, so the check passes only if the wait itself throws out of
        // GPUImage's getBitmapWithFilterApplied.
        assertReachesGpu(() -> Fixtures.await(() -> false));
    }

    @Test
    public void prismaOpacityFadesStyleOverPhotoAndSaves() {
        PrismaActivity prisma = open(PrismaActivity.class, "openPrisma", true);
        settle();
        Bitmap photo = PrismaActivity.cachedBitmap;
        Bitmap styled = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        styled.eraseColor(Color.BLUE);
        // Sets the styled picture (all blue) and the photo directly, so the opacity mix can be
        // checked without a GPU render.
        prisma.originalBitmap = styled;
        prisma.maskBitmap = photo;
        drag(prisma.opacitySeekBar, 128);
        int mixed = prisma.previewBitmap.getPixel(2, 2);
        // Progress 128 mixes the two, so pixel (2,2) of the preview must carry both strong blue
        // and strong red.
        assertTrue(Color.blue(mixed) > 100 && Color.red(mixed) > 100);

        press(prisma.findViewById(R.id.ivCompare), MotionEvent.ACTION_DOWN);
        // For Prisma, holding compare shows imageView instead of hiding the result.
        assertEquals(View.VISIBLE, prisma.imageView.getVisibility());
        press(prisma.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP);
        prisma.findViewById(R.id.imageViewSave).performClick();
        assertSame(prisma.previewBitmap, BitmapHolder.bitmap);
        assertHandedBack(prisma, true);
    }

    // ---- Sketch (jobs 22-25)

    @Test
    public void sketchStyleAndStrengthDrawPencilLinesThenSave() {
        SketchActivity sketch = open(SketchActivity.class, "openSketch", false);
        Bitmap photo = BitmapHolder.bitmap;
        assertSame(photo, shown(sketch, R.id.ivMain));
        tap(sketch, R.id.rvSketch, 1);
        Bitmap full = shown(sketch, R.id.ivMain);
        // Sketch style 1 turns the centre grey, with red equal to blue.
        assertEquals(Color.red(full.getPixel(100, 80)), Color.blue(full.getPixel(100, 80)));

        SeekBar strength = sketch.opacitySeekBar;
        // Pressing the strength bar at x 0 shows loadingView, and releasing it hides loadingView.
        // At that strength the centre shows the red photo unchanged.
        strength.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, strength.getHeight() / 2f, 0));
        assertEquals(View.VISIBLE, sketch.loadingView.getVisibility());
        strength.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, strength.getHeight() / 2f, 0));
        assertEquals(View.GONE, sketch.loadingView.getVisibility());
        assertEquals(Color.RED, shown(sketch, R.id.ivMain).getPixel(100, 80));

        drag(strength, 100);
        sketch.findViewById(R.id.imageViewSave).performClick();
        assertSame(shown(sketch, R.id.ivMain), BitmapHolder.bitmap);
        // At full strength the saved centre is no longer pure red.
        assertNotEquals(Color.RED, BitmapHolder.bitmap.getPixel(100, 80));
        assertHandedBack(sketch, false);
    }

    // ---- Glitch (jobs 26-29)

    @Test
    public void glitchEffectFollowsTheFingerAndSavesTheFrame() {
        // Pauses the Choreographer shadow before this screen is built. The close loop at the end
        // sets it again for each screen.
        ShadowChoreographer.setPaused(true);
        GlitchActivity glitch = open(GlitchActivity.class, "openGlitch", false);
        settle();
        int w = glitch.renderView.getWidth();
        int h = glitch.renderView.getHeight();
        assertTrue(w > 0 && h > 0);
        // filterSession is static. render(w, h) draws the current effect state at the given size,
        // so renders before and after each step can be compared.
        Bitmap plain = GlitchActivity.filterSession.render(w, h);
        tap(glitch, R.id.rvSketch, 1);
        assertEquals(1, glitch.selectedEffect);
        assertEquals(View.VISIBLE, glitch.moveHandLayout.getVisibility());
        // The hint plays one hand animation, then the other.
        Animation hint = glitch.handLayout.getAnimation();
        // Initialising the hint animation and advancing it to 1000 ms and then 1900 ms drives it
        // past its end, so the hand view then carries handAnimEnd.
        hint.initialize(48, 48, 480, 480);
        hint.getTransformation(1000, new Transformation());
        hint.getTransformation(1900, new Transformation());
        assertSame(glitch.handAnimEnd, glitch.handLayout.getAnimation());
        Bitmap centred = GlitchActivity.filterSession.render(w, h);
        assertFalse(plain.sameAs(centred));

        // A touch on the render view sets the static BorderView.touchX, and the next render
        // differs from the centred one.
        glitch.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 12, 0));
        assertEquals(10, BorderView.touchX);
        Bitmap moved = GlitchActivity.filterSession.render(w, h);
        assertFalse(centred.sameAs(moved));
        // Effect 16 hides the moving-hand hint. The reference is rendered at the photo's own
        // 200×160 size for comparing with the saved result.
        tap(glitch, R.id.rvSketch, 16);
        assertEquals(View.GONE, glitch.moveHandLayout.getVisibility());
        moved = GlitchActivity.filterSession.render(200, 160);

        glitch.findViewById(R.id.imageViewSave).performClick();
        // The photo comes back at its own size, through the effect.
        assertTrue(moved.sameAs(BitmapHolder.bitmap));
        assertHandedBack(glitch, false);
    }

    // ---- Overlay (jobs 30-33)

    @Test
    public void overlayLayersTheTextureAndATappedTextureGoesToTheGpu() throws Exception {
        OverlayActivity overlay = open(OverlayActivity.class, "openOverlay", true);
        GpuCall gpu = gpu(overlay);
        settle();
        // The original and the overlay texture are separate image views, and the overlay view's
        // alpha follows overlaySeek's progress.
        assertSame(overlay.displayBitmap, shown(overlay, R.id.effect_original_image));
        assertSame(OverlayActivity.effectInput, shown(overlay, R.id.effect_overlay_image));
        assertEquals(overlay.overlaySeek.getProgress(), overlay.overlayView.getImageAlpha());
        Bitmap first = OverlayActivity.effectInput;

        // Background 2 loads a new texture into effectInput. It becomes the second input of a
        // kind-16 blend over blendBitmap.
        tap(overlay, R.id.rvBg, 2);
        assertTrue(Fixtures.await(() -> gpu.filter != null));
        assertNotSame(first, OverlayActivity.effectInput);
        assertEquals(16, ((BlendEffect) gpu.filter).kind);
        assertSame(OverlayActivity.effectInput, ((BlendEffect) gpu.filter).getBitmap());
        assertSame(OverlayActivity.blendBitmap, gpu.image);

        tap(overlay, R.id.rvBg, 0);
        answerPick(overlay);
        // Pixel (100,80) lies outside the 60×60 pick, so the test expects the picked image to come
        // back resized and set as effectInput.
        assertEquals(Color.BLUE, OverlayActivity.effectInput.getPixel(100, 80));
        assertSame(OverlayActivity.effectInput, ((BlendEffect) gpu.filter).getBitmap());
    }

    @Test
    public void overlayBlendModeOpacityCompareAndSave() {
        OverlayActivity overlay = open(OverlayActivity.class, "openOverlay", true);
        GpuCall gpu = gpu(overlay);
        settle();
        // Title position 4 selects effect 5 (one more than the position), which gives a kind-14
        // blend.
        tap(overlay, R.id.rvTitle, 4);
        assertEquals(5, overlay.selectedEffect);
        assertEquals(14, ((BlendEffect) gpu.filter).kind);
        assertSame(OverlayActivity.blendBitmap, gpu.image);

        drag(overlay.overlaySeek, 100);
        assertEquals(overlay.overlaySeek.getProgress(), overlay.overlayView.getImageAlpha());
        press(overlay.findViewById(R.id.ivCompare), MotionEvent.ACTION_DOWN);
        // Holding compare hides overlayView. Save then captures saveLayout at its width.
        assertEquals(View.INVISIBLE, overlay.overlayView.getVisibility());
        press(overlay.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP);
        overlay.findViewById(R.id.ivSave).performClick();
        assertTrue(Fixtures.await(overlay::isFinishing));
        assertEquals(overlay.saveLayout.getWidth(), BitmapHolder.bitmap.getWidth());
        assertHandedBack(overlay, true);
    }

    // ---- Frame (jobs 34-37)

    @Test
    public void frameFitsPhotoUnderDefaultFrameAndATappedFrameReplacesIt() throws Exception {
        FrameActivity frame = open(FrameActivity.class, "openFrame", true);
        settle();
        // 18 frame tabs. The photo is fitted no wider than ivProfile and keeps its red centre.
        assertEquals(18, frame.tabLayout.getTabCount());
        Bitmap fitted = shown(frame, R.id.ivCover);
        assertTrue(fitted.getWidth() <= frame.ivProfile.getWidth());
        assertEquals(Color.RED, fitted.getPixel(fitted.getWidth() / 2, fitted.getHeight() / 2));
        // The default frame loads after start-up, so the test waits for a BitmapDrawable before
        // keeping it as the reference.
        assertTrue(Fixtures.await(() -> frame.ivProfile.getDrawable() instanceof BitmapDrawable));
        Bitmap standard = shown(frame, R.id.ivProfile);

        tap(frame, R.id.rvStyle, 2);
        // Style 2 replaces the frame, and position 0 lets the blue gallery pick become the frame.
        assertTrue(Fixtures.await(() -> shown(frame, R.id.ivProfile) != standard));
        tap(frame, R.id.rvStyle, 0);
        answerPick(frame);
        assertEquals(Color.BLUE, shown(frame, R.id.ivProfile).getPixel(30, 30));
    }

    @Test
    public void frameAdjustToolSlidersTintAndSaveCapturesTheFrame() {
        FrameActivity frame = open(FrameActivity.class, "openFrame", true);
        settle();
        // Options position 1 swaps the style list for the adjust panel. Brightness shows its
        // progress as text and tints ivCover, and the colour slider tints ivProfile.
        tap(frame, R.id.rvOptions, 1);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.llAdjustOps).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.rlStyle).getVisibility());
        drag(frame.sbBright, 150);
        assertEquals("" + frame.sbBright.getProgress(), frame.tvBright.getText().toString());
        assertNotNull(frame.ivCover.getColorFilter());
        drag(frame.sbColor, 150);
        assertNotNull(frame.ivProfile.getColorFilter());
        settle();
        frame.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(frame::isFinishing));
        // Save captures rlSave at its width.
        assertEquals(frame.rlSave.getWidth(), BitmapHolder.bitmap.getWidth());
        assertHandedBack(frame, true);
    }

    // ---- Profile (jobs 38-41)

    @Test
    public void profileShowsPhotoUnderDefaultStyleAndATappedStyleReplacesIt() {
        ProfileActivity profile = open(ProfileActivity.class, "openProfile", false);
        settle();
        // 10 style tabs, with the red photo at the centre of the cover and a default style that
        // loads after start-up.
        assertEquals(10, profile.tabLayout.getTabCount());
        Bitmap cover = shown(profile, R.id.ivCover);
        assertEquals(Color.RED, cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));
        assertTrue(Fixtures.await(() -> profile.profileImage.getDrawable() instanceof BitmapDrawable));
        Bitmap standard = shown(profile, R.id.ivProfile);
        tap(profile, R.id.rvStyle, 2);
        assertTrue(Fixtures.await(() -> shown(profile, R.id.ivProfile) != standard));
    }

    @Test
    public void profileAdjustToolSlidersTintAndSaveCapturesTheFrame() {
        ProfileActivity profile = open(ProfileActivity.class, "openProfile", false);
        settle();
        tap(profile, R.id.rvOptions, 1);
        // Contrast shows its progress in contrastLabel and tints coverImage, and the colour slider
        // tints profileImage.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llAdjustOps).getVisibility());
        drag(profile.contrastSeekBar, 40);
        assertEquals("" + profile.contrastSeekBar.getProgress(), profile.contrastLabel.getText().toString());
        assertNotNull(profile.coverImage.getColorFilter());
        drag(profile.colorSeekBar, 10);
        assertNotNull(profile.profileImage.getColorFilter());
        settle();
        profile.findViewById(R.id.imageViewSave).performClick();
        assertTrue(Fixtures.await(profile::isFinishing));
        // Save captures saveFrame at its width, and with no Home flag no editor is started.
        assertEquals(profile.saveFrame.getWidth(), BitmapHolder.bitmap.getWidth());
        assertHandedBack(profile, false);
    }

    // ---- The rules the jobs rest on

    @Test
    public void segmentationFindingNoSubjectShowsFail() {
        // A plain white photo gives segmentation nothing to cut out. Each screen shows "Fail" and
        // leaves its result empty.
        Bitmap blank = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ExposureActivity exposure = open(ExposureActivity.class, "openExposure", true, blank);
        settle();
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(null, exposure.currentBitmap);

        // Resetting between screens makes the second toast check see only DoubleActivity's toast.
        ShadowToast.reset();
        DoubleActivity dbl = open(DoubleActivity.class, "openFromTool", false, blank);
        settle();
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dbl.imageView.getDrawable());
    }

    @Test
    public void noneItemsShowThePhotoAsItIs() throws Exception {
        FilterActivity filter = open(FilterActivity.class, "openFilter", false);
        Bitmap photo = BitmapHolder.bitmap;
        // After a gallery pick, style 1 goes back to the unchanged photo and hides the opacity
        // bar.
        tap(filter, R.id.rvStyle, 0);
        answerPick(filter);
        tap(filter, R.id.rvStyle, 1);
        assertSame(photo, shown(filter, R.id.imgMain));
        assertEquals(View.GONE, filter.opacitySeekBar.getVisibility());

        // open replaced BitmapHolder.bitmap again, so Sketch's style 0 must show this new holder
        // bitmap after style 2 was applied.
        SketchActivity sketch = open(SketchActivity.class, "openSketch", false);
        tap(sketch, R.id.rvSketch, 2);
        tap(sketch, R.id.rvSketch, 0);
        assertSame(BitmapHolder.bitmap, shown(sketch, R.id.ivMain));
    }

    @Test
    public void aPickedFileThatIsNoImageKeepsTheImage() throws Exception {
        OverlayActivity overlay = open(OverlayActivity.class, "openOverlay", true);
        settle();
        Bitmap first = OverlayActivity.effectInput;
        tap(overlay, R.id.rvBg, 0);
        // A text file picked for Overlay keeps the previous texture and shows "Something went
        // wrong".
        answerPickWithText(overlay);
        assertSame(first, OverlayActivity.effectInput);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        FilterActivity filter = open(FilterActivity.class, "openFilter", false);
        tap(filter, R.id.rvStyle, 0);
        answerPickWithText(filter);
        // For Filter, a text pick leaves the opacity bar hidden and the photo shown unchanged.
        assertNotEquals(View.VISIBLE, filter.opacitySeekBar.getVisibility());
        assertSame(BitmapHolder.bitmap, shown(filter, R.id.imgMain));
    }

    @Test
    public void cancelledPickKeepsTheImageAndCloseHandsNothingBack() {
        FrameActivity frame = open(FrameActivity.class, "openFrame", false);
        settle();
        Fixtures.await(() -> frame.ivProfile.getDrawable() != null);
        Drawable standard = frame.ivProfile.getDrawable();
        tap(frame, R.id.rvStyle, 0);
        Intent pick = shadowOf(frame).getNextStartedActivity();
        // A cancelled pick with no data intent keeps the same default frame drawable.
        shadowOf(frame).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(standard, frame.ivProfile.getDrawable());

        Object[][] closes = {{FilterActivity.class, "openFilter", R.id.imageViewClose}, {ExposureActivity.class, "openExposure", R.id.imageViewClose},
                {DoubleActivity.class, "openFromTool", R.id.imageViewClose}, {DessyActivity.class, null, R.id.imageViewClose},
                {PrismaActivity.class, "openPrisma", R.id.imageViewClose}, {SketchActivity.class, "openSketch", R.id.imageViewClose},
                {OverlayActivity.class, "openOverlay", R.id.ivClose}, {FrameActivity.class, "openFrame", R.id.imageViewClose},
                {ProfileActivity.class, "openProfile", R.id.imageViewClose}, {GlitchActivity.class, "openGlitch", R.id.imageViewClose}};
        // Each screen is opened from Home and closed with its own close button. It must finish
        // with RESULT_CANCELED, leave BitmapHolder as it was, and start nothing, not even the
        // editor.
        for (Object[] close : closes) {
            // Only the glitch screen runs with the Choreographer paused, as in its own test. The
            // others get it unpaused.
            ShadowChoreographer.setPaused(close[0] == GlitchActivity.class);
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) close[0], (String) close[1], true);
            Bitmap photo = BitmapHolder.bitmap;
            screen.findViewById((Integer) close[2]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            assertSame(photo, BitmapHolder.bitmap);
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        }
    }
}
