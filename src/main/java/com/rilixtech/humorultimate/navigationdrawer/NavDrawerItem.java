package com.rilixtech.humorultimate.navigationdrawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * NavDrawerItem
 * <p>This class responsable to deliver the menu item for navigation drawer. </p>
 */
public interface NavDrawerItem {

    /*
     * Method to specify menu type
     */
    int getType();

    /*
     * Method to specify menu id
     */
    int getId();

    /*
     * Method to specify menu label
     */
    int getLabel();

    /*
     * Method to define special menu to update action bar title,
     * some menu does not have to update the action bar title
     */
    boolean updateActionBarTitle();

    /*
     * Method to define whether the menu is checkable
     */
    boolean isCheckable();

    /**
     * Method to define the view for the menu, if the menu has custom layout
     */
    View getView(View convertView, ViewGroup vg, NavDrawerItem selectedItem, LayoutInflater inflater);
}
