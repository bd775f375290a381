/*
 * Shows a bitmap on a filter screen. onCreate sets the theme from a saved preference and copies
 * the shared BitmapHolder bitmap into the static cachedBitmap. It then wires an opacity seek bar,
 * close and save buttons and a compare-touch listener. It parses the bundled prisma.json asset
 * with Gson into a RingModel, and the first data entry of that model feeds a horizontal
 * ProductAdapter whose selections come back through a MultiCallback. A TaskRunnable is posted to
 * run 10 ms after onCreate, and two static helpers fetch a bitmap over HTTP and fit a bitmap into
 * a box.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.CommonHelpers;
import state.AppState;
import callbacks.MultiCallback;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import touch.CompareTouchListener;

import app.listeners2.BaseActivity;
import app.listeners2.CloseClickListener;
import app.listeners2.SaveClickListener;
import app.listeners2.SharedSeekListener;

import app.adapter.ProductAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import shared.BitmapHolder;

import ui.TaskRunnable;

import compat.StatusBarHelper;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import util.LocaleHelper;

public class PrismaActivity extends BaseActivity {
    public ImageView imageView;
    public String filterName = "";
    public GPUImageView gpuImageView;
    /**
     * Static, so the value is shared by every instance and outlives the activity. onCreate
     * overwrites it only when BitmapHolder holds a bitmap; otherwise the bitmap left from an
     * earlier screen stays.
     */
    public static Bitmap cachedBitmap;
    public int moduleType;
    public RecyclerView filterRecycler;
    public ProductAdapter filterAdapter;
    public RelativeLayout saveLayout;
    public SeekBar opacitySeekBar;
    public boolean serviceStatus;
    /**
     * Starts at full alpha, matching the seek bar progress of 255 set in onCreate.
     */
    public int opacity = 255;
    public Bitmap originalBitmap, currentBitmap;
    public int frameIndex;
    public RingModel ringModel = null;
    public boolean enabled = true;
    public Bitmap previewBitmap;
    public Bitmap maskBitmap;
    /**
     * Raw list of filter name strings, filled in a fixed order in onCreate; an item's position is
     * its index in this list.
     */
    public final ArrayList filterNames = new ArrayList();
    /**
     * Built with the activity and the index 6 when the field is initialised, but only attached to
     * the ivCompare view at the end of onCreate.
     */
    public final CompareTouchListener compareTouchListener = new CompareTouchListener(this, 6);

    /**
     * Returns null on any failure, because every exception is swallowed; decodeStream also returns
     * null when the bytes are not an image, so callers must check for null. The connection does
     * blocking network I/O, which Android rejects on the main thread.
     */
    public static Bitmap downloadBitmap(PrismaActivity activity, String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            InputStream inputStream = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            httpURLConnection.disconnect();
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * CENTER keeps the aspect ratio, so the result fits inside width by height. For example,
     * 2000x1000 into width 500 and height 500 scales by 0.25 to give 500x250.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        // The parameters arrive as height and then width, while the target RectF is built as width
        // by height, so callers must pass them in that order.
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), new RectF(0.0f, 0.0f, (float) width, (float) height), Matrix.ScaleToFit.CENTER);
        // Filtering is on, so the scaled result is smoothed rather than nearest-pixel.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before the layout is inflated, so this runs first. The flag is
        // also published to AppState for other screens.
        boolean state = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        AppState.darkTheme = state;
        if (state)
            setTheme(R.style.ThemeApp);
        else {
            setTheme(R.style.ThemeAppLight);
        }

        createActivity(bundle);

         setupWindow();
        setContentView(R.layout.activity_prisma);

        getIntent().getStringExtra("openFrom");

        // getBoolean returns false when the key is absent; the key is read exactly as spelled.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // Display cutouts exist from API 28, so only there is the cutout mode applied and the
        // vStatus spacer shown.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        // When the holder is empty, cachedBitmap keeps whatever an earlier instance left in it.
        if (BitmapHolder.bitmap != null) {
            cachedBitmap = BitmapHolder.bitmap;
        }

        LocaleHelper.wrap(this);
        gpuImageView = findViewById(R.id.img);
        // CENTER_INSIDE keeps the whole image visible without cropping.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        opacitySeekBar = findViewById(R.id.sbOpacity);
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new SharedSeekListener(this, 8));
        filterRecycler = findViewById(R.id.gridview1);

        CommonHelpers.addAll(filterNames, "filte-57-hd", "filte-58-hd", "filte-59-hd", "filte-60-hd");
        CommonHelpers.addAll(filterNames, "filte-61-hd", "filte-62-hd", "filte-63-hd", "filte-64-hd");
        CommonHelpers.addAll(filterNames, "filte-65-hd", "filte-66-hd", "filte-67-hd", "filte-68-hd");
        CommonHelpers.addAll(filterNames, "filte-69-hd", "filte-70-hd", "filte-71-hd", "filte-72-hd");
        CommonHelpers.addAll(filterNames, "filte-73-hd", "filte-74-hd", "filte-75-hd", "filte-76-hd");
        CommonHelpers.addAll(filterNames, "filte-77-hd", "filte-78-hd", "filte-79-hd", "filte-80-hd");
        CommonHelpers.addAll(filterNames, "filte-81-hd", "filte-82-hd", "filte-83-hd", "filte-84-hd");
        CommonHelpers.addAll(filterNames, "filter-3-th-hd", "filter-4-th-hd", "filter-5-th-hd", "filter-6-th-hd");
        CommonHelpers.addAll(filterNames, "filter-7-th-hd", "filter-8-th-hd", "filter-9-th-hd", "filter-10-th-hd");
        CommonHelpers.addAll(filterNames, "filter-11-th-hd", "filter-12-th-hd", "filter-13-th-hd", "filter-14-th-hd");
        CommonHelpers.addAll(filterNames, "filter-15-th-hd", "filter-16-th-hd", "filter-17-th-hd", "filter-18-th-hd");
        CommonHelpers.addAll(filterNames, "filter-19-th-hd", "filter-20-th-hd", "filter-21-th-hd", "filter-22-th-hd");
        CommonHelpers.addAll(filterNames, "filter-23-th-hd", "filter-24-th-hd", "filter-25-th-hd", "filter-26-th-hd");
        CommonHelpers.addAll(filterNames, "filter-27-th-hd", "filter-28-th-hd", "filter-29-th-hd", "filter-30-th-hd");
        CommonHelpers.addAll(filterNames, "filter-33-th-hd", "filter-34-th-hd", "filter-35-th-hd", "filter-36-th-hd");
        CommonHelpers.addAll(filterNames, "filter-37-th-hd", "filter-38-th-hd", "filter-39-th-hd", "filter-40-th-hd");
        CommonHelpers.addAll(filterNames, "filter-41-hd", "filter-42-hd", "filter-43-hd", "filter-44-hd");
        CommonHelpers.addAll(filterNames, "filter-45-hd", "filter-46-hd", "filter-47-hd", "filter-48-hd");
        CommonHelpers.addAll(filterNames, "filter-49-hd", "filter-50-hd", "filter-51-hd", "filter-52-hd");
        CommonHelpers.addAll(filterNames, "filter-53-hd", "filter-54-hd", "filter-55-hd", "filter-56-hd");
        CommonHelpers.addAll(filterNames, "filter-57-hd", "filter-58-hd", "filter-59-hd", "filter-60-hd");
        CommonHelpers.addAll(filterNames, "filter-61-hd", "filter-62-hd", "flame3-th-hd", "molnia2-th-hd");
        filterNames.add("plast7-hd");
        filterNames.add("z18-hd");

        saveLayout = findViewById(R.id.rlSave);


        // Refers to the same bitmap object as cachedBitmap; nothing is copied here.
        currentBitmap = cachedBitmap;

        // The no-argument Handler uses the main looper here, so the task runs on the UI thread
        // after onCreate has returned.
        new Handler().postDelayed(new TaskRunnable(this, 23), 10);

        findViewById(R.id.imageViewClose).setOnClickListener(new CloseClickListener(this));

        findViewById(R.id.imageViewSave).setOnClickListener(new SaveClickListener(this));

        if (getIntent().hasExtra("module")) {
            getIntent().getIntExtra("module", 1);
        }

        imageView = findViewById(R.id.ivImage);
        // The plain ImageView shows the unfiltered cached bitmap.
        imageView.setImageBitmap(cachedBitmap);

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Read the bundled filter description from assets
            String json;
            try {
                InputStream inputStream = getAssets().open("prisma.json");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                // After an I/O failure json is null; Gson returns null for a null string, so
                // ringModel is then null.
                json = null;
            }
            ringModel = gson.fromJson(json, RingModel.class);

        } catch (Exception e) {
            // A parse error is only logged, and ringModel keeps its null default.
            e.printStackTrace();
        }

        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Only the first entry of the model's data list is shown; the true flag and the
        // MultiCallback index 25 are passed to the adapter.
        filterAdapter = new ProductAdapter(this, ringModel.getData().get(0), true, new MultiCallback(this, 25));
        filterRecycler.setAdapter(filterAdapter);
        // Runs after setAdapter, so the selection reset acts on the adapter that is already bound.
        filterAdapter.resetSelection();
        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the LocaleHelper wrapper, because
        // the wrapped context becomes the base context.
        attachContext(LocaleHelper.wrap(newBase));
    }

}
