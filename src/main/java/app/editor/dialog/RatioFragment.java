/*
 * Full-screen dialog that places sourceBitmap inside a frame, where the user picks the aspect
 * ratio, a background color or image, and a colored border. onCreateView wires the ratio list and
 * the color list, which both get this fragment as their listener, along with a tool options list,
 * a padding seek bar and a background list built from the degrade.json asset with Gson. On each
 * ratio change the frame is resized to fit the screen width and the layout height. Constraints to
 * all four parent sides keep it centered. tabState decides whether a picked color fills the frame
 * background or a padded border around the image. Saving renders the frame into a bitmap through
 * SaveRatioClickListener.
 */
package app.editor.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import ads.AdNetworkHandler;
import app.adapter.DialogColorAdapter;
import app.adapter.SwatchColor;
import app.adapter.ColorSelectListener;
import app.adapter.CropSelectionListener;
import app.adapter.EditToolAdapter;
import app.adapter.EditorToolAdapter;
import app.adapter.ProductAdapter;
import androidx.fragment.app.DialogFragment;
import app.editor.NamedIndex;
import app.listeners2.CallbackHandler;
import app.listeners2.SharedSeekListener;
import app.model.CropRatio;
import compat.StatusBarHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import util.EditorUtils;

public class RatioFragment extends DialogFragment implements CropSelectionListener, ColorSelectListener {
    public RecyclerView backgroundRecycler;
    public RecyclerView colorRecycler;
    public ImageView blurImage;
    public Bitmap blurBitmap;
    public FrameLayout frameWrapper;
    public ImageView ratioImage;
    public String frameUrl;
    public RatioDialogHost callback;
    public EditorToolAdapter optionsAdapter;
    public RecyclerView optionsRecycler;
    public RecyclerView ratioRecycler;
    public ConstraintLayout ratioLayout;
    /**
     * Parsed from degrade.json in onCreateView; stays null when the asset can't be read or parsed.
     */
    public RingModel ringModel = null;
    public Bitmap sourceBitmap;
    /**
     * Mode used by onColorSelected: 1 colors the frame background, 2 colors a padded border around
     * the image, and any other value makes color picks do nothing.
     */
    public int tabState = 1;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, with its bitmaps and ringModel, across configuration changes; only
        // the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        View rootView = layoutInflater.inflate(R.layout.fragment_ratio, viewGroup, false);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getDialog().getWindow().getAttributes());
            rootView.findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EditToolAdapter styleAdapter = new EditToolAdapter(getContext(), 0);
        // The ratio list reports back to this fragment through the adapter's valueFormat field.
        styleAdapter.valueFormat = this;
        ratioRecycler = rootView.findViewById(R.id.rvStyle);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioRecycler.setAdapter(styleAdapter);
        backgroundRecycler = rootView.findViewById(R.id.recycler_view_background);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler = rootView.findViewById(R.id.recycler_view_color);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new DialogColorAdapter(getContext(), this, true));
        optionsRecycler = (RecyclerView) rootView.findViewById(R.id.rvOptions);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        optionsRecycler.setHasFixedSize(true);
        Context context = getContext();
        // Each entry pairs the icon resource id at index i of ratioIcon with the title at the same
        // index of ratioTitle.
        ArrayList ratioOptions = new ArrayList();
        TypedArray ratioIcons = context.getResources().obtainTypedArray(R.array.ratioIcon);
        String[] ratioTitles = context.getResources().getStringArray(R.array.ratioTitle);
        // ratioTitle needs at least as many entries as ratioIcon, or ratioTitles[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ratioIcons.length(); i++) {
            NamedIndex aspectModel = new NamedIndex();
            // getResourceId returns -1 when the entry at i is not a resource reference.
            aspectModel.index = ratioIcons.getResourceId(i, -1);
            aspectModel.name = ratioTitles[i];
            ratioOptions.add(aspectModel);
        }
        this.optionsAdapter = new EditorToolAdapter(getContext(), ratioOptions, 4);
        optionsRecycler.setAdapter(this.optionsAdapter);
        this.optionsAdapter.source = new CallbackHandler(this);
        ((SeekBar) rootView.findViewById(R.id.seekbarPadding)).setOnSeekBarChangeListener(new SharedSeekListener(this, 12));
        this.ratioImage = (ImageView) rootView.findViewById(R.id.image_view_ratio);
        // The image shows the same Bitmap object as sourceBitmap. adjustViewBounds lets the
        // ImageView size itself to the bitmap's aspect ratio.
        this.ratioImage.setImageBitmap(this.sourceBitmap);
        this.ratioImage.setAdjustViewBounds(true);
        // point holds the screen size in pixels. The frame starts as a point.x by point.x square,
        // e.g. 1080 x 1080 on a 1080-wide screen, until onCropSelected resizes it.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        this.ratioLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_ratio);
        this.blurImage = (ImageView) rootView.findViewById(R.id.image_view_blur);
        this.blurImage.setImageBitmap(this.blurBitmap);
        this.frameWrapper = (FrameLayout) rootView.findViewById(R.id.frame_layout_wrapper);
        this.frameWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(point.x, point.x));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.ratioLayout);
        // All four sides are tied to the same sides of the parent,
        // which centers the frame in ratioLayout.
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.TOP, this.ratioLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.LEFT, this.ratioLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.BOTTOM, this.ratioLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.RIGHT, this.ratioLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(this.ratioLayout);
        rootView.findViewById(R.id.imageViewSave).setOnClickListener(new SaveRatioClickListener(this));
        rootView.findViewById(R.id.imageViewClose).setOnClickListener(new CloseRatioClickListener(this));
        // The whole asset is read with one read call into a buffer sized by available(). If the
        // read throws, readerText stays null, Gson.fromJson returns null for null input, and
        // ringModel stays null. Any parse error is caught by the outer block and printed, again
        // leaving ringModel null.
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String readerText = null;
            try {
                InputStream stream = getActivity().getAssets().open("degrade.json");
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                readerText = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.ringModel = gson.fromJson(readerText, RingModel.class);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Assumes ringModel was parsed and that its data list has an entry at index 0. Otherwise
        // this line or the next throws.
        Log.e("RatioFragment", "onCreate: setFrame " + this.ringModel.getData());
        // Only the first Datum of the parsed data backs the background list, with an
        // AdNetworkHandler wrapping this fragment passed alongside it.
        backgroundRecycler.setAdapter(new ProductAdapter(getActivity(), (Datum) this.ringModel.getData().get(0), new AdNetworkHandler(this)));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Released when the dialog goes, not with its view, which a configuration change
        // recreates. blurBitmap is recycled, but sourceBitmap is only dereferenced, so other
        // holders can still use it.
        Bitmap bitmap = this.blurBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.blurBitmap = null;
        }
        this.sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied after super.onStart() has shown the dialog, so the full-screen size and
            // black background hold on the visible window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void revealView(View view) {
        // Circular reveal centered on the view, growing from radius 0 to half its larger side. The
        // division is done in int before the cast, e.g. a 400 x 300 view gets center (200, 150)
        // and end radius 200. The view must already be measured, or the center is (0, 0).
        Animator reveal = ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0.0f, (float) (Math.max(view.getWidth(), view.getHeight()) / 2));
        // The view is made visible before start, so the growing circle can be seen.
        view.setVisibility(View.VISIBLE);
        reveal.start();
    }

    @Override
    public final void onCropSelected(CropRatio ratioModel) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // ratioLayout must already be laid out. While its height is 0, both branches below produce
        // a 0 x 0 frame.
        int height = this.ratioLayout.getHeight();
        int ratioHeight = ratioModel.ratioY;
        int ratioWidth = ratioModel.ratioX;
        int[] size;
        // Fit the frame into the screen width and the layout height, keeping the chosen ratio
        if (ratioHeight > ratioWidth) {
            // Taller than wide: first try the full layout height. E.g. 9:16 with height 1600 on a
            // 1080-wide screen gives width 900, which fits, so the frame is 900 x 1600. With
            // height 2400 the width would be 1350, so the else branch uses 1080 x 1920.
            int fittedWidth = (int) (((float) ratioWidth) / ((float) ratioHeight) * ((float) height));
            if (fittedWidth < point.x) {
                size = new int[]{fittedWidth, height};
            } else {
                size = new int[]{point.x, (int) (((float) point.x) / (((float) ratioWidth) / ((float) ratioHeight)))};
            }
        } else {
            // Wide or square: first try the full screen width. E.g. 16:9 on a 1080-wide screen
            // gives height 607. With layout height 1600 the frame is 1080 x 607. With height 500
            // the height is capped and the width becomes 888, giving 888 x 500.
            int fittedHeight = (int) (((float) point.x) / (((float) ratioWidth) / ((float) ratioHeight)));
            if (fittedHeight > height) {
                size = new int[]{(int) (((float) ratioWidth) / ((float) ratioHeight) * ((float) height)), height};
            } else {
                size = new int[]{point.x, fittedHeight};
            }
        }
        // Fresh LayoutParams carry no constraints, and clone copies the layout as it now stands,
        // so all four connections are set again to keep the frame centered.
        this.frameWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(size[0], size[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.ratioLayout);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.TOP, this.ratioLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.LEFT, this.ratioLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.BOTTOM, this.ratioLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(this.frameWrapper.getId(), ConstraintSet.RIGHT, this.ratioLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(this.ratioLayout);
    }

    @Override
    public final void onColorSelected(int i, SwatchColor swatch) {
        // Position 0 removes the color and restores the default look
        if (this.tabState == 1) {
            // In tab 1, position 0 only shows blurImage again; frameWrapper keeps whatever
            // background color an earlier pick set.
            if (i != 0) {
                this.frameWrapper.setBackgroundColor(swatch.color);
                // blurImage stays hidden while a color is picked.
                this.blurImage.setVisibility(View.GONE);
            } else if (i == 0) {
                this.blurImage.setVisibility(View.VISIBLE);
            }
            this.frameWrapper.invalidate();
            return;
        }
        int currentMode = this.tabState;
        // In tab 2, a color fills the image's background and the same 10 dp padding on every side
        // shows it as a border. Position 0 sets the padding back to 0 and leaves the background
        // color as it was.
        if (currentMode == 2) {
            if (i != 0) {
                this.ratioImage.setBackgroundColor(swatch.color);
                int padding = EditorUtils.dpToPx(getContext(), 10);
                this.ratioImage.setPadding(padding, padding, padding, padding);
                return;
            } else if (i == 0) {
                this.ratioImage.setPadding(0, 0, 0, 0);
                this.frameWrapper.invalidate();
            }
        }
    }
}
