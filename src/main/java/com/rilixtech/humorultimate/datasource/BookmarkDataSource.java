/*
 * Reads and writes the Bookmark table, which links a bookmark id to a humor id, through DBHelper's
 * shared writable database. createBookmark first checks for an existing row with the same humor
 * id, so each humor is bookmarked at most once. Every query method reuses the single mCursor field
 * and closes it before returning. getAllBookmarkedHumor joins Bookmark with Humor and HasReadHumor
 * to report each bookmark's title and read state.
 */
package com.rilixtech.humorultimate.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.humorultimate.helper.DBHelper;
import com.rilixtech.humorultimate.model.Bookmark;
import com.rilixtech.humorultimate.model.BookmarkedHumor;

import java.util.ArrayList;

public class BookmarkDataSource {

    private SQLiteDatabase mDatabase;
    private DBHelper mDBHelper;

    // Database fields
    private String[] mAllColumns = {
            "Id",
            "HumorId"
    };

    private Cursor mCursor;

    private String mSelectQuery;

    public BookmarkDataSource(Context context) {

        mDBHelper = DBHelper.getInstance(context);
        mDatabase = mDBHelper.getWritableDatabase();
    }

    /**
     * Returns 0 when the humor is already bookmarked. Otherwise it returns the result of insert,
     * which is the new row id, or -1 if the insert fails.
     */
    public long createBookmark(Bookmark bookmark) {

        long insertedId = 0;

        // if there is no bookmarked Humor with this Id, then add this one from bookmark
        if (isThereBookmark(bookmark.getHumorId()) == false) {

            ContentValues values = new ContentValues();
            values.put("HumorId", bookmark.getHumorId());
            insertedId = mDatabase.insert("Bookmark", null, values);
        }

        return insertedId;
    }

    /**
     * Returns true when at least one Bookmark row has this humor id; moveToFirst returns false on
     * an empty result.
     */
    private boolean isThereBookmark(int humorId) {

        mCursor = mDatabase.query("Bookmark",
                mAllColumns, "HumorId = " + humorId, null,
                null, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            mCursor.close();
            return true;
        } else {
            mCursor.close();
            return false;
        }
    }

    public void deleteBookmark(Bookmark bookmark) {

        long id = bookmark.getId();
        // Deletes by the bookmark's own id, not by its humor id.
        mDatabase.delete("Bookmark", "Id = " + id, null);
    }

    public void deleteBookmark(long bookmarkId) {
        mDatabase.delete("Bookmark", "Id = " + bookmarkId, null);
    }

    /**
     * Returns 0 when no bookmark has the given id, so a caller cannot tell a missing row from a
     * humor id of 0.
     */
    public int getHumorId(int bookmarkId) {

        int humorId = 0;

        mCursor = mDatabase.query("Bookmark",
                mAllColumns, "Id = " + bookmarkId, null,
                null, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            humorId = mCursor.getInt(mCursor.getColumnIndex("HumorId"));
        }
        mCursor.close();
        return humorId;
    }

    public ArrayList<BookmarkedHumor> getAllBookmarkedHumor() {

        ArrayList<BookmarkedHumor> bookmarkedHumorList = new ArrayList<BookmarkedHumor>();

        // The first SELECT returns every bookmarked humor, with isRead set to 1 when a
        // HasReadHumor row matches and 0 otherwise; the LEFT JOIN keeps unread entries. The
        // columns come back as bookmark id, title and isRead, which the loop below reads by index.
        mSelectQuery =
                " SELECT Bookmark.Id, Humor.Title,"
                        + " CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM Humor"
                        + " LEFT JOIN HasReadHumor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN Bookmark ON Humor.Id = Bookmark.HumorId"
                        + " UNION ALL"
                        + " SELECT Bookmark.Id, Humor.Title,"
                        + " CASE WHEN HasReadHumor.HumorId IS NULL THEN 0 ELSE 1 END AS isRead"
                        + " FROM HasReadHumor"
                        + " LEFT JOIN Humor ON Humor.Id = HasReadHumor.HumorId"
                        + " JOIN Bookmark ON Humor.Id = Bookmark.HumorId"
                        + " WHERE HasReadHumor.HumorId IS NULL";

        mCursor = mDatabase.rawQuery(mSelectQuery, null);

        BookmarkedHumor bookmarkedHumor;

        if (mCursor != null && mCursor.moveToFirst()) {
            while (!mCursor.isAfterLast()) {
                bookmarkedHumor = new BookmarkedHumor();
                //set attributes for bookmarked humor item
                bookmarkedHumor.setBookmarkId(mCursor.getInt(0));
                bookmarkedHumor.setTitle(mCursor.getString(1));
                // Any nonzero isRead value counts as read.
                if (mCursor.getInt(2) == 0) {
                    bookmarkedHumor.setRead(false);
                } else {
                    bookmarkedHumor.setRead(true);
                }
                bookmarkedHumorList.add(bookmarkedHumor);
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        return bookmarkedHumorList;

    }
}
