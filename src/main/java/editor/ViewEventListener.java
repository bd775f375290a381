/*
 * Both methods default to doing nothing, so an implementer overrides only the event it needs.
 */
package editor;

import app.editor.EditorTool;

/**
 * Told when the brush holder adds or removes a layer; the count is the number of added layers.
 */
public interface ViewEventListener {
    default void onAddViewListener(EditorTool viewType, int numberOfAddedViews) {
    }

    default void onRemoveViewListener(EditorTool viewType, int numberOfAddedViews) {
    }
}
