package app.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Builds a menu popup lazily and keeps it until onDismiss clears it.
 */
public class MenuPopupHelper {
    public final Context context;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public boolean overlapAnchor;
    public androidx.appcompat.view.menu.MenuPopupHelper popup;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = Gravity.START;
    public final MenuBuilder menu;
    public MenuPresenterCallback presenterCallback;
    public final PopupWindow.OnDismissListener internalDismissListener = this::onDismiss;

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View view, boolean overflowOnly) {
        // Uses the actionOverflowMenuStyle attribute with no style resource. Note that the
        // delegated constructor takes the style values first.
        this(R.attr.actionOverflowMenuStyle, 0, context, view, menuBuilder, overflowOnly);
    }

    /**
     * The popup and its anchor, gravity, icons and callback are set only when the popup is
     * created. Later changes to these fields reach only a popup built after the next dismiss.
     */
    public final androidx.appcompat.view.menu.MenuPopupHelper getPopup() {
        if (this.popup == null) {
            // AppCompat's helper picks the cascading or the simple popup by the smallest side of
            // the display.
            Context context = this.context;
            View view = this.anchorView;
            int styleAttr = this.popupStyleAttr;
            int styleRes = this.popupStyleRes;
            boolean overflow = this.overflowOnly;
            androidx.appcompat.view.menu.MenuPopupHelper helper = new androidx.appcompat.view.menu.MenuPopupHelper(context, menu, view, overflow, styleAttr, styleRes);
            helper.setOnDismissListener(internalDismissListener);
            helper.setPresenterCallback(this.presenterCallback);
            helper.setForceShowIcon(this.overlapAnchor);
            helper.setGravity(this.gravity);
            this.popup = helper;
        }

        return this.popup;
    }

    /**
     * Dropping the cached popup makes the next getPopup build a new one from the current settings.
     * The listener is notified after that.
     */
    public void onDismiss() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final boolean isShowing() {
        androidx.appcompat.view.menu.MenuPopupHelper popup = this.popup;
        return popup != null && popup.isShowing();
    }

    /**
     * The x and y values are applied only when useOffsets is true; AppCompat then shows the title
     * too.
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        androidx.appcompat.view.menu.MenuPopupHelper popup = getPopup();
        if (useOffsets) {
            // AppCompat measures x from the anchor's right edge when gravity resolves to RIGHT,
            // and centres a 48dp epicenter square on the point.
            popup.show(x, y);
        } else {
            popup.show();
        }
    }

    /**
     * Parameter order is style attribute, style resource, then context, anchor and menu.
     */
    public MenuPopupHelper(int styleAttr, int styleRes, Context context, View view, MenuBuilder menuBuilder, boolean overflowOnly) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = styleAttr;
        this.popupStyleRes = styleRes;
    }
}
