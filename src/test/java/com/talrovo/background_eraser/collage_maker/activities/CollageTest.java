/*
 * Runs the collage and scrapbook screens end to end under Robolectric, the way the gallery starts
 * them: each test writes solid-colour PNGs to the cache, registers them with a MediaStore
 * provider, and then starts CollageActivity with the matching ids. The tests drive the screen
 * through its own views: RecyclerView clicks, slider changes, taps mapped through the collage's
 * zoom matrix, and dialog buttons. They check the results by rendering with
 * collageView.createBitmap() and reading known pixels. The provider's path list is static, so
 * setUp must clear it before each test for ids to restart at 1. Saving is followed through to the
 * ShareActivity intent and the My Works list.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.listeners2.CollageView;
import collage.LayerList;
import testsupport.Fixtures;

/** Collage and scrapbook, opened the way the gallery opens them, with photos from MediaStore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** The device's MediaStore: photos inserted by path, read back by id. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Row i holds the file path for id i + 1. The list is static, so it is shared by every
         * resolver call in a test until setUp clears it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Appends the DATA path and returns its 1-based position as the id. For example, the first
         * insert after setUp yields .../1, and openFile later maps that id back to paths.get(0).
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }
        /**
         * The id picks the path, and the file is opened read-only. A path that does not exist
         * makes ParcelFileDescriptor.open throw FileNotFoundException, and the unreadable-photo
         * test relies on this.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * No row data is served, so the activity can only reach photos through openFile and
         * getType. Every URI is reported as PNG.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Clears the list before the provider is registered, so ids in every test start again from
        // 1.
        MediaProvider.paths.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Fixtures.runTasksInline is set up here, before any activity is built, so every test
        // starts with it in place.
        Fixtures.runTasksInline();
    }

    /**
     * Returns the MediaStore id of a new solid-colour photo. The width grows with n (n = 0 gives
     * 120×160, n = 2 gives 200×160), so each photo differs in size as well as colour.
     */
    private static long insertPhoto(int n, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120 + 40 * n, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    /** What GalleryFragment.proceedToCollage starts. */
    private static CollageActivity open(boolean scrapBook, int... colors) throws Exception {
        long[] ids = new long[colors.length];
        for (int i = 0; i < colors.length; i++) {
            ids[i] = insertPhoto(i, colors[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[colors.length])
                .putExtra("is_scrap_book", scrapBook)
                .putExtra("is_shape", false);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        Fixtures.await(() -> activity.collageView != null && activity.collageView.getWidth() > 0);
        return activity;
    }

    /**
     * Measures and lays the list out first, because findViewHolderForAdapterPosition returns null
     * for a list that has never been laid out. Idling the main looper afterwards runs whatever the
     * click posted.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A DOWN and an UP at the same point, 10 ms apart, with no move in between, so the collage
     * sees a tap rather than a drag.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Copies every pixel row by row (stride = width), so callers can count colours over the whole
     * render.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    @Test
    public void collageOfThreePhotosTakesLayoutSlidersColourDeleteAndSaves() throws Exception {
        CollageActivity activity = open(false, Color.RED, Color.GREEN, Color.BLUE);
        CollageView collage = activity.collageView;
        // Layer 0 is the LayerList, with one ring per photo. The layout list has one item per
        // layer, so position 1 selects layer index 1.
        assertEquals(3, ((LayerList) collage.layers.get(0)).rings.length);
        RecyclerView layouts = activity.findViewById(R.id.rvLayouts);
        assertEquals(collage.layers.size(), layouts.getAdapter().getItemCount());

        // layout: strips across, then strips down
        Bitmap across = collage.createBitmap();
        click(layouts, 1);
        assertEquals(1, collage.currentIndex);
        Bitmap down = collage.createBitmap();
        // Layout 0 puts the first (red) photo at the bottom-left, and layout 1 puts the third
        // (blue) photo there. So the two renders show the layouts place the photos differently.
        assertEquals(Color.RED, across.getPixel(10, across.getHeight() - 10));
        assertEquals(Color.BLUE, down.getPixel(10, down.getHeight() - 10));

        // sliders: spacing shows the background between the photos, corners round them
        ((SeekBar) activity.findViewById(R.id.seekbar_padding)).setProgress(20);
        // With spacing 20, pixel (5,5) falls in the gap and shows the white background. With
        // rounding 60, pixel (24,24) is cut off the corner and is no longer the red photo.
        Bitmap spaced = collage.createBitmap();
        assertEquals(Color.WHITE, spaced.getPixel(5, 5));
        ((SeekBar) activity.findViewById(R.id.seekbar_round)).setProgress(60);
        assertNotEquals(Color.RED, collage.createBitmap().getPixel(24, 24));

        // colour: the colour tab, then a swatch, fills the background
        click(activity.findViewById(R.id.rvTabs), 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optionsPanel).getVisibility());
        // Colour tab (tab position 1), then swatch 2. The expected colour is read from the same
        // resource array, so the test stays correct if the palette changes.
        click(activity.findViewById(R.id.rvOptions), 2);
        int swatch = activity.getResources().getIntArray(R.array.collageColors)[2];
        assertEquals(swatch, collage.createBitmap().getPixel(5, 5));
        // blur: the background becomes the blurred main photo, once the bar is let go
        SeekBar blur = activity.findViewById(R.id.seekbar_collage_blur);
        blur.setProgress(50);
        // setProgress alone does not call onStopTrackingTouch, and the blur is applied only on
        // release, so the listener is called directly.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        assertNotEquals(swatch, collage.createBitmap().getPixel(5, 5));
        // size: the collage shrinks in the view
        float[] scale = new float[9];
        // Index 0 of the matrix values is the x scale. Size 0 must shrink it compared with the
        // value read before.
        collage.zoomMatrix.getValues(scale);
        ((SeekBar) activity.findViewById(R.id.seekbar_size)).setProgress(0);
        float[] smaller = new float[9];
        collage.zoomMatrix.getValues(smaller);
        assertTrue(smaller[0] < scale[0]);

        // delete one: tap the middle photo, Delete, confirm
        float[] centre = {collage.collageWidth / 2f, collage.collageHeight / 2f};
        collage.zoomMatrix.mapPoints(centre);
        tap(collage, centre[0], centre[1]);
        assertEquals(1, collage.selectedIndex);
        activity.findViewById(R.id.relativeLayoutDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the ring count and render reflect the
        // deletion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((LayerList) collage.layers.get(0)).rings.length);
        Bitmap two = collage.createBitmap();
        // With the green photo gone, the two left are side by side: red at the left quarter and
        // blue at the right quarter.
        assertEquals(Color.RED, two.getPixel(two.getWidth() / 4, two.getHeight() / 2));
        assertEquals(Color.BLUE, two.getPixel(two.getWidth() * 3 / 4, two.getHeight() / 2));

        // save: a file, then the share screen with its path
        activity.findViewById(R.id.ivSave).performClick();
        // Saving finishes asynchronously, so the test waits until an activity start has been
        // queued before consuming it.
        Fixtures.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertTrue(saved.length() > 0);
        Bitmap file = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        // The saved file has the collage's own width, not the width of the view on screen.
        assertEquals(collage.collageWidth, file.getWidth());
        // My Works lists it first
        WorkActivity works = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // A freshly built WorkActivity lists the new file at index 0.
        assertEquals(saved, works.imageFiles.get(0));
    }

    @Test
    public void photosThatCannotBeReadAreLeftOutAndWithNoneTheScreenCloses() throws Exception {
        // A row whose file does not exist is inserted first and gets id 1. The readable red photo
        // gets id 2, so the missing one is second in the list.
        ContentValues gone = new ContentValues();
        gone.put(MediaStore.MediaColumns.DATA, "/nonexistent/photo.png");
        long missing = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone));
        long[] ids = {insertPhoto(0, Color.RED), missing};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[2]);
        CollageActivity one = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The unreadable photo is dropped from both arrays, and with one photo left the delete
        // button is hidden.
        assertEquals(1, one.bitmaps.length);
        assertEquals(1, one.parameters.length);
        assertEquals(View.GONE, one.findViewById(R.id.relativeLayoutDelete).getVisibility());
        assertEquals(Color.RED, one.collageView.createBitmap().getPixel(5, 5));

        // Reuses the same intent with only the missing id, so nothing loads. The screen shows a
        // toast and finishes.
        intent.putExtra("photo_id_list", new long[]{missing}).putExtra("photo_orientation_list", new int[1]);
        CollageActivity none = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Couldn't load images!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void aPhotoPathThatDoesNotDecodeClosesTheScreen() throws Exception {
        // A file with a .jpg name whose bytes do not decode as an image, passed by path instead of
        // by MediaStore id.
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not a picture".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("selected_image_path", notAnImage.getPath());
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Couldn't load images!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrapbookShowsThePhotosAsItemsAndSaves() throws Exception {
        CollageActivity activity = open(true, Color.RED, Color.BLUE);
        CollageView collage = activity.collageView;
        // In scrapbook mode the rings are freeform items, and swapping is hidden.
        assertTrue(((LayerList) collage.layers.get(0)).rings[0].freeform);
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSwap).getVisibility());
        int[] shown = pixels(collage.createBitmap());
        // Counts exact red and blue pixels, because freeform items can be placed anywhere. Both
        // photos only need to show somewhere.
        int red = 0, blue = 0;
        for (int p : shown) {
            if (p == Color.RED) red++;
            if (p == Color.BLUE) blue++;
        }
        assertTrue(red > 0 && blue > 0);
        // delete one: tap the top item, then its remove handle, confirm
        collage.select(1);
        float[] handle = {collage.activeLayer.bounds.left, collage.activeLayer.bounds.top};
        float[] item = {collage.activeLayer.bounds.centerX(), collage.activeLayer.bounds.centerY()};
        collage.select(-1);
        collage.zoomMatrix.mapPoints(item);
        tap(collage, item[0], item[1]);
        assertEquals(1, collage.selectedIndex);
        android.graphics.Matrix toView = new android.graphics.Matrix(collage.zoomMatrix);
        // preRotate applies the item's rotation around its points before the zoom, which maps the
        // top-left remove handle to where it is drawn on screen.
        toView.preRotate(collage.activeLayer.rotation, collage.activeLayer.points.x, collage.activeLayer.points.y);
        toView.mapPoints(handle);
        tap(collage, handle[0], handle[1]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((LayerList) collage.layers.get(0)).rings.length);
        blue = 0;
        for (int p : pixels(collage.createBitmap())) {
            if (p == Color.BLUE) blue++;
        }
        // No blue pixel is left after removing the top (blue) item.
        assertEquals(0, blue);
        activity.findViewById(R.id.ivSave).performClick();
        Fixtures.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }
}
