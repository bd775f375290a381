/*
 * Shows a full-screen dialog that draws the overlay bitmap in a SquareView on top of the
 * background image. The user picks mask and frame pairs from a horizontal list sorted under
 * category tabs, and can save or close. newInstance fills the public fields and then shows the
 * dialog, so onCreateView reads them while it builds the view. The adapter, the seek bar, the
 * tabs, the list scroll and both buttons each get a listener that holds this fragment. onDestroy
 * releases the sticker and frees the overlay bitmap.
 */
package app.editor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import tabs.TabScrollSyncListener;

import com.google.android.material.tabs.TabLayout;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.square.SquareView;

import app.adapter.MaskItem;
import app.adapter.MaskSelectionListener;
import app.adapter.SplashMaskAdapter;
import androidx.fragment.app.DialogFragment;
import compat.StatusBarHelper;
import app.listeners2.SharedSeekListener;
import splash.BitmapPair;
import tabs.TabSelectListener;
import util.ImageUtils;

public class SquareFragment extends DialogFragment implements MaskSelectionListener {

    public SquareDialogHost activity;
    public RecyclerView styleList;
    public TabLayout tabLayout;
    public Bitmap bgBitmap;
    public Bitmap overlayBitmap;
    public SquareView squareView;
    public ImageView bgView;
    public LinearLayoutManager layoutManager;
    /**
     * parentActivity only supplies the fragment manager, and childActivity becomes the host. Every
     * field is set before show(), so each one is in place by the time onCreateView runs.
     */
    public static void newInstance(PhotoEditorActivity parentActivity, Bitmap bgBm, Bitmap curBitmap,
                                   PhotoEditorActivity childActivity, boolean hideBrush) {
        SquareFragment fragment = new SquareFragment();
        fragment.bgBitmap = bgBm;
        fragment.overlayBitmap = curBitmap;
        fragment.activity = childActivity;
        fragment.hideBrush = hideBrush;
        fragment.show(parentActivity.getSupportFragmentManager(), "SquareFragment");
    }
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // A width and height of -1 are MATCH_PARENT, so the dialog window fills the screen.
            // The black drawable replaces the default dialog background.
            int width = -1;
            int height = -1;
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
    }
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Sets the enter and exit animation style on the dialog's window attributes.
        attributes.windowAnimations = R.style.DialogAnimation;
    }

    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bitmaps and host live in fields, not in an arguments bundle. Retaining the instance
        // is what keeps them across a configuration change.
        this.setRetainInstance(true);
    }
    public boolean hideBrush;

    public SeekBar brushSeekBar;

    public boolean flag = false;
    @SuppressLint("ClickableViewAccessibility")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        // immersive fullscreen system UI
        int uiFlags = 2309;
        decorView.setSystemUiVisibility(uiFlags);
        view = inflater.inflate(R.layout.fragment_square, container, false);
        // Display cutout attributes only exist from API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(this.getDialog().getWindow().getAttributes());
        }

        bgView = view.findViewById(R.id.ivBg);

        squareView = view.findViewById(R.id.spView);

        // Both bitmaps must already be set by newInstance; they are shown as they were passed in.
        bgView.setImageBitmap(bgBitmap);
        squareView.setImageBitmap(overlayBitmap);

        styleList = view.findViewById(R.id.rvStyle);
        layoutManager = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);
        // The adapter reports taps back through onMaskSelected on this fragment.
        styleList.setAdapter(new SplashMaskAdapter(getContext(), this));
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);

        // Preloads the first mask and frame (index 1 in the asset names) so that a shape shows
        // before the user picks one.
        Bitmap maskBitmap = ImageUtils.loadAsset(getContext(), "splash/mask_" + 1 + ".webp");
        Bitmap frameBitmap = ImageUtils.loadAsset(getContext(), "splash/frame_" + 1 + ".webp");
        BitmapPair bitmapPair = new BitmapPair(maskBitmap, frameBitmap);
        squareView.setBitmapPair(bitmapPair);

        brushSeekBar = view.findViewById(R.id.seekbar_brush);
        // Hiding the bar only affects layout; its listener below is still attached.
        if (hideBrush) {
            brushSeekBar.setVisibility(View.GONE);
        }
        brushSeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this, 13));

        squareView.refreshDrawableState();
        squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        View btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new CloseSquareClickListener(this));

        View btnSave = view.findViewById(R.id.ivSave);
        btnSave.setOnClickListener(new SaveSquareClickListener(this));

        tabLayout = view.findViewById(R.id.tabBg);

        // Six category tabs are added in a fixed order, and each title comes from string
        // resources.
        TabLayout.Tab animalTab = tabLayout.newTab();
        animalTab.setText(getResources().getString(R.string.animal));
        tabLayout.addTab(animalTab);

        TabLayout.Tab basicTab = tabLayout.newTab();
        basicTab.setText(getResources().getString(R.string.basic));
        tabLayout.addTab(basicTab);

        TabLayout.Tab bubbleTab = tabLayout.newTab();
        bubbleTab.setText(getResources().getString(R.string.bubble));
        tabLayout.addTab(bubbleTab);

        TabLayout.Tab dropTab = tabLayout.newTab();
        dropTab.setText(getResources().getString(R.string.drop));
        tabLayout.addTab(dropTab);

        TabLayout.Tab foodTab = tabLayout.newTab();
        foodTab.setText(getResources().getString(R.string.food));
        tabLayout.addTab(foodTab);

        TabLayout.Tab geometryTab = tabLayout.newTab();
        geometryTab.setText(getResources().getString(R.string.geometry));
        tabLayout.addTab(geometryTab);

        // Tab selection and list scrolling both report to this fragment with the same code, 7.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 7));

        styleList.addOnScrollListener(new TabScrollSyncListener(this,7));

        return view;
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onMaskSelected(MaskItem item) {
        // Swaps the pair that SquareView draws for the tapped item's mask and frame.
        squareView.setBitmapPair(item.pair);
    }

    /**
     * Seven ascending values, from 0 to 85.
     */
    public final int[] stepValues = {0, 15, 29, 44, 55, 73, 85};

    public final void onDestroy() {
        super.onDestroy();
        // The sticker is released before the overlay it was built from is recycled.
        this.squareView.getSticker().release();
        // Only the overlay is recycled. The background reference is simply dropped, so its pixels
        // stay valid for any other holder.
        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
        }

        this.overlayBitmap = null;
        this.bgBitmap = null;
    }
}
