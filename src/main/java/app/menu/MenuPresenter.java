/*
 * Contract for an object that presents a MenuBuilder: it is bound through initForMenu, hears of
 * changes through onMenuChanged, reports to the callback from setCallback, and saves and restores
 * its state as a Parcelable.
 */
package app.menu;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {

    boolean expandItem(MenuItemImpl menuItem);

    void initForMenu(Context context, MenuBuilder menuBuilder);

    void onMenuChanged(MenuBuilder menu, boolean updateChildren);

    void setCallback(MenuPresenterCallback cb);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean collapseItem(MenuItemImpl item);

    boolean isOverflowMenuShowing();

    int getId();

    Parcelable saveState();

    void restoreState(Parcelable state);

    void updateMenuView();
}
