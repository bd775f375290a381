package app.adapter;

import app.editor.EditorTool;

public final class ProItem {

    public final int iconRes;
    public final int nameRes;
    public final EditorTool state;

    /**
     * The state is handed to ProStateListener when this item's row is clicked. The two ints are
     * resource ids.
     */
    public ProItem(final int nameRes, final int iconRes, final EditorTool state){

        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.state = state;

    }

}
