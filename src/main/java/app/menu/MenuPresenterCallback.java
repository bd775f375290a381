/*
 * Extends AppCompat's presenter callback, re-declaring its close-menu and open-submenu methods.
 */
package app.menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuPresenterCallback extends androidx.appcompat.view.menu.MenuPresenter.Callback {

    void onCloseMenu(MenuBuilder rootMenu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
