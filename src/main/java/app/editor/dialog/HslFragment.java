/*
 * Full-screen dialog for adjusting the hue, saturation and lightness of a bitmap handed in through
 * sourceBitmap. onCreateView binds three seek bars and a color radio group to listener objects
 * that each wrap this fragment. It points previewBitmap at the source and posts a GalleryTask to
 * run 10 ms later. The instance is retained across configuration changes, so the bitmaps and the
 * host callback survive while the views are rebuilt. onStart stretches the window to full screen
 * on black, and onDestroy drops the source reference.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.talrovo.background_eraser.collage_maker.R;
import com.warkiz.widget.IndicatorSeekBar;

import ads.AdNetworkHandler;
import androidx.fragment.app.DialogFragment;
import app.listeners.MultiListener;
import app.listeners2.CallbackHandler;
import compat.StatusBarHelper;
import gallery.GalleryTask;

public class HslFragment extends DialogFragment {
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public ImageView ratioImage;
    public HslDialogHost callback;
    public Bitmap cachedBitmap;
    public boolean isFirstRun = true;

    public IndicatorSeekBar hueSeekBar;
    public IndicatorSeekBar satSeekBar;
    public IndicatorSeekBar lightSeekBar;
    public RadioGroup colorRadioGroup;
    public RelativeLayout saveButtonLayout;

    /**
     * Takes a snapshot of a view by drawing it onto a new ARGB_8888 bitmap of its current size.
     * Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out yet
     * and its width or height is 0.
     */
    public final Bitmap createBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window's enter and exit animation after the view exists and before onStart
        // shows the dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance, with its bitmap fields and callback, across configuration
        // changes; only the view hierarchy is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        View inflate = layoutInflater.inflate(R.layout.fragment_hsl, viewGroup, false);
        // Cutout handling exists only from API 28; on those versions the vStatus view is shown as
        // well.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getDialog().getWindow().getAttributes());
            inflate.findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        this.hueSeekBar = (IndicatorSeekBar) inflate.findViewById(R.id.hue);
        this.satSeekBar = (IndicatorSeekBar) inflate.findViewById(R.id.sat);
        this.lightSeekBar = (IndicatorSeekBar) inflate.findViewById(R.id.light);
        this.colorRadioGroup = (RadioGroup) inflate.findViewById(R.id.colorselection);
        this.ratioImage = (ImageView) inflate.findViewById(R.id.imageViewRatio);
        this.saveButtonLayout = (RelativeLayout) inflate.findViewById(R.id.rlSave);
        // Both fields now refer to the same Bitmap object; no copy is made. Each new view, also
        // one made again after a configuration change, is sized once.
        this.previewBitmap = this.sourceBitmap;
        this.isFirstRun = true;
        // A Handler built on the main thread posts to the main looper, so the task runs after this
        // method has returned and the inflated views are attached to the fields above.
        new Handler().postDelayed(new GalleryTask(this, 2), 10);
        inflate.findViewById(R.id.imageViewClose).setOnClickListener(new CloseHslClickListener(this));
        inflate.findViewById(R.id.imageViewSave).setOnClickListener(new ApplyImageClickListener(this));
        // Each control gets its own listener object built around this fragment, so all of them act
        // on the same bitmaps and views.
        this.hueSeekBar.setOnSeekChangeListener(new CallbackHandler(this));
        this.satSeekBar.setOnSeekChangeListener(new AdNetworkHandler(this));
        this.colorRadioGroup.setOnCheckedChangeListener(new ResetSelectionListener(this));
        this.lightSeekBar.setOnSeekChangeListener(new MultiListener(this, 25));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped when the dialog goes, not with its view, which a configuration change
        // recreates. Only the reference is dropped; the bitmap is not recycled here.
        this.sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied after super.onStart() has shown the dialog, so the window fills the screen
            // on an opaque black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
