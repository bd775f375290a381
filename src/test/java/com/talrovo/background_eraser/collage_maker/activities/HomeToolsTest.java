/*
 * Drives HomeActivity's tool tiles, slider tools, camera tile and collage gallery against a
 * MediaStore provider the test registers. It checks which screen each starts, with which extras
 * and which photo. MediaProvider serves rows that photo() appends, each backed by a real PNG on
 * external storage; setUp empties it and the shared BitmapHolder before every test. A tap starts a
 * picker for result, pick() answers it with a Uri, and Home is then expected to decode the photo
 * into BitmapHolder.bitmap and start the tool screen for result. Graphics run in native mode so
 * decoded pixels can be read back and compared.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shared.BitmapHolder;
import testsupport.Fixtures;

/** Home's tool tiles, slider tools, camera and collage gallery, with photos the test puts in MediaStore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeToolsTest {

    /** The device's MediaStore: rows (id, album, orientation, file), listed newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Full column order; a row's values sit at these indexes, so photo() must build rows in
         * exactly this order.
         */
        static final List<String> COLUMNS = java.util.Arrays.asList("_id", "bucket_display_name", "bucket_id", "orientation", "_data");
        /**
         * Static and shared by every test in the class, so setUp clears it; photo ids are taken
         * from its size.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // A null projection means every column, as ContentResolver defines it.
            String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            // Walks from the end so the row added last comes first, giving a newest-first listing;
            // selection, arguments and sort order are ignored.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = rows.get(i);
                // A Uri ending in "media" lists every row; otherwise its last segment is read as
                // an id and only that row matches, so .../media/3 returns row 3.
                if (uri.getLastPathSegment().equals("media") || ContentUris.parseId(uri) == (long) row[0]) {
                    Object[] values = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        // Columns outside COLUMNS come back null instead of failing, so Home may
                        // ask for columns this provider lacks.
                        int at = COLUMNS.indexOf(columns[c]);
                        values[c] = at < 0 ? null : row[at];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
        /**
         * Every item reports PNG; insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first test's storage roots; each test has its own.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The private static sCache is read by reflection; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        MediaProvider.rows.clear();
        // A fresh provider is registered under the MediaStore authority for each test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Home hands the decoded photo over in this static, so a leftover from an earlier test
        // would hide a failed decode.
        BitmapHolder.bitmap = null;
    }

    /** A photo written to the device's storage and listed in MediaStore; returns its content Uri. */
    private static Uri photo(String album, int orientation) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        // Because rows was cleared, ids run 1, 2, 3 in insertion order; the fourth photo gets id 4
        // and the file IMG_4.png.
        long id = MediaProvider.rows.size() + 1;
        File file = new File(dir, "IMG_" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at full quality keeps the exact colors assertIsThePhoto compares.
            Fixtures.subject(200, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // bucket_id is the album name's hash, so photos of one album share a bucket id.
        MediaProvider.rows.add(new Object[]{id, album, album.hashCode(), orientation, file.getAbsolutePath()});
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Read straight from the file (Robolectric can't close a provider's ParcelFileDescriptor on this JDK).
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling alone binds nothing; measuring at the current size and laying out makes the
        // RecyclerView create the holder, so offscreen rows do not come back null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The picked photo as a user sees it: the red subject in the middle, white around. */
    private static void assertIsThePhoto(Bitmap bitmap) {
        assertNotNull("no photo handed over", bitmap);
        // Only the center and one corner pixel are sampled, so any decode that keeps those two
        // spots passes.
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
    }

    /** After a tap: the picker Home asks for, answered with the photo; returns what Home starts next. */
    private static ShadowActivity.IntentForResult pick(HomeActivity home, Uri photo) {
        // Every tool tap asks for a photo through a chooser wrapping ACTION_PICK_IMAGES with
        // request code 3; the answer is delivered as if the user had picked the given photo.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        assertEquals(3, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        assertEquals(MediaStore.ACTION_PICK_IMAGES, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Null when Home decided not to open a screen, which the unreadable-pick test relies on.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void eachToolTileAndSliderToolOpensItsScreenWithThePickedPhoto() throws Exception {
        // Granted up front so the tap goes straight to the picker instead of the permission flow.
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        Uri photo = photo("Camera", 0);
        HomeActivity home = home();
        // HomeActivity's mapping: tile or slider label → screen and its "openFrom".
        Map<Integer, Object[]> screens = new LinkedHashMap<>();
        screens.put(R.string.edit, new Object[]{PhotoEditorActivity.class, "openPaint"});
        screens.put(R.string.filter, new Object[]{FilterActivity.class, "openFilter"});
        screens.put(R.string.cutout, new Object[]{CutOutActivity.class, "openCutout"});
        screens.put(R.string.bg_change, new Object[]{RemoveBgActivity.class, "openBg"});
        screens.put(R.string.overlay, new Object[]{OverlayActivity.class, "openOverlay"});
        screens.put(R.string.exposure, new Object[]{ExposureActivity.class, "openExposure"});
        screens.put(R.string.drip, new Object[]{DripActivity.class, "openDripItem"});
        screens.put(R.string.neon, new Object[]{NeonActivity.class, "openNeon"});
        screens.put(R.string.frame, new Object[]{FrameActivity.class, "openFrame"});
        // Motion and body are expected with no "openFrom" extra, so the test looks for null.
        screens.put(R.string.motion, new Object[]{MotionActivity.class, null});
        screens.put(R.string.body, new Object[]{BodyActivity.class, null});
        screens.put(R.string.prisma, new Object[]{PrismaActivity.class, "openPrisma"});
        screens.put(R.string.portrait, new Object[]{PortraitActivity.class, "openPortrait"});
        screens.put(R.string.profile, new Object[]{ProfileActivity.class, "openProfile"});
        screens.put(R.string.pixlab, new Object[]{PixActivity.class, "openPix"});

        List<Integer> opened = new ArrayList<>();
        RecyclerView tiles = home.findViewById(R.id.rvTools);
        RecyclerView sliders = home.findViewById(R.id.rvSlider);
        for (RecyclerView list : new RecyclerView[]{tiles, sliders}) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = holder(list, i).itemView;
                // The first tile's layout names its label tvEditor, the other tiles tvTools;
                // slider rows use tvTitle.
                TextView label = list == tiles ? row.findViewById(i == 0 ? R.id.tvEditor : R.id.tvTools) : row.findViewById(R.id.tvTitle);
                Integer name = null;
                for (Integer key : screens.keySet()) {
                    // Matched by visible label rather than position, so each row is mapped to its
                    // expected screen.
                    if (home.getString(key).contentEquals(label.getText())) {
                        name = key;
                    }
                }
                if (name == null) {
                    continue; // camera, collage and scrapbook: tests of their own below
                }
                // Cleared before each tap so assertIsThePhoto proves this very tap decoded the
                // photo.
                BitmapHolder.bitmap = null;
                row.findViewById(list == tiles ? R.id.rlClicked : R.id.rfTools).performClick();
                idle();
                ShadowActivity.IntentForResult screen = pick(home, photo);
                assertNotNull(label.getText() + " opened nothing", screen);
                assertEquals(label.getText().toString(), ((Class<?>) screens.get(name)[0]).getName(), screen.intent.getComponent().getClassName());
                assertEquals(screens.get(name)[1], screen.intent.getStringExtra("openFrom"));
                assertTrue(screen.intent.getBooleanExtra("booleanServicfeStatus", false));
                // Every tool screen is started for result 900 with the "booleanServicfeStatus"
                // flag set.
                assertEquals(900, screen.requestCode);
                assertIsThePhoto(BitmapHolder.bitmap);
                opened.add(name);
            }
        }
        // Every mapped tool opened once, in the map's order: tiles first, then sliders; a
        // duplicate or a reorder fails here.
        assertEquals(new ArrayList<>(screens.keySet()), opened);
    }

    @Test
    public void cameraTileOpensTheEditorWithTheTakenPhoto() throws Exception {
        grant(Manifest.permission.CAMERA);
        // A resolvable camera activity is registered for ACTION_IMAGE_CAPTURE, since the test
        // expects Home to start capture.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        HomeActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.rvTools);
        holder(tiles, 1).itemView.findViewById(R.id.rlClicked).performClick();
        idle();

        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Capture uses request code 1, the picker 3, which is how Home tells the two results
        // apart.
        assertEquals(1, capture.requestCode);
        // The camera app writes the photo where the intent tells it to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content Uri, which is why setUp resets FileProvider's cache; the test
        // writes through it as a camera app would.
        assertEquals("content", output.getScheme());
        ParcelFileDescriptor target = home.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(target.getFileDescriptor())) {
            Fixtures.subject(200, 200).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The camera returns RESULT_OK with no data; Home must read the photo from the output it
        // chose.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();

        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("SELECTED_PHOTOS");
        // The editor receives a file path under the app's Pictures directory rather than a bitmap.
        assertTrue(path, path.startsWith(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()));
        int middle;
        try (FileInputStream in = new FileInputStream(path)) {
            middle = BitmapFactory.decodeStream(in).getPixel(100, 100);
        }
        // JPEG is lossy, so the center only has to be strongly red: red above 200 and green below
        // 60; the hex value is printed on failure.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) < 60);
    }

    @Test
    public void deniedPermissionOpensNoPickerAndDeniedForGoodOpensTheAppSettings() {
        HomeActivity home = home();
        View edit = holder(home.findViewById(R.id.rvTools), 0).itemView.findViewById(R.id.rlClicked);
        // A rationale of true after denial means denied this once; false means denied for good.
        for (boolean forGood : new boolean[]{false, true}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, !forGood);
            edit.performClick();
            idle();
            Intent ask = shadowOf(home).getNextStartedActivity();
            // Without the permission the tap opens Dexter's permission screen instead of the
            // picker.
            assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
            ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup();
            idle();
            // Dexter's system request lands in the same started-activity queue; it is taken off
            // here so the check below sees only what follows the denial.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
            ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
            // The denial is delivered by hand, and Dexter passes it on to Home.
            dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            idle();
            // Destroyed so the next pass builds a new Dexter screen.
            dexter.destroy();

            Intent next = shadowOf(home).getNextStartedActivity();
            if (forGood) {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
                assertEquals("package:" + home.getPackageName(), next.getDataString());
                assertEquals(home.getString(R.string.permission_settings), ShadowToast.getTextOfLatestToast());
            } else {
                // After a one-time denial nothing starts and the user stays on Home.
                assertNull("something opened after a denial", next);
            }
        }
    }

    @Test
    public void unreadablePickOpensNothing() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        File notAnImage = new File(Environment.getExternalStorageDirectory(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not a picture".getBytes());
        }
        HomeActivity home = home();
        View edit = holder(home.findViewById(R.id.rvTools), 0).itemView.findViewById(R.id.rlClicked);
        // Two picks that cannot become a bitmap: id 99, which has no provider row, and a file of
        // text named .png.
        Uri[] picks = {ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99), Uri.fromFile(notAnImage)};
        for (Uri pick : picks) {
            edit.performClick();
            idle();
            assertNull(pick.toString(), pick(home, pick));
            // A failed decode leaves BitmapHolder empty.
            assertNull(BitmapHolder.bitmap);
        }
        // The picker left without a photo.
        edit.performClick();
        // Cancelling the picker returns no data, and Home must start nothing.
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    /** Tap a photo cell of the gallery grid the way a finger does. */
    private static void tapCell(GridView grid, int position) {
        idle();
        // An unlaid grid may be zero-sized; at least 300 by 600 makes cells exist. Children exist
        // only for visible cells, hence the offset by the first visible position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(Math.max(grid.getWidth(), 300), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(grid.getHeight(), 600), View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // performItemClick calls the grid's item click listener, as a finger tap does.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    private static gallery.GalleryFragment openGallery(HomeActivity home, int tile) {
        holder(home.findViewById(R.id.rvTools), tile).itemView.findViewById(R.id.rlClicked).performClick();
        idle();
        // The gallery is added under the tag "myFragmentTag"; a later open returns the same
        // instance.
        gallery.GalleryFragment gallery = (gallery.GalleryFragment) home.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        assertNotNull("no gallery", gallery);
        assertTrue(gallery.isVisible());
        return gallery;
    }

    @Test
    public void galleryPicksPhotosFromAnAlbumForCollageAndScrapbook() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        // Ids follow insertion: 1 Trips/0, 2 Trips/90, 3 Screenshots/0, 4 Trips/180; the provider
        // lists them 4, 3, 2, 1.
        long first = ContentUris.parseId(photo("Trips", 0));
        photo("Trips", 90);
        photo("Screenshots", 0);
        long newest = ContentUris.parseId(photo("Trips", 180));
        HomeActivity home = home();
        gallery.GalleryFragment gallery = openGallery(home, 2);
        View root = gallery.getView();
        GridView grid = root.findViewById(R.id.gridView);
        // Albums, newest first: Trips (cover = its newest photo), Screenshots.
        assertEquals(2, grid.getAdapter().getCount());
        // Albums keep first-seen order in that listing: Trips from id 4, then Screenshots from id
        // 3.
        tapCell(grid, 0);
        assertEquals("Trips", ((TextView) root.findViewById(R.id.textView_header)).getText().toString());
        // Trips holds ids 4, 2 and 1, newest first, so the three taps below pick them in that
        // order.
        assertEquals(3, grid.getAdapter().getCount());
        tapCell(grid, 0);
        tapCell(grid, 1);
        tapCell(grid, 2);
        LinearLayout strip = root.findViewById(R.id.selected_image_linear);
        assertEquals(3, strip.getChildCount());
        assertEquals("(3)", ((TextView) root.findViewById(R.id.gallery_delete_all)).getText().toString());
        // Remove the second pick from the strip.
        strip.getChildAt(1).findViewById(R.id.imageView_delete).performClick();
        // Removing strip child 1 drops id 2, leaving ids 4 and 1.
        assertEquals("(2)", ((TextView) root.findViewById(R.id.gallery_delete_all)).getText().toString());
        root.findViewById(R.id.gallery_next).performClick();
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // Ids 4 and 1 go out in pick order with orientations 180 and 0.
        assertArrayEquals(new long[]{newest, first}, collage.getLongArrayExtra("photo_id_list"));
        assertArrayEquals(new int[]{180, 0}, collage.getIntArrayExtra("photo_orientation_list"));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(collage.getBooleanExtra("is_scrap_book", true));

        // Back to the albums, back again closes the gallery; the scrapbook tile opens it for a scrapbook.
        root.findViewById(R.id.imageBack).performClick();
        // The first back returns to the album list of two.
        assertEquals(2, grid.getAdapter().getCount());
        root.findViewById(R.id.imageBack).performClick();
        idle();
        assertFalse(gallery.isVisible());
        // The same fragment reopens with its picks kept, so the scrapbook receives the same two
        // ids.
        assertEquals(gallery, openGallery(home, 3));
        root.findViewById(R.id.gallery_next).performClick();
        collage = shadowOf(home).getNextStartedActivity();
        assertArrayEquals(new long[]{newest, first}, collage.getLongArrayExtra("photo_id_list"));
        assertTrue(collage.getBooleanExtra("is_scrap_book", false));
    }

    @Test
    public void gallerySelectionStopsAtNineAndRemoveAllEmptiesIt() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        photo("Trips", 0);
        // Two photos in one album; alternate taps pick them again and again, so the limit counts
        // picks, not distinct photos.
        photo("Trips", 0);
        HomeActivity home = home();
        gallery.GalleryFragment gallery = openGallery(home, 2);
        View root = gallery.getView();
        GridView grid = root.findViewById(R.id.gridView);
        // Opens the Trips album; the ten taps then try ten picks and the tenth is refused at nine.
        tapCell(grid, 0);
        for (int i = 0; i < 10; i++) {
            tapCell(grid, i % 2);
        }
        LinearLayout strip = root.findViewById(R.id.selected_image_linear);
        assertEquals(9, strip.getChildCount());
        // The refusal toast is formatted with the limit, 9.
        assertEquals(String.format(home.getString(R.string.gallery_no_more), 9), ShadowToast.getTextOfLatestToast());
        // Next with nothing picked only asks for a photo.
        root.findViewById(R.id.gallery_delete_all).performClick();
        // Tapping the count reveals the remove-all control.
        assertEquals(View.VISIBLE, root.findViewById(R.id.gallery_remove_all).getVisibility());
        root.findViewById(R.id.gallery_remove_all).performClick();
        assertEquals(0, strip.getChildCount());
        assertEquals("(0)", ((TextView) root.findViewById(R.id.gallery_delete_all)).getText().toString());
        root.findViewById(R.id.gallery_next).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The toast asks for at least one photo, formatted with 1.
        assertEquals(String.format(home.getString(R.string.gallery_select_one), 1), ShadowToast.getTextOfLatestToast());
    }
}
