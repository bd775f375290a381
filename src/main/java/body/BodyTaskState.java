/*
 * Implements a liquify-style refine brush for the body screen. Touch points from scaleImage are
 * used as pixel positions in resultBitmap. Each move calls push with the previous and the current
 * point, which rewrites a square around the finger in resultBitmap, and then invalidates
 * scaleImage. Clicks close the tool through the activity, which receives resultBitmap only from
 * the save and done buttons. The brush radius comes from the size of the activity's current bitmap
 * when the state is built.
 */
package body;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;
import com.talrovo.background_eraser.collage_maker.utils.StartPointSeekBar;

/**
 * The refine tool of the body screen: a finger pushes the pixels under a circle of the chosen
 * radius along its path (a liquify brush) on resultBitmap. TaskRunnable 5 sets it up; the bar
 * (ActionRouter 16) previews the radius as a dashed circle.
 */
public final class BodyTaskState implements View.OnClickListener, ScaleImage.OnTouchInterface {
    public final BodyActivity activity;
    public ImageView compareImageView;
    public ImageView closeImageView;
    public ImageView saveImageView;
    public StartPointSeekBar refineSeekBar;
    public LinearLayout seekbarContainer;
    public Paint strokePaint;
    public Paint dashPaint;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    /** Snapshot of resultBitmap while the radius is previewed; recycled when idle. */
    public Bitmap placeholderBitmap;
    public Canvas canvas;
    public final ScaleImage scaleImage;
    /** Keeps the snapshot after a preview instead of recycling it. */
    public boolean keepBitmap;
    /** The hint shown once a radius is chosen. */
    public final View overlayView;
    public int radius;
    public final float baseRadius;
    public float lastX;
    public float lastY;

    public BodyTaskState(BodyActivity activity) {
        this.activity = activity;
        this.scaleImage = activity.scaleImage;
        this.overlayView = activity.findViewById(R.id.tvRefineHint);
        Bitmap current = activity.currentBitmap;
        // An 800 x 1200 bitmap gives a base of 20 and a starting radius of 120.
        this.baseRadius = Math.min(current.getWidth(), current.getHeight()) / 40.0f;
        this.radius = (int) (baseRadius * 6.0f);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other button closes the tool with null instead of the result.
        boolean apply = id == R.id.image_view_save || id == R.id.ivDone;
        activity.closeTool(apply ? resultBitmap : null);
    }

    @Override
    public void onTouch(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                overlayView.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                push(lastX, lastY, x, y);
                scaleImage.invalidate();
                break;
            default:
                break;
        }
        // The point is stored for every action, so the first move after a down starts from the
        // touch point and moves by only a small step.
        lastX = x;
        lastY = y;
    }

    /**
     * Moves the pixels around (toX, toY) by the finger's step, fully at the centre and fading to
     * nothing at the circle's edge.
     */
    public final void push(float fromX, float fromY, float toX, float toY) {
        // A minimum of 2 keeps the distance division away from zero.
        int r = Math.max(2, radius);
        int left = Math.max(0, (int) toX - r);
        int top = Math.max(0, (int) toY - r);
        int right = Math.min(resultBitmap.getWidth(), (int) toX + r);
        int bottom = Math.min(resultBitmap.getHeight(), (int) toY + r);
        if (right <= left || bottom <= top) return;
        float dx = toX - fromX;
        float dy = toY - fromY;
        // the pixels read reach as far as the step moves them
        int readLeft = Math.max(0, left - (int) Math.abs(dx) - 1);
        int readTop = Math.max(0, top - (int) Math.abs(dy) - 1);
        int readWidth = Math.min(resultBitmap.getWidth(), right + (int) Math.abs(dx) + 1) - readLeft;
        int readHeight = Math.min(resultBitmap.getHeight(), bottom + (int) Math.abs(dy) + 1) - readTop;
        int[] pixels = new int[readWidth * readHeight];
        resultBitmap.getPixels(pixels, 0, readWidth, readLeft, readTop, readWidth, readHeight);
        // Writing into a separate array keeps every read on the unchanged pixels.
        int[] out = new int[(right - left) * (bottom - top)];
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                float distance = (float) Math.hypot(x - toX, y - toY);
                // The weight falls off as a square: 1 at the centre, 0.25 at half the radius, and
                // 0 at the edge and beyond.
                float weight = distance >= r ? 0.0f : (1.0f - distance / r) * (1.0f - distance / r);
                // Each target pixel copies the pixel a weighted step behind it, clamped to the
                // read area. With dx = 10 and weight 1, pixel x takes pixel x - 10, so the content
                // moves with the finger.
                int sx = Math.min(readWidth - 1, Math.max(0, Math.round(x - dx * weight) - readLeft));
                int sy = Math.min(readHeight - 1, Math.max(0, Math.round(y - dy * weight) - readTop));
                out[(y - top) * (right - left) + (x - left)] = pixels[sy * readWidth + sx];
            }
        }
        resultBitmap.setPixels(out, 0, right - left, left, top, right - left, bottom - top);
    }
}
