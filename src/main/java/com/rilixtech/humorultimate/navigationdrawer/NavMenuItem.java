/*
 * A drawer entry that reports ITEM_TYPE and builds its own row view from its label and icon.
 * NavMenuSection reuses all of this but reports SECTION_TYPE instead. The id, label, icon and two
 * flags are fixed by the constructor and only read afterwards.
 */
package com.rilixtech.humorultimate.navigationdrawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rilixtech.humorultimate.R;

/**
 * NavMenuItem
 * <p>An entry of the navigation drawer, with a label and an optional icon (0 means none).</p>
 */
public class NavMenuItem implements NavDrawerItem {

    /**
     * The value getItemViewType returns for entries. With SECTION_TYPE at 0, types stay within 0
     * to 1, as the adapter's view type count of 2 requires.
     */
    public static final int ITEM_TYPE = 1;

    private int id;
    private int label;
    private int icon;
    private boolean updateActionBarTitle;
    private boolean checkable;

    public NavMenuItem(int id, int label, int icon, boolean updateActionBarTitle, boolean checkable) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.updateActionBarTitle = updateActionBarTitle;
        this.checkable = checkable;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLabel() {
        return label;
    }

    @Override
    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public View getView(View convertView, ViewGroup vg, NavDrawerItem selectedItem, LayoutInflater inflater) {
        // The list only passes back a recycled row of the same view type, so a reused view already
        // comes from the matching layout.
        TextView view = (TextView) convertView;
        if (view == null) {
            // getType can be overridden, so a section reaches this same code and inflates
            // navdrawer_section instead.
            view = (TextView) inflater.inflate(getType() == ITEM_TYPE
                    ? R.layout.navdrawer_item : R.layout.navdrawer_section, vg, false);
        }
        view.setText(label);
        // An icon of 0 clears the left drawable, so a reused row never keeps an earlier item's
        // icon.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return view;
    }
}
