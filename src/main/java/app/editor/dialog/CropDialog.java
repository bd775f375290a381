/*
 * Shows a full-screen dialog on a black background where sourceBitmap is cropped with a
 * CropImageView. onCreateView builds a horizontal ratio list whose picks come back through
 * onCropSelected, and wires the rotate, flip, save and close buttons to separate listener objects
 * that hold this dialog. onViewCreated then loads sourceBitmap into the crop view, so the bitmap
 * must be assigned before the view is created. The instance is retained across configuration
 * changes.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.talrovo.background_eraser.collage_maker.R;

import app.adapter.CropSelectionListener;
import app.adapter.EditToolAdapter;
import com.isseiaoki.simplecropview.CropImageView.CropMode;

import androidx.fragment.app.DialogFragment;

import app.model.CropRatio;

import compat.StatusBarHelper;

public class CropDialog extends DialogFragment implements CropSelectionListener {
    public CropImageView cropImageView;
    public Bitmap sourceBitmap;
    public CropDialogHost listener;

    /**
     * Turns a picked ratio into a crop mode on cropImageView, which must already exist from
     * onCreateView.
     */
    @Override
    public final void onCropSelected(CropRatio ratio) {
        int ratioX = ratio.ratioX;
        int ratioY = ratio.ratioY;
        // A 10:10 entry stands for the free-form crop
        if (ratioX == 10 && ratioY == 10) {
            this.cropImageView.setCropMode(CropMode.FREE);
        } else {
            CropImageView cropView = this.cropImageView;
            // Any other pair with a zero side is ignored and the current mode stays. For example,
            // 4:3 sets a custom ratio, while 0:5 changes nothing.
            if (ratioX != 0 && ratioY != 0) {
                cropView.setCustomRatio(ratioX, ratioY);
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        View view = inflater.inflate(R.layout.fragment_cropper, container, false);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(this.getDialog().getWindow().getAttributes());
            view.findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        Context context = this.getContext();
        EditToolAdapter ratioAdapter = new EditToolAdapter(context);
        // valueFormat is set to this dialog, so the ratio adapter can report picks to
        // onCropSelected.
        ratioAdapter.valueFormat = this;
        RecyclerView ratioRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_ratio);
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioRecyclerView.setAdapter(ratioAdapter);
        this.cropImageView = (CropImageView)view.findViewById(R.id.crop_image_view);
        // Free mode is the starting state until a ratio is picked.
        this.cropImageView.setCropMode(CropMode.FREE);
        view.findViewById(R.id.linearLayoutRotateLeft).setOnClickListener(new CropRotateLeftListener(this));
        view.findViewById(R.id.linearLayoutRotateRight).setOnClickListener(new CropRotateRightListener(this));
        view.findViewById(R.id.linearLayoutFlipV).setOnClickListener(new CropFlipVerticalListener(this));
        view.findViewById(R.id.linearLayoutFlipH).setOnClickListener(new CropFlipHorizontalListener(this));
        view.findViewById(R.id.imageViewSaveCrop).setOnClickListener(new CropSaveClickListener(this));
        view.findViewById(R.id.imageViewCloseCrop).setOnClickListener(new CropCloseClickListener(this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This looks up the same crop view again and only then loads the bitmap, so the image is
        // set once the view hierarchy exists.
        CropImageView cropView = (CropImageView)view.findViewById(R.id.crop_image_view);
        this.cropImageView = cropView;
        Bitmap bitmap = this.sourceBitmap;
        cropView.setImageBitmap(bitmap);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps sourceBitmap and listener across activity re-creation,
        // instead of losing them with a fresh fragment.
        this.setRetainInstance(true);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The dialog already exists by onActivityCreated, so its window attributes can take the
        // animation style here.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
