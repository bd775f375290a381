/*
 * Sets up an image editing screen around coverView and profileView. onCreate picks the theme,
 * takes any bitmap left in BitmapHolder into the static cachedBitmap, starts ads, then fills three
 * horizontal lists: tools and adjust options built from paired icon and title resource arrays, and
 * colors whose taps come back to onItemClick to tint profileView. loadModel parses a bundled JSON
 * asset into ringModel, whose first Datum feeds the style list, so it has to run before those
 * lines. An image returned to onActivityResult replaces profileView's picture, and refreshPreview
 * redraws coverView from a snapshot of itself.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import state.AppState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.dispatch.ActionRouter;

import app.listeners2.BaseActivity;
import app.listeners2.BitmapCallbackHolder;
import app.listeners2.BitmapLoadTarget;
import app.listeners2.SharedSeekListener;
import app.listeners2.PixBackListener;
import app.listeners2.PixImageRunnable;
import app.listeners2.PixRunTaskListener;
import app.listeners2.PixSelectionListener;

import app.adapter.ColorAdapter;
import app.adapter.StripColor;
import app.adapter.EditorToolAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ProductAdapter;

import app.listeners.MultiListener;

import app.editor.NamedIndex;

import touch.TouchListener;

import util.ViewUtils;

import shared.BitmapHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import util.LocaleHelper;

public class PixActivity extends BaseActivity implements ItemClickListener {
    public boolean serviceStatus;
    /**
     * Static, so one value is shared by every instance of this screen and outlives each of them.
     */
    public static Bitmap cachedBitmap;
    public RecyclerView optionsList;
    public FrameLayout backgroundLayout;
    public ImageView profileView, hiddenView;
    /**
     * Stays null until loadModel parses the asset; onCreate reads it right after that call.
     */
    public RingModel ringModel = null;
    public EditorToolAdapter optionAdapter;
    public EditorToolAdapter toolAdapter;
    public ImageView coverView;
    public DisplayImageOptions displayOptions;
    public RecyclerView colorList, styleList;
    public SeekBar adjustSeekBar;
    public boolean autoApply   = true;
    public int     selectedIndex = 1;
    public RecyclerView toolsList;
    public AdHelper adManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark flag is stored in AppState.darkTheme and also picks the theme. setTheme has to run before
        // setContentView, or the inflated views keep the default theme.
        if ((AppState.darkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false))) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);

        setupWindow();

        setContentView(R.layout.activity_pix);


        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced, so the starting intent must carry at least one extra; a
        // missing key reads as false.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        Bitmap temp = BitmapHolder.bitmap;
        // With no bitmap in BitmapHolder, the static cachedBitmap keeps whatever an earlier
        // instance left in it.
        if (temp != null) {
            cachedBitmap = temp;
        }
        LocaleHelper.wrap(this);
        adManager = new AdHelper(this);
        adManager.initAds();
        adManager.loadInterstitial();
        adManager.loadBanner(FreeLabApp.defaultBarStyle);

        // The builder is filled first; only the result is kept as displayOptions.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.iv_transparent);
        builder.showImageForEmptyUri(R.drawable.iv_transparent);
        builder.showImageOnFail(R.drawable.iv_transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        displayOptions = builder.build();

        hiddenView = (ImageView) findViewById(R.id.ivGone);
        toolsList = (RecyclerView) findViewById(R.id.rvTools);
        optionsList = (RecyclerView) findViewById(R.id.rvOptions);
        coverView = (ImageView) findViewById(R.id.ivCover);
        profileView = (ImageView) findViewById(R.id.ivProfile);
        styleList = (RecyclerView) findViewById(R.id.rvStyle);

        coverView.setOnTouchListener(new TouchListener(this, true));

        backgroundLayout = (FrameLayout) findViewById(R.id.frameLayoutBackground);


        // Queued on coverView, so it runs on the UI thread once onCreate has returned and the view
        // is attached; the runnable with index 1, queued later in onCreate, runs after this one.
        coverView.post(new PixImageRunnable(this, 0));

        ViewUtils.setupLayoutManager(LinearLayoutManager.HORIZONTAL, toolsList);

        toolsList.setHasFixedSize(true);
        ArrayList<NamedIndex> items = new ArrayList<>();

        TypedArray icons = getResources().obtainTypedArray(R.array.pixIcon);
        String[] names = getResources().getStringArray(R.array.pixTitle);
        // The loop length comes from the icon array, so the title array needs at least as many
        // entries or names[i] throws; an icon entry that is not a resource gives index -1.
        for (int i = 0; i < icons.length(); i++) {
            NamedIndex item = new NamedIndex();
            item.index = icons.getResourceId(i, -1);
            item.name = names[i];
            items.add(item);
        }
        // Recycled once read; the TypedArray must not be used after this.
        icons.recycle();
        toolAdapter = new EditorToolAdapter(this, items, 4);
        toolsList.setAdapter(toolAdapter);
        EditorToolAdapter toolsAdapter2 = this.toolAdapter;
        toolsAdapter2.source = new MultiListener(this, 18);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvColor);
        this.colorList = recyclerView;
        ViewUtils.setupLayoutManager(0, recyclerView);
        this.colorList.setHasFixedSize(true);
        // The activity is both the context and the ItemClickListener, so taps in the color list
        // arrive at onItemClick.
        this.colorList.setAdapter(new ColorAdapter(this, this));
        ViewUtils.setupLayoutManager(0, this.optionsList);
        this.optionsList.setHasFixedSize(true);
        ArrayList adjustItems = new ArrayList();
        TypedArray adjustIcons = getResources().obtainTypedArray(R.array.adjustIcon);
        String[] adjustTitles = getResources().getStringArray(R.array.adjustTitle);
        // Same pairing as the tools list: adjustTitle must be at least as long as adjustIcon.
        for (int i = 0; i < adjustIcons.length(); i++) {
            NamedIndex namedItem = new NamedIndex();
            namedItem.index = adjustIcons.getResourceId(i, -1);
            namedItem.name = adjustTitles[i];
            adjustItems.add(namedItem);
        }
        adjustIcons.recycle();
        EditorToolAdapter adjustAdapter = new EditorToolAdapter(this, adjustItems, 3);
        this.optionAdapter = adjustAdapter;
        this.optionsList.setAdapter(adjustAdapter);
        EditorToolAdapter toolsAdapter4 = this.optionAdapter;
        toolsAdapter4.source = new ActionRouter(this, 28);
        findViewById(R.id.imageViewClose).setOnClickListener(new PixBackListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new PixRunTaskListener(this));
        this.coverView.post(new PixImageRunnable(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);
        // Has to run before the two reads of ringModel that follow, which need the parsed model.
        loadModel();
        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // The image URL is built from FreeLabApp.imageBaseUrl plus a fixed path. The result arrives
        // asynchronously through the listener and target, both created with index 2.
        RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(FreeLabApp.imageBaseUrl + "/zG2vP7QC/customshape1.png").listener(new BitmapCallbackHolder(this, 2));
        request.into(new BitmapLoadTarget(this, 2));
        // Only the first Datum of the parsed data fills the style list, so the asset needs at
        // least one entry; picks go to PixSelectionListener.
        ProductAdapter styleAdapter = new ProductAdapter(this, (Datum) ringModel.getData().get(0), true, new PixSelectionListener(this));
        styleList.setAdapter(styleAdapter);
        SeekBar seekBar2 = (SeekBar) findViewById(R.id.seekbar_adjust);
        this.adjustSeekBar = seekBar2;
        // The listener is attached before setMax and setProgress, so moving the progress from 0 to
        // 100 below already reports a change to it.
        seekBar2.setOnSeekBarChangeListener(new SharedSeekListener(this, 6));
        // Runs before the posted runnables, so it snapshots coverView as it stands at this point
        // in onCreate.
        refreshPreview();
        // Range 0 to 200 with the thumb starting at 100, the middle.
        this.adjustSeekBar.setMax(200);
        this.adjustSeekBar.setProgress(100);
        this.selectedIndex = 1;
    }

    /**
     * Reads the pixlab.json asset whole and parses it with Gson into ringModel. The buffer is
     * sized from available(), filled by one read and decoded as UTF-8. An IOException sets json to
     * null before parsing; any exception from parsing is printed and leaves ringModel as it was.
     */
    private void loadModel() {

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json;
            try {
                InputStream is = getAssets().open("pixlab.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
                json = null;
            }

            ringModel = (RingModel) gson.fromJson(json, RingModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, so a result from any request code is treated as an
        // image to load.
        if (resultCode == -1) {
            try {
                InputStream stream = getContentResolver().openInputStream(intent.getData());
                // decodeStream returns null for data it cannot decode, and setImageBitmap(null)
                // then clears profileView.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                this.profileView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // Only a missing, unopenable or unreadable URI reaches this toast.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onItemClick(StripColor item, int position) {
        // The single-int setColorFilter tints with SRC_ATOP mode and replaces any earlier filter,
        // so each pick swaps the tint rather than stacking it.
        this.profileView.setColorFilter(item.color);
    }

    /**
     * Copies coverView's rendered drawing cache into a new bitmap, releases the cache, then shows
     * the copy with the color filter removed, so a tint visible at snapshot time is kept in the
     * pixels. If any step throws, bitmap stays null and coverView is left empty.
     */
    public final void refreshPreview() {
        Bitmap bitmap;
        try {
            this.coverView.setDrawingCacheEnabled(true);
            this.coverView.buildDrawingCache();
            bitmap = Bitmap.createBitmap(this.coverView.getDrawingCache());
            this.coverView.destroyDrawingCache();
            this.coverView.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            bitmap = null;
        }
        this.coverView.setColorFilter(null);
        this.coverView.setImageBitmap(bitmap);
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
