package com.rilixtech.humorultimate.utility;

import android.content.Context;

import com.rilixtech.humorultimate.datasource.BookmarkDataSource;
import com.rilixtech.humorultimate.model.Bookmark;
import com.rilixtech.humorultimate.model.BookmarkedHumor;

import java.util.ArrayList;

/**
 * BookmarkUtil
 * <p>to handle bookmark operation</p>
 */
public class BookmarkUtil {
    /**
     * Built lazily by the first call and then shared; the context of that first call is the one
     * the data source keeps.
     */
    private static BookmarkDataSource bookmarkDS = null;

    /**
     * To remove a bookmark from the database
     *
     * @param bookmarkId bookmark id that you want to remove
     */
    public static void removeBookmark(Context context, int bookmarkId) {
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }
        bookmarkDS.deleteBookmark(bookmarkId);
    }

    /**
     * to bookmark a humor into database
     *
     * @param humorId humorId that you want to bookmark
     */
    public static boolean bookmarkHumor(Context context, int humorId) {
        // Only the humor id is set; the id stays 0 for the data source to fill.
        Bookmark bookmark = new Bookmark();
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }
        bookmark.setHumorId(humorId);
        bookmarkDS.createBookmark(bookmark);
        // Always returns true whatever createBookmark did, so callers cannot detect a failed
        // insert from this.
        return true;
    }

    /**
     * get humor's id from bookmarked id
     *
     * @param bookmarkId bookmarked id
     * @return humor's id
     */
    public static int getHumorId(Context context, int bookmarkId) {
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }
        return bookmarkDS.getHumorId(bookmarkId);
    }

    /**
     * To get all the bookmarked humors
     *
     * @param context application context
     * @return ordered humor
     */
    public static ArrayList<BookmarkedHumor> allBookmarkedHumors(Context context) {
        if (bookmarkDS == null) {
            bookmarkDS = new BookmarkDataSource(context);
        }
        return bookmarkDS.getAllBookmarkedHumor();
    }
}
