/*
 * Built from an EditorBridge, it registers itself as the BrushTool's change listener. Each
 * finished stroke group therefore reaches onViewAdd, which records it and reports the count to
 * viewListener. Activation and clearing pass straight to the tool, and capture asks the editor
 * view to compose its bitmap.
 */
package editor;

import android.content.Context;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;

import app.display.FilterGLView;
import callbacks.BitmapCallback;

import java.util.ArrayList;

import app.editor.EditorTool;

/**
 * Drives the editor's paint layer: turns it on and off, keeps the list of added layers for undo,
 * and captures the photo with the strokes and stickers drawn in.
 */
public final class BrushHolder implements DrawingListener {
    public final Context context;
    public final PhotoEditorView editorView;
    public final BrushTool brushTool;
    public final FilterGLView filterView;
    /**
     * Holds the same BrushTool once per finished group, so its size is the number of groups.
     */
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final ArrayList<View> redoViews = new ArrayList<>();
    public ViewEventListener viewListener;

    public BrushHolder(EditorBridge bridge) {
        this.context = bridge.context;
        this.editorView = bridge.editorView;
        this.brushTool = bridge.brushTool;
        this.filterView = bridge.filterView;
        // Replaces any listener already set on the tool, so only the latest holder hears finished
        // groups.
        brushTool.changeListener = this;
    }

    /** While active the paint layer takes the touches on the photo. */
    public void setBrushActive(boolean active) {
        brushTool.active = active;
    }

    /** Drops every stroke and the layer history. */
    public void clearState() {
        // Tool strokes and holder lists are cleared together, so the layer count reported later
        // starts again from zero.
        brushTool.clearAll();
        addedViews.clear();
        redoViews.clear();
    }

    /** Hands the composed image to the callback at once, on the calling thread. */
    public void captureBitmap(BitmapCallback callback) {
        callback.onBitmapCaptured(editorView.composeBitmap());
    }

    @Override
    public void onViewAdd(BrushTool tool) {
        if (!redoViews.isEmpty()) {
            // A new group drops one entry from redoViews when there is any.
            redoViews.remove(redoViews.size() - 1);
        }
        addedViews.add(tool);
        if (viewListener != null) {
            // For example, a third finished gesture reports BRUSH_DRAWING with count 3.
            viewListener.onAddViewListener(EditorTool.BRUSH_DRAWING, addedViews.size());
        }
    }
}
