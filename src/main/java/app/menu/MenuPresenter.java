package app.menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * Contract for a menu presenter. setCallback supplies the callback that receives close and
 * sub-menu events.
 */
public interface MenuPresenter {

    boolean expandItem(MenuItemEntry menuItem);

    void initForMenu(Context context, MenuItemView menuBuilder);

    void onMenuChanged(MenuItemView menu, boolean updateChildren);

    void setCallback(MenuPresenterCallback cb);

    boolean onSubMenuSelected(SubMenuEntry subMenu);

    boolean collapseItem(MenuItemEntry item);

    boolean isOverflowMenuShowing();

    int getId();

    Parcelable saveState();

    void restoreState(Parcelable state);

    void updateMenuView();
}
