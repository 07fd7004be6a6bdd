/*
 * Shows each Humor of a list as one row of the search_items layout, with its title and a read or
 * unread icon. ArrayAdapter keeps the list object given to the constructor, and mHumorList holds
 * that same object. getView therefore reads whatever clear and add change, and setData refills
 * that shared list in place.
 */
package com.rilixtech.humorultimate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.model.Humor;

import java.util.List;

/**
 * Row adapter for the humors of a category, with the title and the read or unread icon.
 */
public class HumorAdapter extends ArrayAdapter<Humor> {

    private LayoutInflater mInflater;

    private final List<Humor> mHumorList;

    /**
     * Keeps a row's two child views on the row's tag, so a recycled row is filled without calling
     * findViewById again.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView imageState;
    }

    public HumorAdapter(Context context, int textViewResourceId, List<Humor> humors) {
        super(context, textViewResourceId, humors);
        mHumorList = humors;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            // A row is inflated and given a holder only when no recycled row is passed in; every
            // later use reads the holder back from the tag.
            rowView = mInflater.inflate(R.layout.search_items, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.search_item_title);
            viewHolder.imageState = (ImageView) rowView.findViewById(R.id.search_item_read);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        // The position indexes mHumorList directly, which lines up with the adapter's items
        // because both are one list.
        holder.title.setText(mHumorList.get(position).getTitle());
        if (mHumorList.get(position).isRead()) {
            holder.imageState.setImageResource(R.drawable.ic_read);
        } else {
            holder.imageState.setImageResource(R.drawable.ic_not_read);
        }

        return rowView;
    }

    /**
     * Replaces all rows with the items of data, in order. A null data leaves the adapter empty. By
     * default each add also notifies the list view.
     */
    public void setData(List<Humor> data) {
        clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                add(data.get(i));
            }
        }
    }
}
