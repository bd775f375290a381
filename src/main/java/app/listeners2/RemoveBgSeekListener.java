/*
 * Drives four sliders of the background-removal screen. The blur slider reblurs the shared static
 * mask bitmap into a new bitmap shown on the cover image. The smoothing slider either restores the
 * edit bitmap or passes it to the activity's background processing. The brightness and saturation
 * sliders each set a colour filter on the cover image. All working state lives in the activity and
 * its static bitmaps; the listener holds only the activity and the mode fixed at construction.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

/**
 * Mode selects the slider: 0 for blur, 1 for smoothing, 2 for brightness, and any other value for
 * saturation on the cover image.
 */
public final class RemoveBgSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Fixed at construction; each slider gets its own instance with the matching mode.
     */
    public final int mode;
    public final RemoveBgActivity activity;

    public RemoveBgSeekListener(RemoveBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as the user drags. Onstart and onstop need no extra work.
        switch (mode) {
            case 0 -> {
                util.ViewUtils.setProgressText("", progress, activity.blurLabel);
                // The source is the static maskBitmap shared across the activity, and it is only
                // read here, never written.
                Bitmap source = RemoveBgActivity.maskBitmap;
                // The radius comes from blurSeekBar's position, not from the progress argument.
                float radius = activity.blurSeekBar.getProgress();
                ImageView imageView = activity.coverImageView;
                // ScriptIntrinsicBlur only accepts radii in (0, 25]
                if (radius <= 0) {
                    // A position of 0 becomes 0.1, the smallest radius the script is given, which
                    // leaves the image nearly unblurred.
                    radius = 0.1f;
                } else if (radius > 25) {
                    radius = 25;
                }
                // The output has the source's size in ARGB_8888, which matches the U8_4 element
                // used by the blur script.
                Bitmap bitmap = Bitmap.createBitmap(
                        source.getWidth(),
                        source.getHeight(),
                        Bitmap.Config.ARGB_8888);

                // A RenderScript context is created and destroyed on every change, so no native
                // context outlives one update.
                RenderScript rs = RenderScript.create(activity);
                // These allocations wrap the source and output bitmaps. forEach writes the blurred
                // pixels into outAlloc, and copyTo moves them back into bitmap.
                Allocation overlayAlloc = Allocation.createFromBitmap(
                        rs, source);
                Allocation outAlloc = Allocation.createFromBitmap(
                        rs, bitmap);

                ScriptIntrinsicBlur blur =
                        ScriptIntrinsicBlur.create(
                                rs,
                                Element.U8_4(rs));
                blur.setInput(overlayAlloc);
                blur.setRadius(radius);
                blur.forEach(outAlloc);
                outAlloc.copyTo(bitmap);
                // The context is destroyed only after the copy, because the allocations belong to
                // it.
                rs.destroy();
                // Only the cover image changes; maskBitmap itself stays unblurred, so each change
                // blurs the original mask again.
                imageView.setImageBitmap(bitmap);
            }
            case 1 -> {
                util.ViewUtils.setProgressText("", progress, activity.smoothLabel);
                // Zero skips processing. It restores editBitmap and keeps the previous current
                // bitmap in previousBitmap.
                if (progress == 0) {
                    // previousBitmap must take the old value before currentBitmap is overwritten,
                    // or the earlier bitmap would be lost.
                    RemoveBgActivity.previousBitmap = RemoveBgActivity.currentBitmap;
                    RemoveBgActivity.currentBitmap = activity.editBitmap;
                    activity.shadowImageView.setImageBitmap(RemoveBgActivity.currentBitmap);
                } else
                    activity.runBackgroundProcessing(activity.editBitmap, progress);
            }
            case 2 -> {
                // The fade slider is reset to 100, which maps to 0 below, so only one filter
                // applies at a time.
                activity.fadeSeekBar.setProgress(100);
                util.ViewUtils.setProgressText("", progress, activity.colorLabel);
                // 100 is neutral. For example, 150 gives +50 and 40 gives -60.
                int i_progress = progress == 100 ? 0 : progress - 100;
                // setColorFilter replaces any earlier filter on the cover image, so a saturation
                // filter set by the other slider is dropped.
                activity.coverImageView.setColorFilter(filters.ColorFilters.adjustBrightness(i_progress));
            }
            default -> {
                // The colour slider is reset to its neutral 100 so that saturation alone applies.
                activity.colorSeekBar.setProgress(100);
                util.ViewUtils.setProgressText("", progress, activity.fadeLabel);
                // Same centring as brightness: 100 gives 0, 0 gives -100 and 180 gives +80.
                int i_progress = progress == 100 ? 0 : progress - 100;
                activity.coverImageView.setColorFilter(filters.ColorFilters.adjustSaturation(i_progress));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
