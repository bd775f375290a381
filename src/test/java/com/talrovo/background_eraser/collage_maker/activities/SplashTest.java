/*
 * Drives SplashActivity under Robolectric with native graphics. Each test opens it over a 200×200
 * fixture placed in BitmapHolder, brushes strokes into SplashView with synthetic touch events, and
 * reads pixels back from the view's resultBitmap. The helpers share static state:
 * BitmapHolder.bitmap carries the photo in and the saved result out, and SplashActivity's static
 * drawingView, opacitySeekBar and sizeSeekBar are reached directly, so open() must run before any
 * other helper. The tests cover brush modes, the tint, opacity and size, zoom panning and fit, and
 * saving back to the editor.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import shared.BitmapHolder;
import testsupport.Fixtures;

/** Colour splash, opened from the editor: a grey photo, colour brushed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /** As the editor's splash tool opens it. */
    private static SplashActivity open() {
        // The activity reads its photo from this static holder, so it must be set before the
        // activity is built. The fixture is a red square covering pixels 50 to 149 on both axes,
        // on a white background.
        BitmapHolder.bitmap = Fixtures.subject(200, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("openFrom", "openDripItem");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idling runs what the activity posted while starting, before the test touches the view.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** A short stroke at the photo's row 100, from its column x (the photo is 200 wide, fitted to the view). */
    private static void brush(SplashView view, int column) {
        // The scale is view pixels per photo pixel, assuming the square photo is fitted and
        // centred by the view's shorter side. For example, a 400×600 view gives a scale of 2, so
        // column 100 maps to x = 200 and column 55 maps to 200 + (55 − 100)·2 = 110.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 200f;
        float x = view.getWidth() / 2f + (column - 100) * scale;
        // Under the same centred fit, the view's middle row is photo row 100.
        float y = view.getHeight() / 2f;
        // One gesture: down, a move 2 pixels to the right, then up. All three events share
        // downTime t and are 1 ms apart, and the metaState is 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, x + 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, x + 2, y, 0));
    }

    /**
     * The tests treat resultBitmap as photo-sized, so its middle is photo pixel (100, 100), inside
     * the red square.
     */
    private static int centre() {
        Bitmap b = SplashActivity.drawingView.resultBitmap;
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Channels within 7 of each other count as grey. Pure red (255, 0, 0) fails this check, while
     * white and any greyed pixel pass.
     */
    private static boolean grey(int c) {
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.red(c) - Color.blue(c)) < 8;
    }

    @Test
    public void colourComesBackWhereBrushedAndGoesBackToTheEditor() {
        SplashActivity splash = open();
        // The centre is red in the fixture, yet it opens grey.
        assertTrue(grey(centre()));
        // Selecting the colour brush and stroking at column 100 brings back pure red there.
        splash.findViewById(R.id.ivColor).performClick();
        brush(SplashActivity.drawingView, 100);
        assertEquals(Color.RED, centre());
        // Saving finishes the activity with RESULT_OK and MESSAGE "done", and leaves the result in
        // BitmapHolder.bitmap in place of the input set by open().
        splash.findViewById(R.id.imageViewSave).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertEquals("done", shadowOf(splash).getResultIntent().getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        assertEquals(Color.RED, result.getPixel(100, 100));
        // (60, 60) is also red in the fixture but was not brushed, so it stays grey: only the
        // stroke regains colour.
        assertTrue(grey(result.getPixel(60, 60)));
    }

    @Test
    public void greyAndManualBrushesTakeTheColourAwayAgain() {
        SplashActivity splash = open();
        // No click comes first, so the brush that is active on opening already restores colour.
        brush(SplashActivity.drawingView, 100);
        assertEquals(Color.RED, centre());
        // Both ivGray and ivManual take colour away over a spot that was just made red.
        splash.findViewById(R.id.ivGray).performClick();
        brush(SplashActivity.drawingView, 100);
        assertTrue(grey(centre()));
        splash.findViewById(R.id.ivColor).performClick();
        brush(SplashActivity.drawingView, 100);
        splash.findViewById(R.id.ivManual).performClick();
        brush(SplashActivity.drawingView, 100);
        assertTrue(grey(centre()));
    }

    @Test
    public void tintedBrushPaintsTheGreyInThePickedColour() {
        SplashActivity splash = open();
        RecyclerView colours = splash.findViewById(R.id.rvColor);
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The expected tint is read from the adapter's own list at the clicked position, not
        // hard-coded.
        int tint = ((app.adapter.StripColor) ((app.adapter.ColorAdapter) colours.getAdapter()).colors.get(3)).color;
        // Over the white background the tinted grey is the picked colour.
        brush(SplashActivity.drawingView, 20);
        // Pixel (20, 100) lies in the white margin left of the red square. Each channel may differ
        // from the tint by up to 3.
        int painted = SplashActivity.drawingView.resultBitmap.getPixel(20, 100);
        assertEquals(Color.red(tint), Color.red(painted), 3);
        assertEquals(Color.green(tint), Color.green(painted), 3);
        assertEquals(Color.blue(tint), Color.blue(painted), 3);
    }

    @Test
    public void opacityAndSizeShapeTheBrush() {
        SplashActivity splash = open();
        // A progress of 113 must give drawAlpha 128. A half-strength stroke mixes red into the
        // grey, so the centre is reddish (red more than 40 above green) but not pure red.
        SplashActivity.opacitySeekBar.setProgress(113);
        assertEquals(128, SplashActivity.drawingView.drawAlpha);
        brush(SplashActivity.drawingView, 100);
        int half = centre();
        assertNotEquals(Color.RED, half);
        assertTrue(Color.red(half) > Color.green(half) + 40);
        // 30 pixels above a stroke: beyond a small brush, within a large one.
        Bitmap b = SplashActivity.drawingView.resultBitmap;
        // Near-full opacity lets a stroke reach pure red. Row 70 is 30 rows above the stroke at
        // row 100, so it stays grey at size 5 and turns red at size 100. b was taken before these
        // strokes, so the test expects them to draw into that same bitmap.
        SplashActivity.opacitySeekBar.setProgress(240);
        SplashActivity.sizeSeekBar.setProgress(5);
        brush(SplashActivity.drawingView, 55);
        assertTrue(grey(b.getPixel(55, 70)));
        SplashActivity.sizeSeekBar.setProgress(100);
        brush(SplashActivity.drawingView, 55);
        assertEquals(Color.RED, b.getPixel(55, 70));
    }

    @Test
    public void zoomModePansInsteadOfPaintingAndFitPutsItBack() {
        SplashActivity splash = open();
        // ivZoom turns touches into panning instead of painting.
        splash.findViewById(R.id.ivZoom).performClick();
        float[] before = new float[9];
        // Value index 2 of a Matrix is its x translation (Matrix.MTRANS_X).
        SplashActivity.drawingView.matrix.getValues(before);
        brush(SplashActivity.drawingView, 100);
        assertTrue(grey(centre()));
        float[] moved = new float[9];
        SplashActivity.drawingView.matrix.getValues(moved);
        // The stroke's 2-pixel move to the right shifts the translation by exactly 2 and paints
        // nothing.
        assertEquals(before[2] + 2, moved[2], 0.01f);
        // ivFit puts the translation back to its value before the pan.
        splash.findViewById(R.id.ivFit).performClick();
        SplashActivity.drawingView.matrix.getValues(moved);
        assertEquals(before[2], moved[2], 0.01f);
    }
}
