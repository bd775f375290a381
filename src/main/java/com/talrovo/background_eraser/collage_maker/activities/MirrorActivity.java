/*
 * Builds the mirror editing screen. onCreate loads the photo and decodes the 3D frame drawables.
 * It reads the layout catalogue from an asset JSON into two ProductAdapters and builds the tool
 * tabs, then creates the MirrorView only once its container has been measured. onItemSelected and
 * the static applyMode change fields on mirrorView and ask it to redraw, so both rely on that
 * posted construction having run. Saving renders mirrorView into a bitmap, crops it to the
 * selected tile's rectangle and hands it back through BitmapHolder with RESULT_OK.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import state.AppState;
import com.google.gson.Gson;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.adapter.EditorToolAdapter;
import app.adapter.FrameSelectListener;
import app.adapter.ProductAdapter;
import app.dispatch.ActionRouter;
import app.editor.NamedIndex;
import app.listeners.MultiListener;
import app.listeners2.BaseActivity;
import app.listeners2.MirrorView;

import shared.BitmapHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import util.LocaleHelper;

/**
 * Mirror screen: MirrorView draws sourceBitmap in one of its 20 mirror layouts; the 3D tab puts a
 * frame over the layout. Dragging pans the photo inside the layout.
 */
public class MirrorActivity extends BaseActivity implements FrameSelectListener, View.OnClickListener {
    /**
     * Static, so it survives between launches; onCreate takes BitmapHolder.bitmap only while this
     * is still null, so a photo already set here wins.
     */
    public static Bitmap sourceBitmap;

    public final Matrix horizontalFlipMatrix = new Matrix();
    public final Matrix verticalFlipMatrix = new Matrix();
    public final Matrix fullFlipMatrix = new Matrix();
    /** Identity: the layouts that use it repeat the photo without flipping. */
    public final Matrix extraFlipMatrix = new Matrix();
    public float ratioWidth = 1.0f;
    public float ratioHeight = 1.0f;
    public int screenWidth;
    public int screenHeight;
    /**
     * Size of rlMirror, known only after the posted runnable in onCreate runs; both are 0 before
     * that, and onItemSelected and onClick use them as the view and output size.
     */
    public int mirrorWidth;
    public int mirrorHeight;
    public MirrorView mirrorView;
    public RecyclerView recyclerView;
    /**
     * The primary adapter lists the first data group and reports taps to this activity; the
     * secondary lists the second group and reports to an ActionRouter.
     */
    public ProductAdapter primaryAdapter;
    public ProductAdapter secondaryAdapter;
    /** The photo and the 3D frames the 3D layouts draw. */
    public Bitmap sourceImage;
    /**
     * One decoded bitmap per entry of R.array.mirror3d, in array order, so index i matches entry i
     * of that resource array.
     */
    public Bitmap[] targetImage;
    public RelativeLayout mirrorLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        // Stores the preference in AppState.darkTheme and tests it in one step; the theme has to
        // be set before setContentView so the layout inflates with it.
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_mirror);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);
        if (sourceBitmap == null) {
            sourceBitmap = BitmapHolder.bitmap;
        }
        sourceImage = sourceBitmap;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The TypedArray is recycled once the resource ids are read, as the platform requires.
        TypedArray frames = getResources().obtainTypedArray(R.array.mirror3d);
        targetImage = new Bitmap[frames.length()];
        for (int i = 0; i < frames.length(); i++) {
            targetImage[i] = BitmapFactory.decodeResource(getResources(), frames.getResourceId(i, 0));
        }
        frames.recycle();

        RingModel ringModel = null;
        try {
            // The whole asset is read in one call into a buffer sized by available(); on
            // IOException the trace is printed and ringModel stays null.
            InputStream is = getAssets().open("mirror.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            ringModel = new Gson().fromJson(new String(buffer, "UTF-8"), RingModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) findViewById(R.id.rvMirror);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        primaryAdapter = new ProductAdapter(this, ringModel.getData().get(0), false, this);
        secondaryAdapter = new ProductAdapter(this, ringModel.getData().get(1), true, new ActionRouter(this, 0));
        // Preselects position 0 so the first layout is marked as chosen when the list appears.
        primaryAdapter.selectedPosition = 0;
        recyclerView.setAdapter(primaryAdapter);

        RecyclerView tabs = (RecyclerView) findViewById(R.id.rvOptions);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<NamedIndex> items = new ArrayList<>();
        TypedArray icons = getResources().obtainTypedArray(R.array.mirrorIcon);
        String[] titles = getResources().getStringArray(R.array.mirrorTitle);
        // Icon i is paired with title i, so mirrorTitle needs at least as many entries as
        // mirrorIcon has.
        for (int i = 0; i < icons.length(); i++) {
            NamedIndex item = new NamedIndex();
            item.index = icons.getResourceId(i, -1);
            item.name = titles[i];
            items.add(item);
        }
        icons.recycle();
        EditorToolAdapter tabAdapter = new EditorToolAdapter(this, items, 4);
        tabAdapter.source = new MultiListener(this, 13);
        tabs.setAdapter(tabAdapter);

        findViewById(R.id.imageViewClose).setOnClickListener(this);
        findViewById(R.id.imageViewSave).setOnClickListener(this);
        mirrorLayout = (RelativeLayout) findViewById(R.id.rlMirror);
        // The view is built once the container has its size.
        mirrorLayout.post(() -> {
            mirrorWidth = mirrorLayout.getWidth();
            mirrorHeight = mirrorLayout.getHeight();
            // The view gets the container's exact pixel size, and the same size is used for its
            // LayoutParams.
            mirrorView = new MirrorView(this, this, mirrorWidth, mirrorHeight);
            mirrorLayout.addView(mirrorView, new RelativeLayout.LayoutParams(mirrorWidth, mirrorHeight));
        });
    }

    /** Shows the 3D layout of the given index: its tile with its frame on top. */
    public static void applyMode(MirrorActivity activity, int mode) {
        // Sets the mode and clears initialized before drawMirror is asked to draw the photo with
        // the frame bitmaps; mirrorView must already exist.
        activity.mirrorView.mirrorMode = mode;
        activity.mirrorView.initialized = false;
        activity.mirrorView.drawMirror(activity.sourceImage, activity.targetImage, true);
    }

    /** A tap in the layout list shows that layout without a frame. */
    @Override
    public final void onItemSelected(int position) {
        mirrorView.selectedIndex = position;
        // Hiding the overlay drops any 3D frame; relayout uses the container size stored when the
        // view was built.
        mirrorView.showOverlay = false;
        mirrorView.relayout(mirrorWidth, mirrorHeight, true);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.imageViewClose) {
            onBackPressed();
            return;
        }
        // The shown layout, cut to its bounds, is the result.
        Bitmap full = Bitmap.createBitmap(mirrorWidth, mirrorHeight, Bitmap.Config.ARGB_8888);
        mirrorView.draw(new Canvas(full));
        Rect bounds = new Rect();
        ((RectF) mirrorView.tiles[mirrorView.selectedIndex].gl).round(bounds);
        bounds.intersect(0, 0, mirrorWidth, mirrorHeight);
        BitmapHolder.bitmap = Bitmap.createBitmap(full, bounds.left, bounds.top, bounds.width(), bounds.height());
        // The image travels in BitmapHolder; the intent only carries the "done" message with
        // RESULT_OK.
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is wrapped by LocaleHelper before it is attached, so resources resolve
        // through the wrapped context.
        attachContext(LocaleHelper.wrap(context));
    }
}
