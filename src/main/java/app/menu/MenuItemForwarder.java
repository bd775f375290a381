package app.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.a2_2;

public final class MenuItemForwarder extends a2_2 {
    public final ActionMenuItemView itemView;

    public MenuItemForwarder(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.itemView = actionMenuItemView;
    }

    @Override
    public final ShowablePopup b() {
        MenuPopupBase popup = null;
        MenuItemPopupCallback callback = this.itemView.o;
        if (callback != null) {
            MenuPopupHelper menuPopupHelper = ((androidx.appcompat.widget.i_2) callback).a.w;
            if (menuPopupHelper != null) {
                popup = menuPopupHelper.getPopup();
            }
        }
        return popup;
    }

    @Override
    public final boolean c() {
        boolean forwarding = false;
        ActionMenuItemView actionMenuItemView = this.itemView;
        MenuItemInvoker invoker = actionMenuItemView.m;
        if (invoker == null || !invoker.invoke(actionMenuItemView.j)) {
            return false;
        }

        ShowablePopup popup = b();
        if (popup != null && popup.isShowing()) {
            forwarding = true;
        }

        return forwarding;
    }
}
