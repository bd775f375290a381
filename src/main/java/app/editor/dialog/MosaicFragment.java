package app.editor.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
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
import app.adapter.Sentinel;
import androidx.fragment.app.DialogFragment;
import app.listeners2.SharedSeekListener;
import compat.StatusBarHelper;

/**
 * Full-screen mosaic editor. originalBitmap must be set before the view is created, because it is
 * drawn and processed there.
 */
public class MosaicFragment extends DialogFragment implements Sentinel {
    public Bitmap blurredBitmap;
    public ImageView backgroundImage;
    public Bitmap originalBitmap;
    public ToolOptionListener styleListener;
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
        // Keeps this instance, and the bitmaps in its fields, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        View inflate = layoutInflater.inflate(R.layout.fragment_mosaic, viewGroup, false);
        // The display cutout APIs exist only from API 28, so the status spacer is shown only
        // there.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getDialog().getWindow().getAttributes());
            inflate.findViewById(R.id.vStatus).setVisibility(0);
        }
        mosaicView = (MosaicView) inflate.findViewById(R.id.mcView);
        mosaicView.setImageBitmap(originalBitmap);
        mosaicView.setMosaicItem(new MosaicItem(0, 1, ""));
        backgroundImage = (ImageView) inflate.findViewById(R.id.ivBg);
        // The result is shown behind the mosaic view and is recycled in onDestroy together with
        // originalBitmap.
        blurredBitmap = okio.t_2.j(originalBitmap);
        backgroundImage.setImageBitmap(blurredBitmap);
        styleRecycler = (RecyclerView) inflate.findViewById(R.id.rvStyle);
        // Orientation 0 is horizontal, not reversed.
        styleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // Adapter changes never resize the list, so RecyclerView can skip a relayout.
        styleRecycler.setHasFixedSize(true);
        styleRecycler.setAdapter(new MosaicAdapter(getContext(), this));
        inflate.findViewById(R.id.ivSave).setOnClickListener(new SaveMosaicClickListener(this));
        inflate.findViewById(R.id.ivClose).setOnClickListener(new CloseMosaicClickListener(this));
        ((SeekBar) inflate.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(new SharedSeekListener(this, 11));
        inflate.findViewById(R.id.imageViewUndo).setOnClickListener(new UndoClickListener(this));
        inflate.findViewById(R.id.imageViewRedo).setOnClickListener(new RedoClickListener(this));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled here, so nothing else may still draw them once this dialog is
        // destroyed.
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
            // -1 is MATCH_PARENT. This is set after super.onStart() has shown the dialog, so the
            // full-screen size holds.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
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
