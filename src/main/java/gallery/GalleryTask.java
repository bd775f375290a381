package gallery;

import android.opengl.GLES20;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.SliderView;
import com.warkiz.widget.IndicatorSeekBar;

import app.display.FilterGLView;

import app.editor.dialog.HslFragment;

import widget.ScrollingRecycler;

import imaging.BitmapUtils;

import gl.GlRenderHost;
import gl.GlRenderer;
import gl.GlTexture;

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
                // isFirstRun is cleared here, so the resize runs at most once per fragment.
                if (hf.isFirstRun && hf.previewBitmap != null) {
                    hf.isFirstRun = false;
                    if (hf.sourceBitmap != null) {
                        hf.getActivity();
                        hf.previewBitmap = BitmapUtils.scaleToSize(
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

            case 3:
                ScrollingRecycler sr = (ScrollingRecycler) target;
                sr.setScrollState(0);
                sr.onScrollStopped();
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

            case 6:
                // notify must be called while holding the renderer's monitor. It wakes a thread
                // waiting on it only after running is false and the program is deleted.
                synchronized (((GlRenderHost) target).renderer) {
                    GlRenderer r = ((GlRenderHost) target).renderer;
                    r.running = false;
                    GLES20.glDeleteProgram(r.program);
                    r.release();
                    ((GlRenderHost) target).renderer.notify();
                }
                return;

            case 7:
                // GLES20 calls act on the current GL context, so kinds 6 and 7 must run on the
                // thread that owns it.
                int[] textures = new int[1];
                GlTexture texture = (GlTexture) target;
                textures[0] = texture.textureId;
                GLES20.glDeleteTextures(1, textures, 0);
                // -1 marks the texture as already deleted.
                texture.textureId = -1;
                return;

            default:
                FilterGLView filterView = (FilterGLView) target;
                if (filterView.handler == null) {
                    Log.e("libCGE_java", "set intensity after release!!");
                } else {
                    filterView.handler.setFilterIntensity(filterView.intensity, true);
                    ((FilterGLView) target).requestRender();
                }
                // The counter is bumped even when the handler was released and no intensity was
                // applied.
                synchronized (((FilterGLView) target).lock) {
                    ((FilterGLView) target).intensityUpdates++;
                }
                return;
        }
    }
}
