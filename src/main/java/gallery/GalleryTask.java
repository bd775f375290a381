/*
 * A Runnable that bundles several small UI callbacks, chosen by kind, and casts target to the type
 * that case expects; a mismatched pair throws ClassCastException. Kind 0 restores a
 * GalleryFragment's saved grid state. Kind 2 posts a kind 1 task to an HslFragment's image view,
 * and kind 1 then resizes from that view's current size. Kind 4 reschedules a slider's
 * auto-scroll, kind 5 asks a seek bar for a new layout, and any other kind does nothing.
 */
package gallery;

import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.SliderView;
import com.warkiz.widget.IndicatorSeekBar;

import app.editor.dialog.HslFragment;

import imaging.BitmapUtils;

public final class GalleryTask implements Runnable {

    /**
     * Selects the case in run; kind 3 has no case and falls to default.
     */
    public final int kind;
    public final Object target;

    public GalleryTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GalleryFragment fragment = (GalleryFragment) target;
                if (fragment.listState != null) {
                    Log.d("GalleryActivity", "trying to restore listview state..");
                    fragment.gridView.onRestoreInstanceState(fragment.listState);
                }
                return;

            case 1:
                // Target is the kind-2 task that posted this one
                GalleryTask postingTask = (GalleryTask) target;
                HslFragment hsl = (HslFragment) postingTask.target;
                // isFirstRun is cleared here, so the resize runs at most once per view.
                if (hsl.isFirstRun && hsl.previewBitmap != null) {
                    hsl.isFirstRun = false;
                    if (hsl.sourceBitmap != null) {
                        hsl.getActivity();
                        // Fits sourceBitmap to the image view's current width and height and keeps
                        // the scaled copy in previewBitmap; the save-button layout is then sized
                        // to that copy.
                        hsl.previewBitmap = BitmapUtils.scaleToFit(
                                hsl.sourceBitmap,
                                hsl.ratioImage.getWidth(),
                                hsl.ratioImage.getHeight());

                        hsl.saveButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                hsl.previewBitmap.getWidth(),
                                hsl.previewBitmap.getHeight()));

                        // The view is given sourceBitmap, not the scaled previewBitmap.
                        hsl.ratioImage.setImageBitmap(hsl.sourceBitmap);
                    }
                }
                return;

            case 2:
                HslFragment hslFragment = (HslFragment) target;
                // Passes itself as target, so kind 1 reaches the HslFragment through this task's
                // target.
                hslFragment.ratioImage.post(new GalleryTask(this, 1));
                return;

            case 4:
                SliderView slider = (SliderView) target;
                Handler handler = slider.handler;
                // Removing pending callbacks first leaves only one scheduled scroll, restarted
                // with the full delay.
                handler.removeCallbacks(slider);
                handler.postDelayed(slider, slider.scrollTimeInMillis);
                return;

            case 5:
                final IndicatorSeekBar seekbar = (IndicatorSeekBar) this.target;
                seekbar.requestLayout();
                return;

            default:
                return;
        }
    }
}
