/*
 * Draws MirrorActivity's static source bitmap as one of several mirrored layouts and lets the user
 * drag the part of the bitmap that feeds it. The constructor and relayout run the same sequence.
 * applyMirrorMatrices fills the activity's flip matrices. layoutTopRects, layoutSideRects and
 * layoutBottomRects compute destination frames in view coordinates, crop rects in bitmap pixels
 * and the modeA, modeB and modeC values. buildTiles wraps all of these into EglRenderer instances
 * stored in tiles. onDraw renders tiles[selectedIndex] through drawTile and can lay a frame bitmap
 * over it, while onTouchEvent moves that tile's crop rect and requests a redraw.
 */
package app.listeners2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.editor.EglRenderer;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.MirrorActivity;
import state.AppState;

public final class MirrorView extends View
{
    public final MirrorActivity activity;
    /**
     * Rects set by the three layout methods. All are in view coordinates except leftFrameRect,
     * rightFrameRect, baseRect and centerRect, which are crop rects in source-bitmap pixels.
     */
    public RectF firstFrame;
    public RectF secondRect;
    public RectF thirdFrame;
    public RectF thirdRect;
    public RectF leftFrameRect;
    public RectF rightCombinedRect;
    public RectF rightFrameRect;
    public RectF firstRect;
    public RectF secondFrame;
    public RectF baseRect;
    public RectF firstBottomRect;
    public RectF secondBottomRect;
    public RectF centerRect;
    public RectF quarterRectA;
    public RectF quarterRectB;
    public RectF quarterRectC;
    public RectF quarterRectD;
    public RectF leftCombinedRect;
    public RectF combinedRect;

    /**
     * Holds a color resource id, not a color value; onDraw resolves it through
     * getResources().getColor on every draw.
     */
    public final int backgroundColor;

    /**
     * Reset to identity by applyMirrorMatrices; used as the outer matrix in onDraw and as the
     * unflipped matrix in several tiles.
     */
    public final Matrix baseMatrix;
    public final Paint paint;
    /**
     * Scratch matrices that drawTile overwrites on each call to combine a tile's own matrix with
     * the outer one, so drawing allocates no Matrix.
     */
    public final Matrix matrixMain;
    public final Matrix matrixSecondary;
    public final Matrix matrixTertiary;
    /**
     * Despite the names, these are the dimensions of MirrorActivity.sourceBitmap at construction;
     * crop rects and drag limits are measured against them.
     */
    public final int viewWidth;
    public final int viewHeight;

    /**
     * Frame bitmap drawn over the selected tile; drawMirror picks it once.
     */
    public Bitmap overlayBitmap;

    public EglRenderer tileFull;
    public EglRenderer tileMiddleLeft;
    public EglRenderer tileNarrowBottom;
    public EglRenderer tileTopLeftMirror;
    public EglRenderer tileMidLeftMirror;
    public EglRenderer tileTopRightMirror;
    public EglRenderer tileMidRightMirror;
    public EglRenderer tileCenterTopLeft;
    public EglRenderer tileCenterTopRight;
    public EglRenderer tileCenterBottomLeft;
    public EglRenderer tileLowerFull;
    public EglRenderer tileLowerMiddle;
    public EglRenderer tileTopFull;
    public EglRenderer tileTopLeftHalf;
    public EglRenderer tileTopRightHalf;
    public EglRenderer tileTopCenter;
    public EglRenderer tileMiddleFull;
    public EglRenderer tileSideLower;

    /**
     * All 20 slots are filled by buildTiles and addressed by selectedIndex; tileTopCenter occupies
     * both slot 3 and slot 15.
     */
    public final EglRenderer[] tiles = new EglRenderer[20];
    /**
     * Crop modes: layoutTopRects leaves modeA at 1 or 5, layoutSideRects leaves modeB at 0 or 6,
     * and layoutBottomRects leaves modeC at 1 or 0. buildTiles derives tile modes from them, so it
     * must run after the layouts.
     */
    public int modeA;
    public int modeB;
    public int modeC;
    /**
     * Set on ACTION_DOWN from the half of the screen touched; during a drag they invert the
     * direction for most modes.
     */
    public boolean flipHorizontal;
    public boolean flipVertical;
    /**
     * Position of the previous DOWN or MOVE event; each MOVE shifts the crop by the difference
     * from it.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Index into tiles read by onDraw and onTouchEvent; drawMirror sets it from mirrorMode.
     */
    public int selectedIndex = 0;
    public boolean showOverlay = false;
    /** The 3D layout shown, and whether its tile and frame are set up. */
    public int mirrorMode;
    /**
     * False until the first drawMirror call with a non-null source, which copies mirrorMode into
     * selectedIndex and picks the overlay.
     */
    public boolean initialized;

    public MirrorView(MirrorActivity mirrorActivity, Context context, int w, int h) {
        super(context);
        this.activity = mirrorActivity;
        this.backgroundColor = R.color.transparent;
        this.baseMatrix = new Matrix();
        this.paint = new Paint();
        this.matrixMain = new Matrix();
        this.matrixSecondary = new Matrix();
        this.matrixTertiary = new Matrix();
        new Matrix();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // MirrorActivity.sourceBitmap must already be set, since its size is read here.
        this.viewWidth = MirrorActivity.sourceBitmap.getWidth();
        this.viewHeight = MirrorActivity.sourceBitmap.getHeight();
        // The order matters: buildTiles reads the rects and the modeA, modeB and modeC values that
        // the three layout calls produce. relayout repeats the same sequence.
        this.applyMirrorMatrices(w, h);
        this.layoutTopRects(w, h);
        this.layoutSideRects(w, h);
        this.layoutBottomRects(w, h);
        this.buildTiles();

        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        if (AppState.darkTheme) {
            paint.setColor(this.getResources().getColor(R.color.BackgroundCardColor));
        }
        else {
            paint.setColor(this.getResources().getColor(R.color.BackgroundCardColorLight));
        }
    }

    /**
     * Each flip scales by -1 on its axis and then translates by the view size, mapping x to w - x.
     * For example, with w 1000, x 100 becomes -100 and then 900. The matrices live on the activity
     * and are shared with it.
     */
    public final void applyMirrorMatrices(int w, int h) {
        this.baseMatrix.reset();
        final MirrorActivity activity = this.activity;
        activity.horizontalFlipMatrix.reset();
        activity.horizontalFlipMatrix.postScale(-1.0f, 1.0f);
        activity.horizontalFlipMatrix.postTranslate((float)w, 0.0f);
        activity.verticalFlipMatrix.reset();
        activity.verticalFlipMatrix.postScale(1.0f, -1.0f);
        activity.verticalFlipMatrix.postTranslate(0.0f, (float)h);
        activity.fullFlipMatrix.reset();
        activity.fullFlipMatrix.postScale(-1.0f, -1.0f);
        activity.fullFlipMatrix.postTranslate((float)w, (float)h);
    }

    /**
     * Replaces every tile with a new renderer, so the renderers built earlier are dropped on each
     * relayout.
     */
    public final void buildTiles() {
        final MirrorActivity activity = this.activity;
        final Matrix flipX = activity.horizontalFlipMatrix;
        final Matrix flipY = activity.verticalFlipMatrix;
        final Matrix flipXY = activity.fullFlipMatrix;
        final Matrix extraFlip = activity.extraFlipMatrix;
        // The ten-argument tiles take baseRect plus cells of layoutBottomRects' 2×2 grid and
        // combinedRect.
        this.tileFull = new EglRenderer(this.baseRect, this.firstRect, this.firstRect, this.firstBottomRect, this.firstBottomRect, flipX, this.baseMatrix, flipX, this.modeC, this.combinedRect);
        this.tileLowerFull = new EglRenderer(this.baseRect, this.firstRect, this.secondBottomRect, this.firstRect, this.secondBottomRect, flipX, flipX, this.baseMatrix, this.modeC, this.combinedRect);
        this.tileLowerMiddle = new EglRenderer(this.baseRect, this.firstBottomRect, this.secondFrame, this.firstBottomRect, this.secondFrame, flipX, flipX, this.baseMatrix, this.modeC, this.combinedRect);
        this.tileMiddleFull = new EglRenderer(this.baseRect, this.firstRect, this.firstRect, this.firstRect, this.firstRect, flipX, flipY, flipXY, this.modeC, this.combinedRect);
        int sideLowerMode;
        // With modeC 0, tiles 5, 6 and 7 get modes 0, 3 and 3; with modeC 1 they get 4, 1 and 4.
        if (this.modeC == 0) {
            sideLowerMode = 0;
        }
        else {
            sideLowerMode = 4;
        }
        this.tileSideLower = new EglRenderer(this.baseRect, this.secondFrame, this.secondFrame, this.secondFrame, this.secondFrame, flipX, flipY, flipXY, sideLowerMode, this.combinedRect);
        int middleLeftMode;
        if (this.modeC == 1) {
            middleLeftMode = 1;
        }
        else {
            middleLeftMode = 3;
        }
        this.tileMiddleLeft = new EglRenderer(this.baseRect, this.firstBottomRect, this.firstBottomRect, this.firstBottomRect, this.firstBottomRect, flipX, flipY, flipXY, middleLeftMode, this.combinedRect);
        int narrowBottomMode;
        if (this.modeC == 0) {
            narrowBottomMode = 3;
        }
        else {
            narrowBottomMode = 4;
        }
        this.tileNarrowBottom = new EglRenderer(this.baseRect, this.secondBottomRect, this.secondBottomRect, this.secondBottomRect, this.secondBottomRect, flipX, flipY, flipXY, narrowBottomMode, this.combinedRect);
        // The six-argument tiles pair leftFrameRect with the left/right frames from
        // layoutTopRects, or rightFrameRect with the stacked frames from layoutSideRects.
        this.tileTopFull = new EglRenderer(this.leftFrameRect, this.firstFrame, this.firstFrame, flipX, this.modeA, this.leftCombinedRect);
        // With modeA as layoutTopRects leaves it (1 or 5), this gives 4 or 5.
        int topLeftHalfMode;
        if (this.modeA == 0) {
            topLeftHalfMode = 0;
        }
        else if (this.modeA == 5) {
            topLeftHalfMode = 5;
        }
        else {
            topLeftHalfMode = 4;
        }
        this.tileTopLeftHalf = new EglRenderer(this.leftFrameRect, this.thirdFrame, this.thirdFrame, flipX, topLeftHalfMode, this.leftCombinedRect);
        this.tileTopRightHalf = new EglRenderer(this.rightFrameRect, this.secondRect, this.secondRect, flipY, this.modeB, this.rightCombinedRect);
        // With modeB as layoutSideRects leaves it (0 or 6), this gives 3 or 6.
        int topCenterMode;
        if (this.modeB == 1) {
            topCenterMode = 1;
        }
        else if (this.modeB == 6) {
            topCenterMode = 6;
        }
        else {
            topCenterMode = 3;
        }
        this.tileTopCenter = new EglRenderer(this.rightFrameRect, this.thirdRect, this.thirdRect, flipY, topCenterMode, this.rightCombinedRect);
        // Tiles 8 to 11 combine these frames with the activity's extraFlipMatrix or its full flip.
        this.tileTopLeftMirror = new EglRenderer(this.leftFrameRect, this.firstFrame, this.thirdFrame, extraFlip, this.modeA, this.leftCombinedRect);
        this.tileMidLeftMirror = new EglRenderer(this.rightFrameRect, this.secondRect, this.thirdRect, extraFlip, this.modeB, this.rightCombinedRect);
        this.tileTopRightMirror = new EglRenderer(this.leftFrameRect, this.firstFrame, this.firstFrame, flipXY, this.modeA, this.leftCombinedRect);
        this.tileMidRightMirror = new EglRenderer(this.rightFrameRect, this.secondRect, this.secondRect, flipXY, this.modeB, this.rightCombinedRect);
        final Rect rect = new Rect();
        this.centerRect.round(rect);
        // Tiles 16 to 19 crop from centerRect and place it into the four quarter columns of the
        // top frame pair, using the plain matrix and two horizontal flips.
        this.tileCenterTopLeft = new EglRenderer(this.centerRect, this.quarterRectA, this.quarterRectC, this.quarterRectC, this.quarterRectA, this.baseMatrix, flipX, flipX, this.modeA, this.leftCombinedRect);
        this.tileCenterTopRight = new EglRenderer(this.centerRect, this.quarterRectB, this.quarterRectD, this.quarterRectB, this.quarterRectD, this.baseMatrix, flipX, flipX, this.modeA, this.leftCombinedRect);
        this.tileCenterBottomLeft = new EglRenderer(this.centerRect, this.quarterRectA, this.quarterRectB, this.quarterRectB, this.quarterRectA, this.baseMatrix, flipX, flipX, this.modeA, this.leftCombinedRect);
        final EglRenderer tileCenterBottomRight = new EglRenderer(this.centerRect, this.quarterRectD, this.quarterRectC, this.quarterRectC, this.quarterRectD, this.baseMatrix, flipX, flipX, this.modeA, this.leftCombinedRect);
        // Slot order fixes which layout each selectedIndex shows. Slots 3 and 15 share one
        // renderer object, so a drag in either one moves both.
        this.tiles[0] = this.tileTopFull;
        this.tiles[1] = this.tileTopLeftHalf;
        this.tiles[2] = this.tileTopRightHalf;
        this.tiles[3] = this.tileTopCenter;
        this.tiles[4] = this.tileMiddleFull;
        this.tiles[5] = this.tileSideLower;
        this.tiles[6] = this.tileMiddleLeft;
        this.tiles[7] = this.tileNarrowBottom;
        this.tiles[8] = this.tileTopLeftMirror;
        this.tiles[9] = this.tileMidLeftMirror;
        this.tiles[10] = this.tileTopRightMirror;
        this.tiles[11] = this.tileMidRightMirror;
        this.tiles[12] = this.tileFull;
        this.tiles[13] = this.tileLowerFull;
        this.tiles[14] = this.tileLowerMiddle;
        this.tiles[15] = this.tileTopCenter;
        this.tiles[16] = this.tileCenterTopLeft;
        this.tiles[17] = this.tileCenterTopRight;
        this.tiles[18] = this.tileCenterBottomLeft;
        this.tiles[19] = tileCenterBottomRight;
    }

    /**
     * Lays out two side-by-side frames whose combined aspect is ratioWidth:ratioHeight, centred in
     * the view, plus a crop in the bitmap matching one frame.
     */
    public final void layoutTopRects(int w, int h) {
        final float width = w;
        final MirrorActivity activity = this.activity;
        // This is the height the pair would need at full view width. If it exceeds the view, the
        // pair is fitted to the height and centred horizontally. Example: view 1000×800 with ratio
        // 1:1 needs 1000, so each frame becomes 400 wide from x 100, giving firstFrame 100–500 and
        // thirdFrame 500–900.
        float frameHeight = activity.ratioHeight / activity.ratioWidth * width;
        final float halfWidth = width / 2.0f;
        final float height = h;
        float left = 0.0f;
        float frameWidth;
        float frameLeft;
        if (frameHeight > height) {
            frameWidth = activity.ratioWidth / activity.ratioHeight * height / 2.0f;
            frameLeft = halfWidth - frameWidth;
            frameHeight = height;
        }
        else {
            frameWidth = halfWidth;
            frameLeft = 0.0f;
        }
        // Centres the frames vertically; the offset is 0 when height was the limit.
        final float frameTop = (height - frameHeight) / 2.0f + 0.0f;
        final int viewWidth = this.viewWidth;
        float right = viewWidth;
        final int viewHeight = this.viewHeight;
        float bottom = viewHeight;
        final float frameRight = frameWidth + frameLeft;
        final float frameBottom = frameHeight + frameTop;
        this.firstFrame = new RectF(frameLeft, frameTop, frameRight, frameBottom);
        final float secondRight = frameWidth + frameRight;
        this.thirdFrame = new RectF(frameRight, frameTop, secondRight, frameBottom);
        this.leftCombinedRect = new RectF(frameLeft, frameTop, secondRight, frameBottom);
        this.modeA = 1;
        final float ratioWidth = activity.ratioWidth;
        final float ratioHeight = activity.ratioHeight;
        float top;
        // Compares the bitmap's aspect with one frame's (rW:2rH). Example: a 1200×900 bitmap with
        // ratio 1:1 gives 900 ≤ 2400, so the crop keeps full height, is 450 wide from 375 to 825,
        // and modeA stays 1. A taller bitmap is cropped in height instead, and modeA becomes 5.
        if (viewHeight * ratioWidth <= ratioHeight * 2.0f * viewWidth) {
            left = (viewWidth - ratioWidth / ratioHeight * viewHeight / 2.0f) / 2.0f;
            right = ratioWidth / ratioHeight * viewHeight / 2.0f + left;
            top = 0.0f;
        }
        else {
            top = (viewHeight - ratioHeight / ratioWidth * (viewWidth * 2)) / 2.0f;
            bottom = ratioHeight / ratioWidth * (viewWidth * 2) + top;
            this.modeA = 5;
        }
        this.leftFrameRect = new RectF(left, top, right, bottom);
        // Left half of the crop, used by tiles 16 to 19; 375–600 in the example.
        this.centerRect = new RectF(left, top, (right - left) / 2.0f + left, bottom);
        // Splits the frame pair into four equal columns; in the example each is 200 wide: 100–300,
        // 300–500, 500–700 and 700–900.
        final float quarterWidth = frameWidth / 2.0f;
        final float firstQuarterRight = quarterWidth + frameLeft;
        this.quarterRectA = new RectF(frameLeft, frameTop, firstQuarterRight, frameBottom);
        final float secondQuarterRight = quarterWidth + firstQuarterRight;
        this.quarterRectB = new RectF(firstQuarterRight, frameTop, secondQuarterRight, frameBottom);
        final float thirdQuarterRight = quarterWidth + secondQuarterRight;
        this.quarterRectC = new RectF(secondQuarterRight, frameTop, thirdQuarterRight, frameBottom);
        this.quarterRectD = new RectF(thirdQuarterRight, frameTop, quarterWidth + thirdQuarterRight, frameBottom);
    }

    /**
     * Lays out a centred 2×2 grid of frames, each with aspect ratioWidth:ratioHeight, plus a
     * bitmap crop of the same aspect. Example: view 1000×800 with ratio 1:1 would give half-width
     * cells 500 tall, too tall for two rows, so each cell becomes 400×400 from x 100 and
     * combinedRect spans 100,0 to 900,800.
     */
    public final void layoutBottomRects(int width, int height) {
        final float fullWidth = width;
        final MirrorActivity activity = this.activity;
        float frameHeight = activity.ratioHeight / activity.ratioWidth * fullWidth / 2.0f;
        final float halfWidth = fullWidth / 2.0f;
        final float fullHeight = height;
        float left = 0.0f;
        float frameWidth;
        float frameLeft;
        if (frameHeight * 2.0f > fullHeight) {
            frameWidth = activity.ratioWidth / activity.ratioHeight * fullHeight / 2.0f;
            frameLeft = halfWidth - frameWidth;
            frameHeight = fullHeight / 2.0f;
        }
        else {
            frameWidth = halfWidth;
            frameLeft = 0.0f;
        }
        final float frameTop = (fullHeight - frameHeight * 2.0f) / 2.0f + 0.0f;
        final int viewWidth = this.viewWidth;
        float right = viewWidth;
        final int viewHeight = this.viewHeight;
        float bottom = viewHeight;
        final float frameRight = frameWidth + frameLeft;
        final float frameBottom = frameHeight + frameTop;
        this.firstRect = new RectF(frameLeft, frameTop, frameRight, frameBottom);
        final float secondRight = frameWidth + frameRight;
        this.secondFrame = new RectF(frameRight, frameTop, secondRight, frameBottom);
        final float lowerBottom = frameHeight + frameBottom;
        this.firstBottomRect = new RectF(frameLeft, frameBottom, frameRight, lowerBottom);
        this.secondBottomRect = new RectF(frameRight, frameBottom, secondRight, lowerBottom);
        this.combinedRect = new RectF(frameLeft, frameTop, secondRight, lowerBottom);
        final float ratioWidth = activity.ratioWidth;
        final float ratioHeight = activity.ratioHeight;
        float top;
        // A bitmap wider than the ratio keeps full height and is cropped in width (modeC 1);
        // otherwise it keeps full width and is cropped in height (modeC 0). A 1200×900 bitmap with
        // ratio 1:1 gets a crop 900 wide from x 150 and modeC 1.
        if (viewHeight * ratioWidth <= viewWidth * ratioHeight) {
            left = (viewWidth - ratioWidth / ratioHeight * viewHeight) / 2.0f;
            right = ratioWidth / ratioHeight * viewHeight + left;
            this.modeC = 1;
            top = 0.0f;
        }
        else {
            top = (viewHeight - ratioHeight / ratioWidth * viewWidth) / 2.0f;
            bottom = ratioHeight / ratioWidth * viewWidth + top;
            this.modeC = 0;
        }
        this.baseRect = new RectF(left, top, right, bottom);
    }

    /**
     * Lays out two frames stacked vertically, each with aspect 2·ratioWidth:ratioHeight, centred
     * in the view. Example: view 1000×800 with ratio 1:1 would give full-width frames 500 tall,
     * too tall for two, so each becomes 800×400 from x 100, occupying y 0–400 and 400–800.
     */
    public final void layoutSideRects(int width, int height) {
        final float fullWidth = width;
        final MirrorActivity activity = this.activity;
        float frameHeight = activity.ratioHeight / activity.ratioWidth * fullWidth / 2.0f;
        final float fullHeight = height;
        float left = 0.0f;
        float frameWidth;
        float frameLeft;
        if (frameHeight * 2.0f > fullHeight) {
            frameWidth = activity.ratioWidth / activity.ratioHeight * fullHeight;
            frameLeft = (fullWidth - frameWidth) / 2.0f;
            frameHeight = fullHeight / 2.0f;
        }
        else {
            frameWidth = fullWidth;
            frameLeft = 0.0f;
        }
        final float frameTop = (fullHeight - frameHeight * 2.0f) / 2.0f + 0.0f;
        final float frameRight = frameWidth + frameLeft;
        final float frameBottom = frameHeight + frameTop;
        this.secondRect = new RectF(frameLeft, frameTop, frameRight, frameBottom);
        final float lowerBottom = frameHeight + frameBottom;
        this.thirdRect = new RectF(frameLeft, frameBottom, frameRight, lowerBottom);
        this.rightCombinedRect = new RectF(frameLeft, frameTop, frameRight, lowerBottom);
        final int viewWidth = this.viewWidth;
        float right = viewWidth;
        final int viewHeight = this.viewHeight;
        float bottom = viewHeight;
        this.modeB = 0;
        final float ratioWidth = activity.ratioWidth;
        final float ratioHeight = activity.ratioHeight;
        float top;
        // Crops the bitmap to aspect 2rW:rH. Example: a 1200×900 bitmap with ratio 1:1 gives 1800
        // > 1200, so the crop keeps full width and is cut to 600 tall, from y 150 to 750, with
        // modeB 0. Otherwise full height is kept and modeB becomes 6.
        if (ratioWidth * 2.0f * viewHeight > viewWidth * ratioHeight) {
            top = (viewHeight - ratioHeight / ratioWidth * viewWidth / 2.0f) / 2.0f;
            bottom = ratioHeight / ratioWidth * viewWidth / 2.0f + top;
        }
        else {
            left = (viewWidth - ratioWidth / ratioHeight * (viewHeight * 2)) / 2.0f;
            right = ratioWidth / ratioHeight * (viewHeight * 2) + left;
            this.modeB = 6;
            top = 0.0f;
        }
        this.rightFrameRect = new RectF(left, top, right, bottom);
    }

    /**
     * Draws the roundedBounds part of the bitmap into the renderer's configs rect under the given
     * matrix, then into config under the renderer's matrix. When kind is 4, it also draws into
     * context and surface under the egl and display matrices. postConcat applies each renderer
     * matrix first and the outer matrix after it.
     */
    public final void drawTile(Canvas canvas, Bitmap bitmap, EglRenderer eglRenderer, Matrix matrix) {
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, (Rect) eglRenderer.roundedBounds, (RectF) eglRenderer.configs, this.paint);
        this.matrixMain.set((Matrix) eglRenderer.matrix);
        this.matrixMain.postConcat(matrix);
        canvas.setMatrix(this.matrixMain);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, (Rect) eglRenderer.roundedBounds, (RectF) eglRenderer.config, this.paint);
        }
        if (eglRenderer.kind == 4) {
            this.matrixSecondary.set((Matrix) eglRenderer.egl);
            this.matrixSecondary.postConcat(matrix);
            canvas.setMatrix(this.matrixSecondary);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, (Rect) eglRenderer.roundedBounds, (RectF) eglRenderer.context, this.paint);
            }
            this.matrixTertiary.set((Matrix) eglRenderer.display);
            this.matrixTertiary.postConcat(matrix);
            canvas.setMatrix(this.matrixTertiary);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, (Rect) eglRenderer.roundedBounds, (RectF) eglRenderer.surface, this.paint);
            }
        }
    }

    /**
     * The flip matrices depend only on the size, the rects on the size and the activity's ratio,
     * and buildTiles on both, hence this order. postInvalidate may be called from any thread.
     */
    public final void relayout(int width, int height, boolean redraw) {
        this.applyMirrorMatrices(width, height);
        this.layoutTopRects(width, height);
        this.layoutSideRects(width, height);
        this.layoutBottomRects(width, height);
        this.buildTiles();
        if (redraw) {
            this.postInvalidate();
        }
    }

    /**
     * Shows the 3D layout mirrorMode: the tile of the same index with that frame drawn over it.
     */
    public final void drawMirror(Bitmap source, Bitmap[] frames, boolean redraw) {
        // A null source leaves the layout, selection and overlay unchanged.
        if (source == null) {
            return;
        }
        // Only the first call copies mirrorMode into selectedIndex and chooses the overlay; later
        // calls keep that choice even if mirrorMode has changed.
        if (!this.initialized) {
            this.selectedIndex = this.mirrorMode;
            this.overlayBitmap = frames[this.mirrorMode];
            this.initialized = true;
        }
        this.showOverlay = true;
        // Lays out for the activity's mirror size, not this view's measured size.
        this.relayout(this.activity.mirrorWidth, this.activity.mirrorHeight, redraw);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Clears the background each frame with the resolved color, then draws the selected tile
        // under baseMatrix.
        canvas.drawColor(this.getResources().getColor(this.backgroundColor));
        final Bitmap bitmap = MirrorActivity.sourceBitmap;
        this.drawTile(canvas, bitmap, this.tiles[this.selectedIndex], this.baseMatrix);
        // The overlay is scaled into the selected tile's gl rect; a null source Rect means the
        // whole overlay bitmap is used.
        if (this.showOverlay && this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            canvas.setMatrix(this.baseMatrix);
            canvas.drawBitmap(this.overlayBitmap, (Rect)null, (RectF) this.tiles[this.selectedIndex].gl, this.paint);
        }
        super.onDraw(canvas);
    }

    /**
     * Consumes every event and always ends with a redraw. ACTION_DOWN records the start point and
     * the flip flags. ACTION_MOVE shifts the selected tile's crop rect (its name RectF) along one
     * axis, clamped to the bitmap.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        final int action = motionEvent.getAction();
        // Every other action just redraws.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Drag the source region of the selected tile, kept inside the bitmap
                final EglRenderer eglRenderer = this.tiles[this.selectedIndex];
                final RectF rectF = (RectF) eglRenderer.name;
                float dx = x - this.lastTouchX;
                float dy = y - this.lastTouchY;
                // A renderer index of 1, 4 or 6 moves the crop horizontally, and 0, 3 or 5 moves
                // it vertically; any other index leaves it in place. Indices 3 and 4 invert the
                // direction, and the flip flags invert it again except for 5 and 6.
                final int mode = eglRenderer.index;
                if (mode != 1 && mode != 4 && mode != 6) {
                    if (mode == 0 || mode == 3 || mode == 5) {
                        if (mode == 3) {
                            dy *= -1.0f;
                        }
                        if (this.flipVertical && mode != 5) {
                            dy *= -1.0f;
                        }
                        final float top = rectF.top;
                        // Clamp example: top 20 with dy -50 gives dy -20, so the rect stops at the
                        // top edge.
                        if (top + dy < 0.0f) {
                            dy = -top;
                        }
                        final float bottom = rectF.bottom;
                        final float limit = this.viewHeight;
                        // With bottom 880, a bitmap 900 tall and dy 50, dy becomes 20. Clamping
                        // only the delta keeps the rect's height unchanged.
                        if (bottom + dy >= limit) {
                            dy = limit - bottom;
                        }
                        rectF.top = top + dy;
                        rectF.bottom = bottom + dy;
                    }
                }
                else {
                    if (mode == 4) {
                        dx *= -1.0f;
                    }
                    if (this.flipHorizontal && mode != 6) {
                        dx *= -1.0f;
                    }
                    final float left = rectF.left;
                    if (left + dx < 0.0f) {
                        dx = -left;
                    }
                    final float right = rectF.right;
                    final float limit = this.viewWidth;
                    if (right + dx >= limit) {
                        dx = limit - right;
                    }
                    rectF.left = left + dx;
                    rectF.right = right + dx;
                }
                // drawTile reads roundedBounds rather than the RectF, so without this rounding the
                // drag would not show.
                rectF.round((Rect) eglRenderer.roundedBounds);
                this.lastTouchX = x;
                this.lastTouchY = y;
            }
        }
        else {
            final MirrorActivity activity = this.activity;
            // A touch in the left half sets flipHorizontal and one in the top half sets
            // flipVertical, measured against the activity's screen size rather than this view's.
            if (x < activity.screenWidth / 2) {
                this.flipHorizontal = true;
            }
            else {
                this.flipHorizontal = false;
            }
            if (y < activity.screenHeight / 2) {
                this.flipVertical = true;
            }
            else {
                this.flipVertical = false;
            }
            this.lastTouchX = x;
            this.lastTouchY = y;
        }
        this.postInvalidate();
        return true;
    }
}
