/*
 * Holds a tool type and two resource ids, all fixed at construction. ToolAdapter numbers its types
 * from 10 to 19.
 */
package app.adapter;

/**
 * A tool of Home's sliding row: label, icon and the type that ToolTypeResolver maps to a tool.
 */
public final class ToolItem {
    public final int type;
    public final int nameRes;
    public final int iconRes;

    public ToolItem(int type, int nameRes, int iconRes) {
        this.type = type;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
