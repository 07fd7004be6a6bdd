/*
 * Queries the Category table through DBHelper's shared writable database. It returns either the
 * categories whose names start with a given prefix or the name for one id. Both methods reuse the
 * mCursor field and close it before returning.
 */
package com.rilixtech.humorultimate.datasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.humorultimate.helper.DBHelper;
import com.rilixtech.humorultimate.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataSource {

    // Database fields
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private String[] allColumns = {
            "Id",
            "Name"
    };

    private Cursor mCursor;

    public CategoryDataSource(Context context) {

        dbHelper = DBHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The argument is bound as a parameter with a trailing %, so "Fu" matches names beginning with
     * "Fu". A % or _ inside the argument also acts as a LIKE wildcard. A null argument becomes the
     * text "null%" through string concatenation.
     */
    public List<Category> getAllCategory(String query) {
        List<Category> categories = new ArrayList<Category>();

        mCursor = database.query("Category",
                allColumns, "Name LIKE ?",
                new String[]{query + "%"}, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            while (!mCursor.isAfterLast()) {
                Category category = new Category();
                category.setId(mCursor.getInt(mCursor.
                        getColumnIndex("Id")));
                category.setName(mCursor.getString(mCursor.
                        getColumnIndex("Name")));
                categories.add(category);
                mCursor.moveToNext();
            }
        }
        mCursor.close();

        return categories;
    }

    /**
     * Returns an empty string when no category has the given id.
     */
    public String getCategoryName(int categoryId) {

        String categoryName = "";

        mCursor = database.query("Category",
                allColumns, "Id = " + categoryId,
                null, null, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            categoryName = mCursor.getString(mCursor.
                    getColumnIndex("Name"));
        }
        mCursor.close();

        return categoryName;
    }

}
