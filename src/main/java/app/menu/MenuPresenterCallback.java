package app.menu;

/**
 * getPopup hands presenterCallback to every popup it builds.
 */
public interface MenuPresenterCallback {

    void onCloseMenu(MenuItemView rootMenu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuItemView subMenu);
}
