/*
 * Reads humor entries from the Humor table through DBHelper's shared writable database: either one
 * full entry by id, or list entries for a category filtered by a search prefix. The list queries
 * join CategoryToHumor to limit results to one category. They LEFT JOIN HasReadHumor to compute a
 * 0 or 1 isRead column. They fill only id, title and read state and leave the content empty, so
 * getHumor is the one method that loads the content text.
 */
package com.rilixtech.humorultimate.datasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.humorultimate.helper.DBHelper;
import com.rilixtech.humorultimate.model.Humor;

import java.util.ArrayList;
import java.util.List;

/**
 * Humor table access; the cursor and query fields are shared by all methods.
 */
public class HumorDataSource {

    // Database fields
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private String[] allColumns = {
            "Id",
            "Title",
            "Content"
    };
    private Cursor mCursor;
    private String mSelectQuery;

    public HumorDataSource(Context context) {
        dbHelper = DBHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Always returns a Humor object. When no row has this id, the fields keep the defaults from
     * the Humor constructor, so a missing entry cannot be detected by a null.
     */
    public Humor getHumor(int humorId) {

        Humor humor = new Humor();

        mCursor = database.query("Humor",
                allColumns, "Id = " + humorId, null,
                null, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            humor.setId(mCursor.getInt(mCursor.
                    getColumnIndex("Id")));
            humor.setTitle(mCursor.getString(mCursor.
                    getColumnIndex("Title")));
            humor.setContent(mCursor.getString(mCursor.
                    getColumnIndex("Content")));
        }
        mCursor.close();
        return humor;
    }

    /**
     * Matches titles within the category that start with the query. The prefix is bound through
     * the two ? placeholders, while the category id is concatenated into the SQL text.
     */
    public List<Humor> getAllHumor(int categoryId, String query) {
        ArrayList<Humor> humors = new ArrayList<Humor>();

        // In each SELECT, the category and LIKE tests sit in the inner JOIN condition, so they
        // filter rows just as a WHERE clause would. The four result columns are id, title, content
        // and isRead, and the loop reads them by position.
        mSelectQuery =
                " SELECT Humor.Id, Humor.Title, Humor.Content,"
                        + "  CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM Humor"
                        + " LEFT JOIN HasReadHumor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN CategoryToHumor ON Humor.Id = CategoryToHumor.HumorId"
                        + " AND CategoryToHumor.CategoryId =  " + categoryId
                        + " AND Humor.Title LIKE ?"
                        + " UNION ALL"
                        + " SELECT Humor.Id, Humor.Title, Humor.Content,"
                        + "  CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM HasReadHumor"
                        + " LEFT JOIN Humor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN CategoryToHumor ON Humor.Id = CategoryToHumor.HumorId"
                        + " AND CategoryToHumor.CategoryId =  " + categoryId
                        + " AND Humor.Title LIKE ?"
                        + " WHERE HasReadHumor.HumorId IS NULL";

        // The same prefix goes to both placeholders, one for each SELECT of the UNION ALL; for the
        // query "Cat", each receives "Cat%".
        mCursor = database.rawQuery(mSelectQuery, new String[]{query + "%", query + "%"});

        Humor humor;

        if (mCursor != null && mCursor.moveToFirst()) {
            while (!mCursor.isAfterLast()) {
                humor = new Humor();
                //set attributes for humor item
                humor.setId(mCursor.getInt(0));
                humor.setTitle(mCursor.getString(1));
                humor.setContent("");
                // Column index 3 is isRead, where 0 means no HasReadHumor row matched.
                if (mCursor.getInt(3) == 0) {
                    humor.setRead(false);
                } else {
                    humor.setRead(true);
                }
                humors.add(humor);
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        return humors;
    }

    /**
     * Works like getAllHumor, except that a row matches when either its title or its content
     * starts with the query.
     */
    public List<Humor> getAllHumorBasedOnTitleAndContent(int categoryId, String query) {
        ArrayList<Humor> humors = new ArrayList<Humor>();
        mSelectQuery =
                " SELECT Humor.Id, Humor.Title, Humor.Content,"
                        + " CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM Humor"
                        + " LEFT JOIN HasReadHumor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN CategoryToHumor ON Humor.Id = CategoryToHumor.HumorId"
                        + " AND CategoryToHumor.CategoryId =  " + categoryId
                        + " AND (Humor.Title LIKE ? OR Humor.Content LIKE ?)"
                        + " UNION ALL"
                        + " SELECT Humor.Id, Humor.Title, Humor.Content,"
                        + " CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM HasReadHumor"
                        + " LEFT JOIN Humor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN CategoryToHumor ON Humor.Id = CategoryToHumor.HumorId"
                        + " AND CategoryToHumor.CategoryId =  " + categoryId
                        + " AND (Humor.Title LIKE ? OR Humor.Content LIKE ?)"
                        + " WHERE HasReadHumor.HumorId IS NULL";

        // There are four placeholders, two for each SELECT, bound in order to title and then
        // content, each with the same prefix.
        mCursor = database.rawQuery(mSelectQuery,
                new String[]{query + "%", query + "%", query + "%", query + "%"});

        Humor humor;
        if (mCursor != null && mCursor.moveToFirst()) {
            while (!mCursor.isAfterLast()) {
                humor = new Humor();

                humor.setId(mCursor.getInt(0));
                humor.setTitle(mCursor.getString(1));
                // the list does not show the content
                humor.setContent("");

                if (mCursor.getInt(3) == 0) {
                    humor.setRead(false);
                } else {
                    humor.setRead(true);
                }
                humors.add(humor);
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        return humors;
    }
}
