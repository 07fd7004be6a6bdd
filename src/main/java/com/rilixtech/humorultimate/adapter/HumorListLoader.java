/*
 * Background loader for humor lists filtered by category id and search text through
 * HumorUtil.allHumor. It keeps the last delivered list so a restart shows it without querying
 * again. The constructor takes the category id first, then the search text. deliverResult,
 * onStartLoading and onReset share the cached list field. Start redelivers it and loads only if it
 * is absent or content changed, while reset cancels any running load and clears it.
 */
package com.rilixtech.humorultimate.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.humorultimate.model.Humor;
import com.rilixtech.humorultimate.utility.HumorUtil;

import java.util.List;

public class HumorListLoader extends AsyncTaskLoader<List<Humor>> {

    private List<Humor> mHumorList;
    private String mSearchText = null;
    private int mCategoryId = 0;

    public HumorListLoader(Context ctx, int categoryId, String searchText) {

        super(ctx);
        this.mCategoryId = categoryId;
        this.mSearchText = searchText;
    }

    @Override
    public List<Humor> loadInBackground() {

        return HumorUtil.allHumor(getContext(), mCategoryId, mSearchText);
    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<Humor> humorList) {

        if (isReset()) {
            // An async query came in while the loader is reset
            releaseResources(humorList);
            return;
        }
        List<Humor> oldList = mHumorList;
        mHumorList = humorList;

        // A stopped loader still caches the new list, so the list can be delivered on the next
        // start.
        if (isStarted()) {
            super.deliverResult(humorList);
        }
        if (oldList != null && oldList != humorList) {
            releaseResources(oldList);
        }
    }

    @Override
    protected void onStartLoading() {

        if (mHumorList != null) {
            deliverResult(mHumorList);
        }

        if (takeContentChanged() || mHumorList == null) {
            forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {

        cancelLoad();

    }

    @Override
    protected void onReset() {

        // Cancelling first keeps a running load from refilling the cache after it is cleared; a
        // late result is dropped by the isReset check in deliverResult.
        onStopLoading();

        if (mHumorList != null) {
            releaseResources(mHumorList);
            mHumorList = null;
        }
    }

    @Override
    public void onCanceled(List<Humor> humorList) {
        super.onCanceled(humorList);
        releaseResources(humorList);
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }

    private void releaseResources(List<Humor> humorList) {
        // For a simple List, there is nothing to do. For something like a Cursor, we
        // would close it here.
    }

}
