/*
 * Implemented by the adapter's source, and called before the list is rebound.
 */
package app.adapter;

import app.editor.EditorTool;

public interface EditorToolListener {

    /**
     * Called with the EditorTool of the tapped EditorToolItem, from EditorToolClickListener.
     */
    void onEditorToolSelected(EditorTool state);

}
