/*
 * Holder whose fields are set once in the constructor; they are public and final, so an entry
 * cannot change after it is built.
 */
package app.model;

/**
 * One entry of the ratio lists: ratioX:ratioY (width:height), its icon, the icon shown while
 * selected, and its label.
 */
public final class CropRatio {
    public final int ratioX;
    public final int ratioY;
    public final int icon;
    public final int selectedIcon;
    public final String label;

    public CropRatio(int ratioX, int ratioY, int icon, int selectedIcon, String label) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.label = label;
    }
}
