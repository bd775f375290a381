/*
 * Full-screen dialog where mosaic strokes are drawn over originalBitmap in a MosaicView, with a
 * blurred copy of the same bitmap shown behind it. A horizontal list of mosaic styles calls back
 * into this fragment through MosaicEffectHost. A size seek bar and the undo, redo, save and close
 * buttons each get a listener that holds this fragment. originalBitmap must be set before the view
 * is created, and onDestroy recycles both bitmaps.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.Editor.MosaicView;
import com.talrovo.background_eraser.collage_maker.R;

import app.adapter.MosaicItem;
import app.adapter.MosaicAdapter;
import app.adapter.MosaicEffectHost;
import androidx.fragment.app.DialogFragment;
import app.listeners2.SharedSeekListener;
import compat.StatusBarHelper;
import util.AppUtils;

public class MosaicFragment extends DialogFragment implements MosaicEffectHost {
    public Bitmap blurredBitmap;
    public ImageView backgroundImage;
    public Bitmap originalBitmap;
    public MosaicDialogHost styleListener;
    public MosaicView mosaicView;
    public RecyclerView styleRecycler;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the instance, and with it both bitmaps, across configuration changes; only the
        // views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        View rootView = layoutInflater.inflate(R.layout.fragment_mosaic, viewGroup, false);
        // Cutout handling exists only from API 28; on those versions the vStatus view is shown as
        // well.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getDialog().getWindow().getAttributes());
            rootView.findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        mosaicView = (MosaicView) rootView.findViewById(R.id.mcView);
        mosaicView.setImageBitmap(originalBitmap);
        // Gives the view a starting item before any style is picked from the list.
        mosaicView.setMosaicItem(new MosaicItem(0, 1, ""));
        backgroundImage = (ImageView) rootView.findViewById(R.id.ivBg);
        // Whatever mosaicBlur returns is kept in blurredBitmap and is recycled in onDestroy
        // together with originalBitmap.
        blurredBitmap = AppUtils.mosaicBlur(originalBitmap);
        backgroundImage.setImageBitmap(blurredBitmap);
        styleRecycler = (RecyclerView) rootView.findViewById(R.id.rvStyle);
        styleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        styleRecycler.setHasFixedSize(true);
        styleRecycler.setAdapter(new MosaicAdapter(getContext(), this));
        rootView.findViewById(R.id.ivSave).setOnClickListener(new SaveMosaicClickListener(this));
        rootView.findViewById(R.id.ivClose).setOnClickListener(new CloseMosaicClickListener(this));
        ((SeekBar) rootView.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(new SharedSeekListener(this, 11));
        rootView.findViewById(R.id.imageViewUndo).setOnClickListener(new UndoClickListener(this));
        rootView.findViewById(R.id.imageViewRedo).setOnClickListener(new RedoClickListener(this));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled, so neither may be drawn after the dialog is destroyed.
        // onCreateView must have run, or blurredBitmap is null here and the call throws
        // NullPointerException.
        originalBitmap.recycle();
        originalBitmap = null;
        blurredBitmap.recycle();
        blurredBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set after super.onStart() has shown the dialog, so the full-screen size holds.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
