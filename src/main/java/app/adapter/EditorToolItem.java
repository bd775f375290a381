/*
 * Immutable entry of the editor tool list that pairs two resource ids with the EditorTool sent on
 * a tap; the constructor takes the name id before the icon id.
 */
package app.adapter;

import app.editor.EditorTool;

public final class EditorToolItem {

    public final int iconRes;
    public final int nameRes;
    public final EditorTool state;

    /**
     * The state is handed to EditorToolListener when this item's row is clicked. The two ints are
     * resource ids.
     */
    public EditorToolItem(final int nameRes, final int iconRes, final EditorTool state){

        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.state = state;

    }

}
