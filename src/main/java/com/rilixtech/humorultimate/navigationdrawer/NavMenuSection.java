package com.rilixtech.humorultimate.navigationdrawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rilixtech.humorultimate.R;

/**
 * NavMenuSection
 * <p>A section header of the navigation drawer.</p>
 */
public class NavMenuSection implements NavDrawerItem {

    public static final int SECTION_TYPE = 0;

    private int id;
    private int label;

    public NavMenuSection(int id, int label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public int getType() {
        return SECTION_TYPE;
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
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public View getView(View convertView, ViewGroup vg, NavDrawerItem selectedItem, LayoutInflater inflater) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(R.layout.navdrawer_section, vg, false);
        }
        view.setText(label);
        return view;
    }
}
