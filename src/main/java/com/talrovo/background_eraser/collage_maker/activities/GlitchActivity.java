/*
 * Sets up a glitch-effect screen around the shared bitmap: it applies the theme and window, loads
 * ads, stores the bitmap's size in AppState and builds a FilterSession that renders into
 * render_view, kept in the static filterSession. It then starts a hand hint animation, sizes the
 * main layout from the screen height, and fills a horizontal effect list from the first data group
 * of the glitch.json asset. Item 0 is selected programmatically so an effect is active at start.
 * Touches on the render view are written as integer coordinates into the static touchX and touchY
 * of whichever effect class selectedEffect names.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.AdHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import state.AppState;
import com.google.gson.Gson;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.loading.LoadingView;
import com.talrovo.background_eraser.collage_maker.model.RingModel;

import app.dispatch.ActionRouter;

import pipeline.FilterSession;

import builder.FilterBuilder;

import compat.StatusBarHelper;

import shared.BitmapHolder;

import app.listeners2.BaseActivity;
import app.listeners2.GlitchCloseListener;
import app.listeners2.GlitchSaveListener;
import app.listeners2.HandAnimListener;

import app.adapter.FrameSelectListener;
import app.adapter.ProductAdapter;

import java.io.IOException;
import java.io.InputStream;

import glitch.StickerView;
import glitch.LabelView;
import glitch.ShapeView;
import glitch.ImageFrameView;
import glitch.ShadowView;
import glitch.OverlayView;
import glitch.RoundView;
import glitch.PathView;
import glitch.ColorProvider;
import glitch.CornerView;
import glitch.SplitView;
import glitch.MaskView;
import glitch.MenuItemView;
import glitch.WaveView;
import glitch.DotView;
import glitch.LineView;
import glitch.GridView;
import glitch.SpiralView;
import glitch.BubbleView;
import glitch.RippleView;
import glitch.StripeView;
import glitch.PolygonView;
import glitch.CollageView;
import glitch.HeartView;
import glitch.BorderView;
import glitch.GradientView;
import glitch.ArcView;
import glitch.ZigzagView;
import glitch.CircleView;
import glitch.FlowerView;
import util.LocaleHelper;

public class GlitchActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Starts as an empty session and is replaced in onCreate by the built one; if building throws,
     * the previous value stays.
     */
    public static FilterSession filterSession = new FilterSession();
    public AdHelper helper;
    public RecyclerView sketchRecycler;
    public ProductAdapter effectAdapter;
    public LinearLayout handLayout;
    public RelativeLayout moveHandLayout;
    public RelativeLayout mainLayout;
    public Animation handAnimStart, handAnimEnd;
    public SurfaceFitView renderView;
    /**
     * BitmapHolder.bitmap must be set before this screen opens, since its width and height are
     * read right after it is copied here.
     */
    public Bitmap sourceBitmap;
    /**
     * Display size in pixels, read once in onCreate and used to size mainLayout.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * Chooses which effect class receives touch coordinates in onTouch; at 0 no case matches, so
     * touches are only consumed.
     */
    public int selectedEffect = 0;
    public RingModel ringModel = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark mode flag is kept globally before the theme is chosen
        if (AppState.darkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        // The theme is set before createActivity and setContentView so inflated views use it.
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_glitch);
        // The cutout mode and the status spacer apply only on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("openFrom");
        helper = new AdHelper(this);
        helper.initAds();
        helper.loadInterstitial();
        helper.loadBanner(FreeLabApp.defaultBarStyle);
        LocaleHelper.wrap(this);
        Bitmap b = BitmapHolder.bitmap;
        if (b != null) {
            sourceBitmap = b;
        }
        // The source dimensions are stored globally before the filter is built, so code reading
        // AppState sees this image's size.
        AppState.glitchWidth = sourceBitmap.getWidth();
        AppState.glitchHeight = sourceBitmap.getHeight();
        try {
            // renderView is assigned inside the build call, so it is set even when the build
            // throws; it is looked up again below to the same view.
            filterSession = new FilterBuilder(sourceBitmap).build(renderView = findViewById(R.id.render_view));


        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.imageViewSave).setOnClickListener(new GlitchSaveListener(this));
        findViewById(R.id.imageViewClose).setOnClickListener(new GlitchCloseListener(this));
        mainLayout = findViewById(R.id.rlMain);
        sketchRecycler = findViewById(R.id.rvSketch);
        LoadingView loadingView = findViewById(R.id.iView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sketchRecycler.setLayoutManager(layoutManager);
        sketchRecycler.setHasFixedSize(true);
        renderView = findViewById(R.id.render_view);
        handLayout = findViewById(R.id.ln_hand);
        moveHandLayout = findViewById(R.id.rl_move_hand);
        // Only the start animation is attached to handLayout here; each animation has its own
        // HandAnimListener, index 0 and 1, and the moving hand stays hidden until made visible.
        handAnimStart = AnimationUtils.loadAnimation(this, R.anim.anim_hand_1);
        handAnimEnd = AnimationUtils.loadAnimation(this, R.anim.anim_hand_2);
        handLayout.setAnimation(handAnimStart);
        handAnimStart.setAnimationListener(new HandAnimListener(this, 0));
        handAnimEnd.setAnimationListener(new HandAnimListener(this, 1));
        moveHandLayout.setVisibility(View.GONE);
        // Example: a 1080×1920 screen gives mainLayout 1080 px wide and 1920*229/1920 = 229 px
        // tall; a 2400 px height gives 549600/1920 = 286 px after integer division.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (screenHeight * 229) / 1920;
        // 13 is RelativeLayout.CENTER_IN_PARENT, so the resized layout is centred in its parent.
        layoutParams.addRule(13);
        mainLayout.setLayoutParams(layoutParams);
        renderView.setRenderMode(1);
        // This activity is the render view's touch listener, so onTouch below receives its events.
        renderView.setOnTouchListener(this);

        // Same loading pattern as the frame screen: one read sized by available(), UTF-8 decode,
        // and any IO or parse failure caught and printed, leaving ringModel as it was.
        try {
            Gson gson = new Gson();
            String json = null;
            try {
                InputStream is = getAssets().open("glitch.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            ringModel = gson.fromJson(json, RingModel.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "onCreate: setFrame " + ringModel.getData());
        // The flag is false here and clicks route through ActionRouter 24.
        effectAdapter = new ProductAdapter(this, ringModel.getData().get(0), false, new ActionRouter(this, 24));
        sketchRecycler.setAdapter(effectAdapter);
        // Selecting position 0 and calling the adapter's listener directly applies the first
        // effect without a click; the listener must be a FrameSelectListener or the cast throws.
        effectAdapter.selectedPosition = 0;
        FrameSelectListener frameSelectListener = (FrameSelectListener) effectAdapter.listener;
        frameSelectListener.onItemSelected(0);
        // Rebinds every row so the highlight moves to position 0.
        effectAdapter.notifyDataSetChanged();
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the touched view and are truncated toward zero by the int
        // cast.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Action values 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; only
        // these update coordinates, but every branch returns true, so the view keeps receiving the
        // whole gesture.
        switch (event.getAction()) {
            case 0:
            case 1:
            case 2:
                // Each case writes to static fields, so the last position persists across
                // instances and remains in place when the user switches effects. Example: with
                // selectedEffect 3 and a touch at (120.7, 45.2), SplitView gets touchX 120 and
                // touchY 45.
                switch (selectedEffect) {
                    case 1:
                        BorderView.touchX = x;
                        BorderView.touchY = y;
                        return true;
                    case 2:
                        ImageFrameView.touchX = x;
                        ImageFrameView.touchY = y;
                        return true;
                    case 3:
                        SplitView.touchX = x;
                        SplitView.touchY = y;
                        return true;
                    case 4:
                        CornerView.touchX = x;
                        CornerView.touchY = y;
                        return true;
                    case 5:
                        MaskView.touchX = x;
                        MaskView.touchY = y;
                        return true;
                    case 6:
                        WaveView.touchX = x;
                        WaveView.touchY = y;
                        return true;
                    case 7:
                        GridView.touchX = x;
                        GridView.touchY = y;
                        return true;
                    case 8:
                        GradientView.touchX = x;
                        GradientView.touchY = y;
                        return true;
                    case 9:
                        PolygonView.touchX = x;
                        PolygonView.touchY = y;
                        return true;
                    case 10:
                        CollageView.touchX = x;
                        CollageView.touchY = y;
                        return true;
                    // Cases run in numeric order, but 16, 29 and 32 have no case and fall to the
                    // default branch below.
                    case 11:
                        HeartView.touchX = x;
                        HeartView.touchY = y;
                        return true;
                    case 12:
                        ZigzagView.touchX = x;
                        ZigzagView.touchY = y;
                        return true;
                    case 13:
                        StickerView.touchX = x;
                        StickerView.touchY = y;
                        return true;
                    case 14:
                        LabelView.touchX = x;
                        LabelView.touchY = y;
                        return true;
                    case 15:
                        ShapeView.touchX = x;
                        ShapeView.touchY = y;
                        return true;
                    case 17:
                        ArcView.touchX = x;
                        ArcView.touchY = y;
                        return true;
                    case 18:
                        CircleView.touchX = x;
                        CircleView.touchY = y;
                        return true;
                    case 19:
                        FlowerView.touchX = x;
                        FlowerView.touchY = y;
                        return true;
                    case 20:
                        RoundView.touchX = x;
                        RoundView.touchY = y;
                        return true;
                    // Case 21 writes to ColorProvider just as the other cases write to their own
                    // classes.
                    case 21:
                        ColorProvider.touchX = x;
                        ColorProvider.touchY = y;
                        return true;
                    case 22:
                        MenuItemView.touchX = x;
                        MenuItemView.touchY = y;
                        return true;
                    case 23:
                        LineView.touchX = x;
                        LineView.touchY = y;
                        return true;
                    case 24:
                        DotView.touchX = x;
                        DotView.touchY = y;
                        return true;
                    case 25:
                        SpiralView.touchX = x;
                        SpiralView.touchY = y;
                        return true;
                    case 26:
                        BubbleView.touchX = x;
                        BubbleView.touchY = y;
                        return true;
                    case 27:
                        RippleView.touchX = x;
                        RippleView.touchY = y;
                        return true;
                    case 28:
                        StripeView.touchX = x;
                        StripeView.touchY = y;
                        return true;
                    // After 28 the numbering skips 29 and resumes at 30.
                    case 30:
                        ShadowView.touchX = x;
                        ShadowView.touchY = y;
                        return true;
                    case 31:
                        OverlayView.touchX = x;
                        OverlayView.touchY = y;
                        return true;
                    // Case 33 is the highest selectedEffect value that stores coordinates; any
                    // larger value is only consumed.
                    case 33:
                        PathView.touchX = x;
                        PathView.touchY = y;
                        return true;
                    // Values with no case, such as 0, 16, 29, 32 or anything above 33, consume the
                    // touch without storing it.
                    default:
                        return true;
                }
            // Other actions, such as ACTION_CANCEL (3), are consumed without changing any stored
            // coordinates.
            default:
                return true;
        }
    }
}
