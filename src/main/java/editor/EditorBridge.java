/*
 * Plain holder built from the editor view. It reads the paint layer and the GL view from that view
 * once, so any later replacement on the view is not seen here.
 */
package editor;

import android.content.Context;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;

import app.display.FilterGLView;

/**
 * Collects what the brush holder works on: the editor's photo view, its paint layer and its
 * filter view.
 */
public final class EditorBridge {
    public final Context context;
    public final PhotoEditorView editorView;
    public final BrushTool brushTool;
    public final FilterGLView filterView;

    public EditorBridge(Context context, PhotoEditorView editorView) {
        this.context = context;
        this.editorView = editorView;
        this.brushTool = editorView.brushTool;
        // The filter view is the editor view's GL surface.
        this.filterView = editorView.glSurfaceView;
    }
}
