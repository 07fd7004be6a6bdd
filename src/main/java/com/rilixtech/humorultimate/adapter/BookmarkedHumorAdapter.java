/*
 * Binds bookmarked humor entries to list rows that show a title and a read or unread icon. getView
 * inflates a row only when no recycled view is passed in. It caches the row's child views in a
 * ViewHolder stored as the row's tag, then refills them for the given position. setData replaces
 * the contents through ArrayAdapter's clear and add.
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
import com.rilixtech.humorultimate.model.BookmarkedHumor;

import java.util.List;

public class BookmarkedHumorAdapter extends ArrayAdapter<BookmarkedHumor> {

    private LayoutInflater mInflater;

    private final List<BookmarkedHumor> mBookmarkedHumorList;

    /**
     * Holds the cached child views of one row, so rebinding a recycled row avoids calling
     * findViewById again.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView imageState;
    }

    public BookmarkedHumorAdapter(Context context, int textViewResourceId,
                                  List<BookmarkedHumor> bookmarkedHumors) {
        super(context, textViewResourceId, bookmarkedHumors);
        mBookmarkedHumorList = bookmarkedHumors;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            // The row is inflated without a parent, so layout parameters from the list are not
            // applied to its root view.
            rowView = mInflater.inflate(R.layout.fragment_bookmark_items, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.bookmark_item_title);
            viewHolder.imageState = (ImageView) rowView.findViewById(R.id.bookmark_item_read);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        holder.title.setText(mBookmarkedHumorList.get(position).getTitle());
        // Both branches must set an icon, because a recycled row still shows the icon left by its
        // previous entry.
        if(mBookmarkedHumorList.get(position).isRead() == false) {
            holder.imageState.setImageResource(R.drawable.ic_not_read);
        }
        else {
            holder.imageState.setImageResource(R.drawable.ic_read);

        }

        return rowView;
    }

    /**
     * A null argument leaves the adapter empty after clear.
     */
    public void setData(List<BookmarkedHumor> data) {
        clear();
        if (data != null) {
            for(int i=0; i<data.size(); i++) {
                add(data.get(i));
            }
        }
    }
}
