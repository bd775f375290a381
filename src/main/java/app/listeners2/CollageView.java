/*
 * Renders the chosen layout's photos over a background and turns touches into edits. buildLayers
 * makes one LayerList per template and fills scales in step with it, so index i means the same
 * layout in both lists; currentIndex picks the list that drawing, selection, touches and the blur
 * read. zoomMatrix maps collage pixels to view pixels and is rebuilt by applyMatrix whenever size,
 * zoom or view size change; toCollage inverts it, so every touch is handled in collage pixels.
 * select always sets selectedIndex and activeLayer together. A touch hit-tests on down, drags or
 * resizes on move and ends the handle drag on up.
 */
package app.listeners2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.collage.utils.Parameter;

import collage.ImageLayer;
import collage.LayerList;
import layouts.LayoutFactory;
import template.LayoutTemplate;
import template.MaskEntry;

import java.util.ArrayList;

/**
 * Draws the collage: one LayerList per layout of layoutSource, the one at currentIndex shown,
 * over a colour, gradient or blurred background, scaled into the view by zoomMatrix. A tap
 * selects a photo, a drag moves it (or the scrapbook item), a pinch scales it.
 */
public final class CollageView extends View {
    /** Start and end colours of the gradient backgrounds. */
    public static final int[][] GRADIENTS = {
            {0xFFFF9A9E, 0xFFFAD0C4}, {0xFFA18CD1, 0xFFFBC2EB}, {0xFF84FAB0, 0xFF8FD3F4},
            {0xFFF6D365, 0xFFFDA085}, {0xFF30CFD0, 0xFF330867}, {0xFF434343, 0xFF000000}};

    public final CollageActivity owner;
    /**
     * The entries are LayerList objects, and scales holds the matching computeScore values as
     * Float; buildLayers clears and refills both lists together.
     */
    public final ArrayList layers = new ArrayList();
    public final ArrayList scales = new ArrayList();
    public LayoutFactory layoutSource;
    public int currentIndex;
    /**
     * -1 means nothing is selected. Only select writes this field, and it clamps the value to the
     * current layout's range.
     */
    public int selectedIndex = -1;
    public ImageLayer activeLayer;
    public float scale = 1.0f;
    /** 0 normal, 1 the next tap picks the photo to swap with. */
    public int editState;
    /** The collage's own width and height, in pixels. */
    public final int collageWidth;
    public final int collageHeight;
    public final int drawFlags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
    public final int[] maskIds = LayoutFactory.maskIds;
    /**
     * Created on first use with the same length as maskIds; slot i caches the decoded bitmap for
     * maskIds[i].
     */
    public Bitmap[] maskBitmaps;
    public Paint fillPaint;
    /**
     * Size percent passed to applyMatrix: 0 gives half the fitted size, 100 the full fit. It
     * starts from a resource value.
     */
    public int currentSize;
    public int currentPadding;
    public float corner;
    public float zoomLevel = 1.0f;
    public final Matrix zoomMatrix = new Matrix();
    public Bitmap blurBackground;
    public int optionIndex = -1;

    public final ScaleGestureDetector scaleDetector;
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point in collage pixels, so move deltas stay the same at any zoom.
     */
    public float lastX;
    public float lastY;
    /** Set while the scrapbook scale handle is dragged. */
    public boolean handleDrag;

    public CollageView(CollageActivity owner, Context context, int width, int height) {
        super(context);
        this.owner = owner;
        this.collageWidth = width;
        this.collageHeight = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.collage_header);
        params.addRule(RelativeLayout.ABOVE, R.id.collage_view_flipper);
        setLayoutParams(params);
        currentSize = getResources().getInteger(R.integer.default_ssize_value);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4.0f);
        markPaint.setColor(getResources().getColor(R.color.mainColor));
        scaleDetector = new ScaleGestureDetector(context, new PinchScaleListener(this));
        // Reads owner.bitmaps, freeform, cellSize, columns, rows and rotation, so the activity
        // must set these before it creates the view.
        buildLayers();
    }

    /** One LayerList per template of the layouts for the activity's photos. */
    public final void buildLayers() {
        Bitmap[] bitmaps = owner.bitmaps;
        layoutSource = LayoutFactory.create(owner.freeform, bitmaps.length, owner.cellSize, owner.cellSize);
        layers.clear();
        scales.clear();
        for (LayoutTemplate template : layoutSource.templates) {
            ImageLayer[] rings = new ImageLayer[bitmaps.length];
            for (int i = 0; i < bitmaps.length; i++) {
                Bitmap mask = null;
                // When several entries name the same ring, the last one wins; a photo with no
                // entry gets a null mask.
                for (MaskEntry entry : template.masks) {
                    if (entry.ringIndex == i) {
                        mask = pooledMask(entry.maskId);
                    }
                }
                // template.paths must hold at least one path per photo, otherwise get(i) throws.
                rings[i] = new ImageLayer(template.paths.get(i), bitmaps[i], collageWidth, collageHeight, mask, owner.freeform, i, owner.columns, owner.rows, drawFlags);
                if (owner.freeform) {
                    rings[i].setRotation(owner.rotation);
                }
            }
            LayerList list = new LayerList(rings);
            list.primaryIndex = template.primaryIndex;
            layers.add(list);
            scales.add(Float.valueOf(computeScore(rings)));
        }
        // Every rebuild goes back to the first layout, so a layout chosen earlier is not kept.
        currentIndex = 0;
    }

    /** Each mask is decoded once and shared by every layout that uses it. */
    public final Bitmap pooledMask(int maskId) {
        // Returns null for an id that is not in maskIds. The bitmap returned is shared by every
        // layout that uses the mask.
        if (maskBitmaps == null) maskBitmaps = new Bitmap[maskIds.length];
        for (int i = 0; i < maskIds.length; i++) {
            if (maskIds[i] == maskId) {
                if (maskBitmaps[i] == null) maskBitmaps[i] = loadMaskBitmap(maskId);
                return maskBitmaps[i];
            }
        }
        return null;
    }

    public final Bitmap loadMaskBitmap(int maskId) {
        return BitmapFactory.decodeResource(getResources(), maskId);
    }

    /** How well the photos fill their cells: 1 when every cell has its photo's shape. */
    public static float computeScore(ImageLayer[] rings) {
        float sum = 0.0f;
        for (ImageLayer ring : rings) {
            // Math.max keeps a zero-height cell from dividing by zero. Example: a 200x100 cell
            // gives 2.0 and a 400x400 photo gives 1.0, so this ring adds min(2, 0.5) = 0.5.
            float cell = ring.bounds.width() / Math.max(1.0f, ring.bounds.height());
            float photo = ring.bitmap.getWidth() / (float) ring.bitmap.getHeight();
            sum += Math.min(cell / photo, photo / cell);
        }
        // Returns 0 rather than NaN when there are no rings.
        return rings.length == 0 ? 0.0f : sum / rings.length;
    }

    /** Crops every grid photo to its cell again and re-fits the collage to the view. */
    public final void refreshLayout(int cellSize) {
        for (Object page : layers) {
            for (ImageLayer ring : ((LayerList) page).rings) {
                // Freeform items keep their placement; only grid photos are fitted to their cell
                // again.
                if (!ring.freeform) {
                    ring.fill();
                }
            }
        }
        applyMatrix(currentSize, zoomMatrix);
    }

    /**
     * After the layouts were rebuilt for one photo fewer: the removed photo's Parameter goes too,
     * so owner.parameters stays one per bitmap, and the selection is cleared.
     */
    public final void syncLayers() {
        Parameter[] parameters = owner.parameters;
        // Trims only when there is exactly one Parameter too many and a photo is selected; in
        // every other case the array is left as it is. Example: 4 parameters, 3 bitmaps and
        // selectedIndex 1 keep p0, p2 and p3.
        if (parameters != null && parameters.length == owner.bitmaps.length + 1 && selectedIndex >= 0) {
            Parameter[] kept = new Parameter[owner.bitmaps.length];
            for (int i = 0, j = 0; i < parameters.length; i++) {
                if (i != selectedIndex) kept[j++] = parameters[i];
            }
            owner.parameters = kept;
        }
        // Also hides the activity's context menu, through select.
        select(-1);
    }

    /** Sets the zoom of the whole collage, kept between 1 and 3. */
    public final void zoomTo(float level, int duration) {
        // Example: a level of 5 becomes 3 and a level of 0.5 becomes 1.
        zoomLevel = Math.max(1.0f, Math.min(3.0f, level));
        applyMatrix(currentSize, zoomMatrix);
        invalidate();
    }

    /**
     * Fits the collage into the view at size percent (0 gives half, 100 the whole view), times
     * the zoom, centred.
     */
    public final void applyMatrix(int size, Matrix matrix) {
        // Before layout the view's size is 0, so the collage's own size is used and the fit factor
        // works out to 1.
        float width = getWidth() > 0 ? getWidth() : collageWidth;
        float height = getHeight() > 0 ? getHeight() : collageHeight;
        // Example: a 1080x1500 view and a 2000x2000 collage give min(0.54, 0.75) = 0.54; at size
        // 100 and zoom 1 the scale is 0.54, the x shift is 0 and the y shift is (1500-1080)/2 =
        // 210; at size 0 the scale is 0.27.
        float fit = Math.min(width / collageWidth, height / collageHeight) * (0.5f + size / 200.0f) * zoomLevel;
        matrix.setScale(fit, fit);
        matrix.postTranslate((width - collageWidth * fit) / 2.0f, (height - collageHeight * fit) / 2.0f);
    }

    public final void select(int index) {
        LayerList page = (LayerList) layers.get(currentIndex);
        // An index that is out of range for the current page becomes -1. This lets applyLayout
        // pass the old selection through even when the new layout has fewer photos.
        selectedIndex = index >= 0 && index < page.rings.length ? index : -1;
        activeLayer = selectedIndex >= 0 ? page.rings[selectedIndex] : null;
        if (owner.contextMenu != null) {
            owner.contextMenu.setVisibility(selectedIndex >= 0 ? View.VISIBLE : View.GONE);
        }
        invalidate();
    }

    /** Shows layout index; the layouts were built from source. */
    public final void applyLayout(LayoutFactory source, int index) {
        currentIndex = index;
        owner.frameAdapter.selectedPosition = index;
        owner.frameAdapter.notifyDataSetChanged();
        select(selectedIndex);
        invalidate();
    }

    public final void setCorner(int radius) {
        corner = radius;
        invalidate();
    }

    /**
     * Unlike updateSize, this does not rebuild zoomMatrix, so a changed size shows only at the
     * next applyMatrix.
     */
    public final void updatePadding(int padding, int size) {
        currentPadding = padding;
        currentSize = size;
        invalidate();
    }

    public final void updateSize(int size, int padding) {
        currentSize = size;
        currentPadding = padding;
        applyMatrix(size, zoomMatrix);
        invalidate();
    }

    /** Radius 0 takes the blurred main photo away from the background. */
    public final void setBlurRadius(int radius) {
        // Cleared first so that every call replaces the previous blur. In drawCollage the blur
        // takes priority over fillPaint.
        blurBackground = null;
        if (radius > 0) {
            LayerList page = (LayerList) layers.get(currentIndex);
            // primaryIndex is clamped into the ring range before it is used.
            Bitmap main = page.rings[Math.max(0, Math.min(page.primaryIndex, page.rings.length - 1))].bitmap;
            // Photos are scaled down to at most 300 px on the longer side and never scaled up.
            // Example: a 1200x800 photo gives 0.25 and becomes 300x200.
            float down = Math.min(1.0f, 300.0f / Math.max(main.getWidth(), main.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(main, Math.max(1, (int) (main.getWidth() * down)), Math.max(1, (int) (main.getHeight() * down)), true);
            blurBackground = BlurActivity.blurBitmap(getContext(), small, radius);
        }
        invalidate();
    }

    /** Gradient background number index. */
    public final void updateColor(int index) {
        if (fillPaint == null) fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = GRADIENTS[Math.max(0, Math.min(index, GRADIENTS.length - 1))];
        // The gradient runs along the collage's diagonal in collage pixels, so it lines up with
        // the area drawCollage fills.
        fillPaint.setShader(new LinearGradient(0.0f, 0.0f, collageWidth, collageHeight, colors[0], colors[1], Shader.TileMode.CLAMP));
        // The blur is cleared because drawCollage would draw it instead of the gradient.
        blurBackground = null;
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    /** -1 closes the option panel and goes back to the layout list. */
    public final void selectOption(int option) {
        optionIndex = option;
        if (option < 0) {
            owner.optionsPanel.setVisibility(View.GONE);
            // Switches back to child 0 with the slide animations only if another child is showing.
            if (owner.viewFlipper.getDisplayedChild() != 0) {
                owner.viewFlipper.setInAnimation(owner.slideInRight);
                owner.viewFlipper.setOutAnimation(owner.slideOutRight);
                owner.viewFlipper.setDisplayedChild(0);
            }
        }
        invalidate();
    }

    /** The collage at its own size, without selection marks. */
    public final Bitmap createBitmap() {
        // Drawn without zoomMatrix and without marks, so the result is always collageWidth x
        // collageHeight, whatever the zoom, and shows no selection box or handles.
        Bitmap bitmap = Bitmap.createBitmap(collageWidth, collageHeight, Bitmap.Config.ARGB_8888);
        drawCollage(new Canvas(bitmap), false);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix(currentSize, zoomMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Concatenated so that drawCollage can work in collage pixels.
        canvas.concat(zoomMatrix);
        drawCollage(canvas, true);
        canvas.restore();
    }

    public final void drawCollage(Canvas canvas, boolean marks) {
        RectF area = new RectF(0.0f, 0.0f, collageWidth, collageHeight);
        canvas.save();
        // Keeps shadows, marks and moved items from drawing outside the collage area.
        canvas.clipRect(area);
        if (blurBackground != null) {
            canvas.drawBitmap(blurBackground, null, area, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else if (fillPaint != null) {
            canvas.drawRect(area, fillPaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        ImageLayer[] rings = ((LayerList) layers.get(currentIndex)).rings;
        for (ImageLayer ring : rings) {
            // Each freeform item gets a shadow 12 px wider on every side, rotated with the item.
            if (ring.freeform && owner.shadowDrawable != null) {
                canvas.save();
                canvas.rotate(ring.rotation, ring.points.x, ring.points.y);
                Rect shadow = new Rect();
                ring.bounds.roundOut(shadow);
                shadow.inset(-12, -12);
                owner.shadowDrawable.setBounds(shadow);
                owner.shadowDrawable.draw(canvas);
                canvas.restore();
            }
            // Rings are drawn in array order, so later ones cover earlier ones; the hit test in
            // onTouchEvent walks the array backwards to match.
            ring.draw(canvas, currentPadding, corner);
        }
        if (marks && activeLayer != null) {
            canvas.save();
            canvas.rotate(activeLayer.rotation, activeLayer.points.x, activeLayer.points.y);
            RectF mark = new RectF(activeLayer.bounds);
            // Grid marks are inset by the padding so that they sit on the drawn photo and not on
            // the gap.
            if (!activeLayer.freeform) mark.inset(currentPadding, currentPadding);
            canvas.drawRect(mark, markPaint);
            if (activeLayer.freeform && owner.removeBitmap != null && owner.scaleBitmap != null) {
                // The remove icon is centred on the top-left corner and the scale icon on the
                // bottom-right corner, the same corners onTouchEvent tests.
                canvas.drawBitmap(owner.removeBitmap, mark.left - owner.removeBitmap.getWidth() / 2.0f, mark.top - owner.removeBitmap.getHeight() / 2.0f, null);
                canvas.drawBitmap(owner.scaleBitmap, mark.right - owner.scaleBitmap.getWidth() / 2.0f, mark.bottom - owner.scaleBitmap.getHeight() / 2.0f, null);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /** The point in collage pixels, and in the selected item's unrotated frame. */
    public final float[] toCollage(float x, float y, boolean unrotate) {
        Matrix inverse = new Matrix();
        zoomMatrix.invert(inverse);
        if (unrotate && activeLayer != null) {
            // Rotating back about the item's centre puts the point in the same unrotated frame as
            // bounds.
            inverse.postRotate(-activeLayer.rotation, activeLayer.points.x, activeLayer.points.y);
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current when ACTION_MOVE
        // is handled.
        scaleDetector.onTouchEvent(event);
        float[] point = toCollage(event.getX(), event.getY(), false);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (activeLayer != null && activeLayer.freeform) {
                    // The corners are tested in the item's unrotated frame. reach is 48 collage
                    // pixels, so the area looks smaller on screen when the collage is scaled down.
                    float[] local = toCollage(event.getX(), event.getY(), true);
                    float reach = 48.0f;
                    if (PointF.length(local[0] - activeLayer.bounds.left, local[1] - activeLayer.bounds.top) < reach) {
                        // A tap on the delete corner uses up the event without changing the
                        // selection or lastX and lastY.
                        owner.confirmDelete();
                        return true;
                    }
                    handleDrag = PointF.length(local[0] - activeLayer.bounds.right, local[1] - activeLayer.bounds.bottom) < reach;
                }
                if (!handleDrag) {
                    int hit = -1;
                    ImageLayer[] rings = ((LayerList) layers.get(currentIndex)).rings;
                    // Walks from the last ring to the first so that the topmost item under the
                    // finger wins.
                    for (int i = rings.length - 1; i >= 0 && hit < 0; i--) {
                        if (rings[i].contains(point[0], point[1])) hit = i;
                    }
                    // In swap mode the second tap picks the partner. select(hit) then selects the
                    // tapped slot, which now holds the first photo.
                    if (editState == 1 && hit >= 0 && selectedIndex >= 0 && hit != selectedIndex) {
                        swap(selectedIndex, hit);
                    }
                    // A tap on empty space gives -1 and clears the selection.
                    select(hit);
                }
                lastX = point[0];
                lastY = point[1];
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves only with one finger and no pinch in progress, so dragging and pinching
                // never act at the same time.
                if (activeLayer != null && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (handleDrag) {
                        // the scale handle sizes the item about its centre
                        float before = PointF.length(lastX - activeLayer.points.x, lastY - activeLayer.points.y);
                        float after = PointF.length(point[0] - activeLayer.points.x, point[1] - activeLayer.points.y);
                        if (before > 1.0f) activeLayer.scaleTo(after / before, after / before);
                    } else if (activeLayer.freeform) {
                        // Freeform items move their centre point and then bounds is recomputed;
                        // grid photos instead pan inside their cell through their matrix.
                        activeLayer.points.offset(point[0] - lastX, point[1] - lastY);
                        activeLayer.updateBounds();
                    } else {
                        activeLayer.matrix.postTranslate(point[0] - lastX, point[1] - lastY);
                    }
                    invalidate();
                }
                // Updated even when nothing moved, so the next delta starts from this point.
                lastX = point[0];
                lastY = point[1];
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleDrag = false;
                break;
            default:
                break;
        }
        // Always returns true, so the view keeps getting the rest of the gesture.
        return true;
    }

    /** Swaps two photos in every layout. */
    public final void swap(int first, int second) {
        // owner.parameters must be non-null and at least as long as bitmaps, since it is swapped
        // with the same indices.
        Bitmap bitmap = owner.bitmaps[first];
        owner.bitmaps[first] = owner.bitmaps[second];
        owner.bitmaps[second] = bitmap;
        Parameter parameter = owner.parameters[first];
        owner.parameters[first] = owner.parameters[second];
        owner.parameters[second] = parameter;
        // The swap is made in every layout, so switching layouts afterwards keeps the new order.
        for (Object page : layers) {
            ImageLayer[] rings = ((LayerList) page).rings;
            Bitmap ringBitmap = rings[first].bitmap;
            rings[first].bitmap = rings[second].bitmap;
            rings[second].bitmap = ringBitmap;
            // Only the first ring's freeform flag is checked before both grid photos are refitted
            // to their cells.
            if (!rings[first].freeform) {
                rings[first].fill();
                rings[second].fill();
            }
        }
        // Swap mode ends after a single swap.
        editState = 0;
        owner.swapSelector.setVisibility(View.INVISIBLE);
    }
}
