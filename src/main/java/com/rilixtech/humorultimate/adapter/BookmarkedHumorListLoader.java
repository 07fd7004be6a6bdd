/*
 * Loads every bookmarked humor entry in the background through BookmarkUtil and caches the
 * resulting list for redelivery. onStartLoading hands back the cached list at once. It starts a
 * fresh load only when nothing is cached or content was flagged as changed. deliverResult swaps
 * the cache and passes the list on only while the loader is started. onReset cancels any running
 * load and drops the cache, so the next start loads again.
 */
package com.rilixtech.humorultimate.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.humorultimate.model.BookmarkedHumor;
import com.rilixtech.humorultimate.utility.BookmarkUtil;

import java.util.List;

public class BookmarkedHumorListLoader extends AsyncTaskLoader<List<BookmarkedHumor>> {

    private List<BookmarkedHumor> mBookmarkedHumorList;

    public BookmarkedHumorListLoader(Context ctx) {

        super(ctx);
    }

    @Override
    public List<BookmarkedHumor> loadInBackground() {

        return BookmarkUtil.allBookmarkedHumors(getContext());
    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<BookmarkedHumor> bookmarkedHumorList) {

        // A result that arrives after a reset is dropped without touching the cache.
        if (isReset()) {
            // An async query came in while the loader is reset
            releaseResources(bookmarkedHumorList);
            return;
        }
        List<BookmarkedHumor> oldBookmark = mBookmarkedHumorList;
        mBookmarkedHumorList = bookmarkedHumorList;

        if (isStarted()) {
            super.deliverResult(bookmarkedHumorList);
        }

        // The previous list is released only when it is a different object, because redelivering
        // the cached list passes the same reference back in.
        if (oldBookmark != null && oldBookmark != bookmarkedHumorList) {
            releaseResources(oldBookmark);
        }
    }

    @Override
    protected void onStartLoading() {

        if (mBookmarkedHumorList != null) {
            deliverResult(mBookmarkedHumorList);
        }

        if (takeContentChanged() || mBookmarkedHumorList == null) {
            forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {

        cancelLoad();

    }

    @Override
    protected void onReset() {

        onStopLoading();

        if (mBookmarkedHumorList != null) {
            releaseResources(mBookmarkedHumorList);
            mBookmarkedHumorList = null;
        }
    }

    @Override
    public void onCanceled(List<BookmarkedHumor> bookmarkedHumorList) {
        super.onCanceled(bookmarkedHumorList);
        releaseResources(bookmarkedHumorList);
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }

    private void releaseResources(List<BookmarkedHumor> bookmarkedHumorList) {
        // For a simple List, there is nothing to do. For something like a Cursor, we
        // would close it here.
    }

}
