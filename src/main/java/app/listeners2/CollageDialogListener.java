/*
 * Removes the currently selected image from a collage when a dialog button is pressed, then
 * rebuilds every layout template for one fewer image. The click copies the remaining layer and
 * source bitmaps in order, recycles the removed ones, asks LayoutFactory for layouts of the new
 * count and creates a fresh ImageLayer for each ring of each template, reusing masks from a pool
 * in the collage view. It then resets the frame adapter and the view's current template, and in
 * freeform mode carries the old point positions across to the new layers. When only one image
 * remains, the owner is told and the zoom is reset.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

import app.adapter.FrameAdapter;
import collage.ImageLayer;
import collage.LayerList;
import layouts.LayoutFactory;
import template.MaskEntry;

import java.util.ArrayList;

public final class CollageDialogListener implements DialogInterface.OnClickListener {
    /**
     * Zero makes every click a no-op; any other value makes the click remove the selected image.
     */
    public final int mode;
    public final CollageActivity activity;

    public CollageDialogListener(CollageActivity collageActivity, int mode) {
        this.mode = mode;
        this.activity = collageActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                return;
            default:
                {
                    CollageActivity collageActivity = this.activity;
                    CollageView collageView = collageActivity.collageView;
                    int selectedIndex = collageView.selectedIndex;
                    int cellSize = collageActivity.cellSize;
                    Log.e("CollageActivity", "index" + selectedIndex);
                    ArrayList layers = collageView.layers;
                    int templateIndex = 0;
                    // Kept before layers is cleared so freeform positions can be copied from the
                    // removed layout into the new one.
                    ImageLayer[] oldLayers = ((LayerList) layers.get(0)).rings;
                    // Guards the removal: a selectedIndex outside the current ring range, such as
                    // -1, leaves the collage untouched.
                    if (selectedIndex >= 0 && selectedIndex < ((LayerList) layers.get(0)).rings.length) {
                        // With N rings shown, the rebuilt collage has N - 1; both new arrays are
                        // sized for that.
                        int newCount = ((LayerList) layers.get(0)).rings.length - 1;
                        Bitmap[] layerBitmaps = new Bitmap[newCount];
                        Bitmap[] sourceBitmaps = new Bitmap[newCount];
                        int oldIndex = 0;
                        int newIndex = 0;
                        CollageActivity owner;
                        // keep every ring except the selected one
                        while (true) {
                            int oldCount = newCount + 1;
                            owner = collageView.owner;
                            if (oldIndex >= oldCount) {
                                break;
                            }
                            // Skipping the selected slot compacts the survivors in order, e.g.
                            // with 3 rings and selectedIndex 1, old 0 goes to new 0 and old 2 goes
                            // to new 1.
                            if (oldIndex != selectedIndex) {
                                layerBitmaps[newIndex] = ((LayerList) layers.get(0)).rings[oldIndex].bitmap;
                                sourceBitmaps[newIndex] = owner.bitmaps[oldIndex];
                                newIndex++;
                            }
                            oldIndex++;
                        }
                        // Both bitmaps of the removed image are recycled only after the copy loop,
                        // and the new arrays never reference them.
                        owner.bitmaps[selectedIndex].recycle();
                        ((LayerList) layers.get(0)).rings[selectedIndex].bitmap.recycle();
                        // Every template's layers and the parallel scales list are rebuilt from
                        // scratch below, so both are emptied first.
                        layers.clear();
                        ArrayList scales = collageView.scales;
                        scales.clear();
                        // Asks for layouts that fit newCount images in a square cell of cellSize
                        // by cellSize.
                        LayoutFactory layoutFactory = LayoutFactory.create(owner.freeform, newCount, cellSize, cellSize);
                        // The per-template layer array is sized from the first template's path
                        // count and used for every template.
                        int pathCount = layoutFactory.templates.get(0).paths.size();
                        owner.bitmaps = sourceBitmaps;
                        int ringIndex = 0;
                        while (templateIndex < layoutFactory.templates.size()) {
                            ImageLayer[] newLayers = new ImageLayer[pathCount];
                            for (; ringIndex < newCount; ringIndex++) {
                                boolean hasMask;
                                int maskId;
                                // A template without masks, or with an empty mask list, builds a
                                // plain layer; otherwise the last mask entry whose ringIndex
                                // matches wins, since the loop does not stop at the first match.
                                if (layoutFactory.templates.get(templateIndex).masks != null
                                        && !layoutFactory.templates.get(templateIndex).masks.isEmpty()) {
                                    maskId = 0;
                                    hasMask = false;
                                    for (MaskEntry maskEntry : layoutFactory.templates.get(templateIndex).masks) {
                                        if (ringIndex == maskEntry.ringIndex) {
                                            maskId = maskEntry.maskId;
                                            hasMask = true;
                                        }
                                    }
                                } else {
                                    maskId = 0;
                                    hasMask = false;
                                }
                                if (hasMask) {
                                    // look the mask up in the pool of known mask ids
                                    int poolIndex = 0;
                                    int[] maskIds;
                                    while (true) {
                                        maskIds = collageView.maskIds;
                                        if (poolIndex >= maskIds.length) {
                                            poolIndex = -1;
                                            break;
                                        }
                                        if (maskId == maskIds[poolIndex]) {
                                            break;
                                        }
                                        poolIndex++;
                                    }
                                    Bitmap maskBitmap;
                                    // The bitmap array is allocated on first use and each mask is
                                    // loaded once, then reused by later rings, templates and
                                    // removals; an id not in maskIds gives a null mask.
                                    if (poolIndex >= 0) {
                                        if (collageView.maskBitmaps == null) {
                                            collageView.maskBitmaps = new Bitmap[maskIds.length];
                                        }
                                        Bitmap[] maskBitmaps = collageView.maskBitmaps;
                                        if (maskBitmaps[poolIndex] == null) {
                                            maskBitmaps[poolIndex] = collageView.loadMaskBitmap(maskId);
                                            Log.e("CollageActivity", "load mask bitmap from factory");
                                        } else {
                                            Log.e("CollageActivity", "load mask bitmap from pool");
                                        }
                                        maskBitmap = collageView.maskBitmaps[poolIndex];
                                    } else {
                                        maskBitmap = null;
                                    }
                                    Bitmap layerBitmap = layerBitmaps[ringIndex];
                                    int collageWidth = collageView.collageWidth;
                                    int collageHeight = collageView.collageHeight;
                                    boolean freeform = owner.freeform;
                                    // Builds the masked layer from this template's path for the
                                    // ring and the ring's surviving bitmap.
                                    ImageLayer layer = newLayers[ringIndex] = new ImageLayer(layoutFactory.templates.get(templateIndex).paths.get(ringIndex),
                                            layerBitmap, collageWidth, collageHeight, maskBitmap, freeform, ringIndex, owner.columns, owner.rows, collageView.drawFlags);
                                    if (owner.freeform) {
                                        layer.setRotation(owner.rotation);
                                    }
                                } else {
                                    PointF[] points = layoutFactory.templates.get(templateIndex).paths.get(ringIndex);
                                    Bitmap layerBitmap = layerBitmaps[ringIndex];
                                    int collageWidth = collageView.collageWidth;
                                    int collageHeight = collageView.collageHeight;
                                    boolean freeform = owner.freeform;
                                    ImageLayer layer = newLayers[ringIndex] = new ImageLayer(points, layerBitmap, collageWidth, collageHeight, freeform, ringIndex, owner.columns, owner.rows, collageView.drawFlags);
                                    if (owner.freeform) {
                                        layer.setRotation(owner.rotation);
                                    }
                                }
                            }
                            // In freeform mode the user's placements survive: layers before the
                            // removed one keep their index and later ones shift down by one, e.g.
                            // removing 1 of 3 copies old 0 to new 0 and old 2 to new 1.
                            if (owner.freeform) {
                                for (int i = 0; i < oldLayers.length; i++) {
                                    if (i < selectedIndex) {
                                        newLayers[i].points.set(oldLayers[i].points);
                                    }
                                    if (i > selectedIndex) {
                                        newLayers[i - 1].points.set(oldLayers[i].points);
                                    }
                                }
                            }
                            LayerList layerList = new LayerList(newLayers);
                            int primaryIndex = layoutFactory.templates.get(templateIndex).primaryIndex;
                            // The template's primary index is applied only if it falls inside the
                            // new layer array; otherwise the LayerList keeps its own default.
                            if (primaryIndex >= 0 && primaryIndex < newLayers.length) {
                                layerList.primaryIndex = primaryIndex;
                            }
                            layers.add(layerList);
                            // One score per template is added in the same order as layers, keeping
                            // the two lists index-aligned.
                            scales.add(Float.valueOf(CollageView.computeScore(newLayers)));
                            templateIndex++;
                            ringIndex = 0;
                        }
                        // The view and the frame list both return to the first template, and the
                        // premium icons switch to the row for newCount images.
                        collageView.currentIndex = 0;
                        FrameAdapter frameAdapter = owner.frameAdapter;
                        frameAdapter.selectedPosition = 0;
                        frameAdapter.premiumIcons = LayoutFactory.premiumIcons[newCount - 1];
                        frameAdapter.notifyDataSetChanged();
                        // Only the grid layout is re-fitted to the cell size; freeform keeps the
                        // positions copied above.
                        if (!owner.freeform) {
                            collageView.refreshLayout(cellSize);
                        }
                        collageView.syncLayers();
                        // Logs whether each remaining ring's bitmap is recycled, to check that no
                        // survivor points at a recycled bitmap.
                        for (int i = 0; i < ((LayerList) layers.get(0)).rings.length; i++) {
                            Log.e("CollageActivity",
                                    new StringBuilder("i ").append(i).append("is recylced ")
                                    .append(((LayerList) layers.get(0)).rings[i].bitmap.isRecycled()).toString());
                        }
                        collageView.invalidate();
                        // With a single image left, the owner handles that state and the zoom is
                        // reset; a non-freeform collage at zoom 1 also gets the default size
                        // matrix from resources.
                        if (newCount == 1) {
                            owner.onSingleRing();
                        }
                        if (newCount == 1) {
                            collageView.zoomTo(0.0F, 0);
                            if (collageView.zoomLevel == 1.0F && !owner.freeform) {
                                Matrix zoomMatrix = collageView.zoomMatrix;
                                collageView.applyMatrix(collageView.getResources().getInteger(R.integer.default_ssize_value), zoomMatrix);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
