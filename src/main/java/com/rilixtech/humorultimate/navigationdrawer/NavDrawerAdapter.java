package com.rilixtech.humorultimate.navigationdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * NavDrawerAdapter
 * <p>Lists the navigation drawer's sections and items; each row is drawn by its item.</p>
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

    private LayoutInflater mInflater;

    public NavDrawerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents with the given menu.
     */
    public void setData(NavDrawerItem[] menu) {
        clear();
        // menu must not be null. The entries keep the array's order, which fixes their list
        // positions.
        for (NavDrawerItem item : menu) {
            add(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = getItem(position);
        // The item draws its own row and also passes itself in as the selected item.
        return item.getView(convertView, parent, item, mInflater);
    }

    @Override
    public int getViewTypeCount() {
        // The two types are SECTION_TYPE 0 and ITEM_TYPE 1. getItemViewType must stay within 0 to
        // 1 for this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * Section headers take no tap.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getType() == NavMenuItem.ITEM_TYPE;
    }
}
