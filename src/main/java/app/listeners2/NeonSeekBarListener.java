/*
 * Seek-bar listener for the neon screen, where option picks one of three sliders: opacity, hue or
 * blur. Each change first writes the raw progress into that slider's label. It then updates the
 * preview views held by the activity and its static font preview. Touch start and stop need no
 * work, so every update happens per progress change.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;

import filters.ColorFilters;
import util.ViewUtils;

public final class NeonSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int option;
    public final NeonActivity activity;

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (option) {
            case 0: {
                NeonActivity neonActivity = activity;
                ViewUtils.setProgressText("", progress, neonActivity.opacityLabel);
                View view = neonActivity.backView;
                if (view != null && NeonActivity.fontPreview != null) {
                    // Progress is read as a percent, so 50 gives alpha 0.5 for both views; if
                    // either view is still null, only the label changes.
                    float alpha = ((float) progress) * 0.01f;
                    view.setAlpha(alpha);
                    NeonActivity.fontPreview.setAlpha(alpha);
                    return;
                }
                return;
            }

            case 1: {
                NeonActivity neonActivity = activity;
                ViewUtils.setProgressText("", progress, neonActivity.colorLabel);
                // Maps progress to a hue offset around 100: 30 gives -70, 150 gives 50, and 100
                // gives 0.
                if (progress != 100) {
                    progress -= 100;
                } else {
                    progress = 0;
                }
                float hue = (float) progress;
                // The same hue filter goes on the font preview and the back view, so they stay in
                // step.
                NeonActivity.fontPreview.setColorFilter(ColorFilters.adjustHue(hue));
                neonActivity.backView.setColorFilter(ColorFilters.adjustHue(hue));
                return;
            }

            default: {
                NeonActivity neonActivity = activity;
                ViewUtils.setProgressText("", progress, neonActivity.blurLabel);
                // The radius is read from blurSeek rather than the progress argument, so this
                // branch expects blurSeek to be the bar sending the event.
                float radius = (float) neonActivity.blurSeek.getProgress();
                ImageView imageView = neonActivity.backgroundView;
                Bitmap bitmap = neonActivity.currentBitmap;
                // RenderScript only accepts a blur radius in (0, 25]
                if (radius <= 0.0f) {
                    // For example, progress 0 blurs with radius 0.1, and progress 40 is capped at
                    // 25.
                    radius = 0.1f;
                } else if (radius > 25.0f) {
                    radius = 25.0f;
                }
                // The output is a fresh ARGB_8888 bitmap of the source size, so each change blurs
                // currentBitmap from scratch instead of re-blurring an already blurred image.
                Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript renderScript = RenderScript.create(neonActivity);
                Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
                Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                // U8_4 matches the four 8-bit channels of an ARGB_8888 pixel.
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blur.setInput(input);
                blur.setRadius(radius);
                blur.forEach(output);
                // Moves the blurred pixels from the allocation back into the bitmap before the
                // context is destroyed.
                output.copyTo(blurred);
                // A RenderScript context is created and destroyed on every change, so nothing
                // carries over between calls.
                renderScript.destroy();
                imageView.setImageBitmap(blurred);
                return;
            }

        }

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public NeonSeekBarListener(NeonActivity neonActivity, int option) {

        this.option = option;
        this.activity = neonActivity;
    }
}
