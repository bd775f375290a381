/*
 * Exercises the saved-works screens under Robolectric. PNGs are written into <external
 * storage>/Pictures and listed by WorkActivity, which is opened from HomeActivity's folder button,
 * then previewed, shared and deleted in PreviewActivity. ShareActivity shows one saved file and
 * sends it to each share target. Every share is checked by reading its content Uri back through
 * FileProvider and finding the fixture's red pixel. FileProvider keeps its roots in a static map,
 * so forgetFileProviderRoots runs before each test and each test's storage directory is used.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialogs.RateDialog;
import testsupport.Fixtures;

/** My works (list, preview, share, delete) and the share screen the editor opens after a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksShareTest {

    /** FileProvider keeps the first test's storage roots; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is read with a null target because it is static, so it outlives each test's
        // application unless cleared here.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A saved work: the editor writes its PNGs to <external storage>/Pictures. */
    private static File saved(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // In the 60×60 fixture, red fills pixels 15 to 44, so the (30, 30) pixel read by
            // assertSharesThePhoto is red.
            Fixtures.subject(60, 60).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the order of these modification times matters; the list checks below rely on it.
        file.setLastModified(modified);
        return file;
    }

    private static WorkActivity openWorks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivFolder).performClick();
        // Under Robolectric the click only records the Intent. WorkActivity is then built from
        // that same Intent, so its extras carry over.
        Intent works = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), works.getComponent().getClassName());
        return Robolectric.buildActivity(WorkActivity.class, works).setup().get();
    }

    /** The photo a shared content Uri hands to the receiving app. */
    private static void assertSharesThePhoto(Uri stream) throws Exception {
        assertEquals("content", stream.getScheme());
        // Through the file descriptor the provider opens (Robolectric can't close its stream wrapper on this JDK).
        ParcelFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(stream, "r");
        try (InputStream in = new FileInputStream(file.getFileDescriptor())) {
            // A red pixel at (30, 30) shows the Uri delivers the fixture's bytes and not some
            // other file.
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(30, 30));
        }
    }

    @Test
    public void myWorksListsSavedImagesNewestFirstThenPreviewSharesAndDeletes() throws Exception {
        // The files are saved out of time order, one has a .jpg name over PNG bytes, and a .txt
        // sits beside them. The list must therefore order by modification time and leave out the
        // text file, giving exactly 3 items.
        File old = saved("old.png", 1_000_000L);
        File newest = saved("newest.jpg", 3_000_000L);
        File middle = saved("middle.png", 2_000_000L);
        new File(old.getParentFile(), "notes.txt").createNewFile();
        WorkActivity works = openWorks();
        RecyclerView list = works.findViewById(R.id.rvWorks);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, works.findViewById(R.id.relDataNotFound).getVisibility());
        // The items are compared as File objects, so the paths must match those written by
        // saved().
        ArrayList<?> shown = (ArrayList<?>) works.worksAdapter.items;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(newest, shown.get(0));
        assertEquals(middle, shown.get(1));
        assertEquals(old, shown.get(2));

        // The list is measured and laid out by hand at 480×800 so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The preview is started for a result with request code 1. That result is fed back by hand
        // further down.
        ShadowActivity.IntentForResult open = shadowOf(works).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1, open.requestCode);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open.intent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_create_image)).getDrawable());

        // Sharing goes through a chooser that wraps an ACTION_SEND carrying the share_text string
        // and a content Uri for the previewed file.
        preview.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(preview.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
        assertSharesThePhoto(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file from disk and toasts file_deleted. The preview only closes on
        // back.
        preview.findViewById(R.id.ivDelete).performClick();
        assertFalse(newest.exists());
        assertEquals(preview.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.ivBack).performClick();
        assertTrue(preview.isFinishing());
        // Robolectric does not deliver activity results on its own. Passing the preview's result
        // code and intent makes WorkActivity refresh, leaving 2 items with middle first.
        shadowOf(works).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(middle, ((ArrayList<?>) works.worksAdapter.items).get(0));

        works.findViewById(R.id.image_view_exit).performClick();
        assertTrue(works.isFinishing());
    }

    @Test
    public void myWorksWithNoSavedImageShowsTheEmptyView() {
        WorkActivity works = openWorks();
        // With no saved files, the list is hidden and the empty view is shown.
        assertEquals(View.GONE, works.findViewById(R.id.rvWorks).getVisibility());
        assertEquals(View.VISIBLE, works.findViewById(R.id.relDataNotFound).getVisibility());
    }

    @Test
    public void shareScreenShowsTheSavedImageAndSendsItToEachTarget() throws Exception {
        File image = saved("IMG_saved.png", 1_000_000L);
        // ShareActivity takes the file to show from the absolute path in the "path" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", image.getAbsolutePath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // A RateDialog is showing once setup ends. Its later button is clicked to get past it.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.findViewById(R.id.btnRateLater).performClick();
        ImageView preview = share.findViewById(R.id.image_view_preview);
        // The preview may only appear after background work, so await keeps idling the main looper
        // for up to 10 s.
        assertTrue("no preview", Fixtures.await(() -> preview.getDrawable() != null));

        preview.performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSharesThePhoto(view.getData());

        // These arrays are parallel. Each target must send ACTION_SEND to its package, and the
        // last one, share more, names no package. Any chooser is unwrapped first.
        int[] targets = {R.id.linear_layout_facebook, R.id.linear_layout_instagram, R.id.linear_layout_twitter,
                R.id.linear_layout_whatsapp, R.id.linear_layout_messenger, R.id.linear_layout_share_more};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp", "com.facebook.orca", null};
        for (int i = 0; i < targets.length; i++) {
            share.findViewById(targets[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertSharesThePhoto(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Home starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the share screen.
        share.findViewById(R.id.imageViewHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }
}
