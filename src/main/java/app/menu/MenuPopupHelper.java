package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.applovin.sdk.R;

import java.util.WeakHashMap;

import viewsupport.ViewDirection;
import viewsupport.ViewRegistry;

/**
 * Builds a menu popup lazily and keeps it until onDismiss clears it.
 */
public class MenuPopupHelper {
    public final Context context;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public boolean overlapAnchor;
    public MenuPopupBase popup;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = Gravity.START;
    public final MenuItemView menu;
    public MenuPresenterCallback presenterCallback;
    public final CollageView collageView = new CollageView(this);

    public MenuPopupHelper(Context context, MenuItemView menuBuilder, View view, boolean overflowOnly) {
        // Uses the actionOverflowMenuStyle attribute with no style resource. Note that the
        // delegated constructor takes the style values first.
        this(R.attr.actionOverflowMenuStyle, 0, context, view, menuBuilder, overflowOnly);
    }

    /**
     * The popup type and its anchor, gravity, overlap and callback are copied only when the popup
     * is created. Later changes to these fields reach only a popup built after the next dismiss.
     */
    public final MenuPopupBase getPopup() {
        boolean isWide;
        if (this.popup == null) {
            Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            // Both the display size and the threshold dimension are in pixels.
            Api17Impl.getDisplaySize(defaultDisplay, point);
            // The popup type depends on the smallest side of the display
            isWide = Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            if (isWide) {
                Context context = this.context;
                View view = this.anchorView;
                int i = this.popupStyleAttr;
                int i2 = this.popupStyleRes;
                boolean overflow = this.overflowOnly;
                ColorProvider colorProvider = new ColorProvider(context, view, i, i2, overflow);
                colorProvider.addMenu(menu);
                colorProvider.setDismissCallback(collageView);
                colorProvider.setAnchorView(this.anchorView);
                colorProvider.setCallback(this.presenterCallback);
                colorProvider.setOverlapAnchor(this.overlapAnchor);
                colorProvider.setGravity(this.gravity);
                this.popup = colorProvider;
            } else {
                Context context2 = this.context;
                MenuItemView builder = this.menu;
                View view2 = this.anchorView;
                int i3 = this.popupStyleAttr;
                int i4 = this.popupStyleRes;
                boolean overflow2 = this.overflowOnly;
                SimpleMenuPopup simpleMenuPopup = new SimpleMenuPopup(i3, i4, context2, view2, builder, overflow2);
                simpleMenuPopup.addMenu(menu);
                simpleMenuPopup.setDismissCallback(collageView);
                simpleMenuPopup.setAnchorView(this.anchorView);
                simpleMenuPopup.setCallback(this.presenterCallback);
                simpleMenuPopup.setOverlapAnchor(this.overlapAnchor);
                simpleMenuPopup.setGravity(this.gravity);
                this.popup = simpleMenuPopup;
            }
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
        ShowablePopup popup = this.popup;
        return popup != null && popup.isShowing();
    }

    /**
     * The x and y values are applied only when useOffsets is true.
     */
    public final void showAt(int i, int i2, boolean useOffsets, boolean showTitle) {
        MenuPopupBase popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            int i3 = this.gravity;
            View view = this.anchorView;
            WeakHashMap weakHashMap = ViewRegistry.views;
            // If gravity resolves to RIGHT for the anchor's layout direction, x is shifted left by
            // the anchor width. That measures the offset from the anchor's right edge.
            if ((Gravity.getAbsoluteGravity(i3, ViewDirection.getLayoutDirection(view)) & 7) == 5) {
                i -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(i);
            popup.setVerticalOffset(i2);
            // Half of a 48dp square centred on the offset point
            int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            // With density 2.0, halfSize is 48, so the epicenter is a 96 px square around the
            // point.
            popup.epicenterBounds = new Rect(i - halfSize, i2 - halfSize, i + halfSize, i2 + halfSize);
        }
        popup.show();
    }

    /**
     * Parameter order is style attribute, style resource, then context, anchor and menu.
     */
    public MenuPopupHelper(int i, int i2, Context context, View view, MenuItemView menuBuilder, boolean overflowOnly) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = view;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = i;
        this.popupStyleRes = i2;
    }
}
