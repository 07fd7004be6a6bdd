/*
 * A plain holder for a bookmark's id, its humor's title and whether that humor has been read.
 * Values go in and out through getters and setters without any checks.
 */
package com.rilixtech.humorultimate.model;

/**
 * BookmarkedHumor datatype to hold a bookmarked humor with its read state
 */
public class BookmarkedHumor {
    private int bookmarkId;
    private String title;
    /**
     * Stays false until setRead is called.
     */
    private boolean read;

    public int getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(int bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
