/*
 * Immutable value for one home grid row, pairing two resource ids with the action id that is read
 * when the row is clicked.
 */
package app.adapter;

/**
 * A Home grid row: label, icon and the action id that ToolTypeResolver maps to a tool.
 */
public final class HomeItem {
    public final int nameRes;
    public final int iconRes;
    public final int actionId;

    public HomeItem(int nameRes, int iconRes, int actionId) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.actionId = actionId;
    }
}
