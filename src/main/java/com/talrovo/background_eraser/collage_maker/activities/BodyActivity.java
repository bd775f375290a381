/*
 * Body-shape editor for the photo in BitmapHolder. A tap in the tool list opens one tool at a
 * time: openTool records it, the shared seek bar gets that tool's range and listener, and the tool
 * list gives way to the panel. The panel's save or done button takes the tool's bitmap from
 * toolResult, and closeTool makes it the new currentBitmap; close and back drop it. With no panel
 * open, done writes currentBitmap back to the holder and returns an OK result. If the launch flag
 * was set, it also starts PhotoEditorActivity.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import state.AppState;
import handlers.MultiRunnable;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;
import com.talrovo.background_eraser.collage_maker.utils.StartPointSeekBar;

import app.adapter.EditorToolAdapter;
import app.adapter.EditorToolListener;
import app.editor.EditorTool;
import app.imageio.PlaybackListener;
import app.listeners.MultiListener;
import app.listeners2.BaseActivity;

import body.BodyTaskState;
import body.EnhanceListener;
import motion.MeshWaveController;
import shared.BitmapHolder;
import stretch.StretchController;
import util.LocaleHelper;

/**
 * Body screen: the tools refine (BodyTaskState), enhance, height (StretchController), waist and
 * hips (MeshWaveController) each work on a copy of currentBitmap in the tool panel; the panel's
 * save keeps the copy, its close drops it. Save hands currentBitmap back.
 */
public class BodyActivity extends BaseActivity implements EditorToolListener, View.OnClickListener {
    /** Set while a tool prepares; tool taps wait for it. */
    public boolean loading;
    public View refineButton;
    public View backButton;
    public View compareView;
    public View toolbarButton;
    public View toolButton;
    public View toolOptionsView;
    public ScaleImage scaleImage;
    public StartPointSeekBar seekBar;
    public Bitmap currentBitmap;
    /**
     * Holds the latest enhance output. It is reset to currentBitmap each time the enhance panel
     * opens.
     */
    public Bitmap enhancedBitmap;
    /** The tool whose panel is open, or null. */
    public Object openTool;
    /**
     * Read from the launch intent. When true, done also starts the editor instead of only
     * returning a result.
     */
    public boolean launchEditor;

    @Override
    public final void onCreate(Bundle bundle) {
        if (AppState.darkTheme = this.getSharedPreferences("push", 0).getBoolean("dark", false)) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_body);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        LocaleHelper.wrap(this);
        launchEditor = getIntent().getBooleanExtra("booleanServicfeStatus", false);
        // This is the same object the holder references, not a copy.
        currentBitmap = BitmapHolder.bitmap;

        scaleImage = (ScaleImage) findViewById(R.id.scaleImage);
        scaleImage.setImageBitmap(currentBitmap);
        seekBar = (StartPointSeekBar) findViewById(R.id.menuRefine);
        seekBar.redrawView = scaleImage;
        backButton = findViewById(R.id.ivBack);
        refineButton = findViewById(R.id.ivDone);
        // two top-bar buttons the tools disable (TaskRunnable 5); nothing gives them a job, so
        // they stay hidden
        toolbarButton = findViewById(R.id.toolbarButton);
        toolButton = findViewById(R.id.toolButton);
        compareView = findViewById(R.id.imageViewCompare);
        RecyclerView tools = (RecyclerView) findViewById(R.id.rvBodyTools);
        tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tools.setAdapter(new EditorToolAdapter((EditorToolListener) this, 0));
        // This is the view that openPanel hides and closeTool shows again.
        toolOptionsView = tools;
        // Gives back, done, close and save this activity's click handler.
        resetButtons();
    }

    /** The screen's own actions on the top bar and the panel buttons. */
    public final void resetButtons() {
        // The panel's close and save buttons share onClick with the top bar; onClick tells them
        // apart by id and by whether a tool is open. Calling this again after a tool has run
        // restores this activity as their listener.
        for (View button : new View[]{backButton, refineButton, findViewById(R.id.image_view_close), findViewById(R.id.image_view_save)}) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public final void onEditorToolSelected(EditorTool tool) {
        // Taps are ignored while refine is still preparing, while a tool's panel is open, or when
        // no photo was handed over.
        if (loading || openTool != null || currentBitmap == null) return;
        if (tool == EditorTool.REFINE) {
            logEvent("Refine - click");
            // Refine records openTool here and does its set-up on a new thread; loading keeps
            // other tool taps out meanwhile.
            loading = true;
            seekBar.setAbsoluteMinMaxValue(0.0d, 100.0d);
            BodyTaskState state = new BodyTaskState(this);
            openTool = state;
            new Thread(new MultiRunnable(this, state, 5)).start();
        } else if (tool == EditorTool.ENHANCE) {
            seekBar.setAbsoluteMinMaxValue(0.0d, 100.0d);
            // Because enhance starts from the unchanged photo, saving without moving the bar keeps
            // the photo as it was.
            enhancedBitmap = currentBitmap;
            openPanel(R.string.enhance, EditorTool.ENHANCE, new EnhanceListener(this));
        } else if (tool == EditorTool.HEIGHT) {
            // Height, waist and hips work in both directions, so their bar runs from -100 to 100.
            // Refine and enhance start at 0.
            seekBar.setAbsoluteMinMaxValue(-100.0d, 100.0d);
            StretchController stretch = new StretchController(this);
            openPanel(R.string.height, stretch, new MultiListener(stretch, 0));
            stretch.show();
        } else if (tool == EditorTool.WAIST || tool == EditorTool.HIPS) {
            seekBar.setAbsoluteMinMaxValue(-100.0d, 100.0d);
            // Waist and hips share one controller type and differ only in the float passed and the
            // panel title.
            MeshWaveController wave = new MeshWaveController(this, tool == EditorTool.WAIST ? 0.45f : 0.6f);
            openPanel(tool == EditorTool.WAIST ? R.string.waist : R.string.hips, wave, new MultiListener(wave, 5));
            wave.show();
        }
    }

    /** Opens the tool panel the way the refine set-up (TaskRunnable 5) does. */
    public final void openPanel(int name, Object tool, PlaybackListener listener) {
        openTool = tool;
        ((TextView) findViewById(R.id.nameOfTool)).setText(name);
        // Each tool starts with the bar at 0, and the bar's events go to that tool's listener.
        seekBar.setProgress(0.0d);
        seekBar.setOnSeekBarChangeListener(listener);
        findViewById(R.id.seekbarWithTwo).setVisibility(View.VISIBLE);
        // The two top-bar buttons lose their click handlers while the panel is open.
        toolbarButton.setOnClickListener((View.OnClickListener) null);
        toolButton.setOnClickListener((View.OnClickListener) null);
        toolOptionsView.setVisibility(View.GONE);
        findViewById(R.id.menuHome).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
        logEvent(getString(name) + " - open");
    }

    /** Closes the tool panel; a non-null bitmap becomes the photo. */
    public final void closeTool(Bitmap applied) {
        // Null means discard: currentBitmap stays, and the setImageBitmap below shows it again,
        // replacing any preview the tool drew.
        if (applied != null) {
            currentBitmap = applied;
        }
        openTool = null;
        // The bar, image touches and compare view stop feeding the closed tool.
        seekBar.setOnSeekBarChangeListener(null);
        scaleImage.setOnTouchInterface(null);
        scaleImage.setImageBitmap(currentBitmap);
        compareView.setOnTouchListener(null);
        // Every tool's overlay is hidden, whichever tool was open.
        findViewById(R.id.heightSelection).setVisibility(View.INVISIBLE);
        findViewById(R.id.previewLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.waveSelection).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvRefineHint).setVisibility(View.GONE);
        resetButtons();
        toolOptionsView.setVisibility(View.VISIBLE);
        findViewById(R.id.menuHome).setVisibility(View.VISIBLE);
        findViewById(R.id.constraintLayout).setVisibility(View.GONE);
    }

    /** What the open tool has made of the photo. */
    public final Bitmap toolResult() {
        // The check is by type because openTool holds a controller for refine, height, waist and
        // hips. For enhance it holds the EditorTool value, which falls through to enhancedBitmap.
        if (openTool instanceof BodyTaskState) return ((BodyTaskState) openTool).resultBitmap;
        if (openTool instanceof StretchController) return ((StretchController) openTool).result();
        if (openTool instanceof MeshWaveController) return ((MeshWaveController) openTool).resultBitmap;
        return enhancedBitmap;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // While a tool is open, these buttons only close its panel: save and done keep its result,
        // and any other id discards it.
        if (openTool != null) {
            closeTool(id == R.id.image_view_save || id == R.id.ivDone ? toolResult() : null);
        } else if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivDone) {
            // The edited photo goes back through the holder; the intent carries only the done
            // message.
            BitmapHolder.bitmap = currentBitmap;
            Intent intent = new Intent(this, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            // The result is set before finish so the calling screen receives it.
            setResult(RESULT_OK, intent);
            if (launchEditor) {
                startActivity(intent);
            }
            finish();
        }
    }

    /** Enhance: the bar raises contrast and colour together. */
    public final void enhance(long progress) {
        // A bar value p raises contrast by p/250 and saturation by p/100. At p = 100, contrast is
        // 1.4 and saturation 2.0; at p = 0 both are 1 and the photo is unchanged.
        float contrast = 1.0f + progress / 250.0f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.0f + progress / 100.0f);
        // The offset keeps mid-grey fixed, since 128 * c + 128 * (1 - c) = 128. At c = 1.4 the
        // offset is -51.2, so a channel value of 200 becomes 228.8 and 50 becomes 18.8, clamped to
        // 0..255.
        float offset = 128.0f * (1.0f - contrast);
        // postConcat makes the contrast apply after the saturation.
        matrix.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset, 0, 0, contrast, 0, offset, 0, 0, 0, 1, 0}));
        // The image is always drawn from currentBitmap, never from the last enhanced result, so
        // moving the bar back lowers the effect instead of stacking it.
        Bitmap enhanced = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(enhanced).drawBitmap(currentBitmap, 0.0f, 0.0f, paint);
        enhancedBitmap = enhanced;
        scaleImage.setImageBitmap(enhancedBitmap);
    }

    @Override
    public final void onBackPressed() {
        // Back with a panel open discards the tool's result and stays on this screen.
        if (openTool != null) {
            closeTool(null);
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
