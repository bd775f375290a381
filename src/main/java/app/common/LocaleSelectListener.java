/*
 * Both references are typed Object and set only in the constructor, so readers must cast them back
 * to their real types.
 */
package app.common;

/**
 * The language dialog's row source: the Home activity to restart and the dialog to close once a
 * language is picked (see LanguageViewHolder).
 */
public final class LocaleSelectListener {
    public final Object activity;
    public final Object dialog;

    public LocaleSelectListener(Object activity, Object dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
