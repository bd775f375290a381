package app.adapter;

import app.editor.EditorTool;

public interface ProStateListener {

    /**
     * Called with the EditorTool of the tapped ProItem, from ToolClickListener3.
     */
    void onProStateChanged(EditorTool state);

}
