package com.rilixtech.humorultimate.navigationdrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * NavMenuBuilder
 * <p>Builds the navigation drawer's menu in the order its sections and items are added.</p>
 */
public class NavMenuBuilder {

    private List<NavDrawerItem> mItems = new ArrayList<NavDrawerItem>();

    public NavMenuBuilder addSection(int id, int label) {
        mItems.add(new NavMenuSection(id, label));
        return this;
    }

    public NavMenuBuilder addSectionItem(int id, int label, int icon,
            boolean updateActionBarTitle, boolean checkable) {
        mItems.add(new NavMenuItem(id, label, icon, updateActionBarTitle, checkable));
        return this;
    }

    public NavDrawerItem[] build() {
        // Keeps the order of the add calls, which becomes the drawer's row order.
        return mItems.toArray(new NavDrawerItem[mItems.size()]);
    }
}
