package gallery;

import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.SliderView;
import com.warkiz.widget.IndicatorSeekBar;

import app.editor.dialog.HslFragment;

import imaging.BitmapUtils;


/**
 * A small posted job whose action is chosen by kind. target must be of the type that the kind
 * casts to, or run throws ClassCastException.
 */
public final class GalleryTask implements Runnable {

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
                // Restores the grid scroll state saved in onResume once the refreshed grid has
                // been posted to.
                GalleryFragment gf = (GalleryFragment) target;
                if (gf.listState != null) {
                    Log.d("GalleryActivity", "trying to restore listview state..");
                    gf.gridView.onRestoreInstanceState(gf.listState);
                }
                return;

            case 1:
                // Target is the kind-2 task that posted this one
                GalleryTask st = (GalleryTask) target;
                HslFragment hf = (HslFragment) st.target;
                // isFirstRun is cleared here, so the resize runs at most once per view.
                if (hf.isFirstRun && hf.previewBitmap != null) {
                    hf.isFirstRun = false;
                    if (hf.sourceBitmap != null) {
                        hf.getActivity();
                        hf.previewBitmap = BitmapUtils.scaleToFit(
                                ((HslFragment) st.target).sourceBitmap,
                                ((HslFragment) st.target).ratioImage.getWidth(),
                                ((HslFragment) st.target).ratioImage.getHeight());

                        ((HslFragment) st.target).saveButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                ((HslFragment) st.target).previewBitmap.getWidth(),
                                ((HslFragment) st.target).previewBitmap.getHeight()));

                        ((HslFragment) st.target).ratioImage.setImageBitmap(((HslFragment) st.target).sourceBitmap);
                    }
                }
                return;

            case 2:
                HslFragment hf2 = (HslFragment) target;
                hf2.ratioImage.post(new GalleryTask(this, 1));
                return;

            case 4:
                // Removing before reposting leaves at most one pending callback for this slider.
                SliderView sv = (SliderView) target;
                Handler handler = sv.c;
                handler.removeCallbacks(sv);
                handler.postDelayed(sv, sv.g);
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
