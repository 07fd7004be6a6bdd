/*
 * Loads the humor entries for one category id and search text in the background through
 * HumorUtil.allHumor, and caches the last result. On start, a cached list is redelivered, and a
 * new load runs only when nothing is cached or content has changed. Reset cancels the load and
 * clears the cache. The category id and search text are fixed at construction, so a different
 * query needs a new loader instance.
 */
package com.rilixtech.humorultimate.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.rilixtech.humorultimate.model.Humor;
import com.rilixtech.humorultimate.utility.HumorUtil;

import java.util.List;

public class CategoryHumorListLoader extends AsyncTaskLoader<List<Humor>> {

    private List<Humor> mHumorList;
    private String mSearchText = null;
    /**
     * The constructor overwrites these defaults, and it takes the search text before the category
     * id.
     */
    private int mCategoryId = 0;

    public CategoryHumorListLoader(Context ctx, String searchText, int categoryId) {

        super(ctx);
        mSearchText = searchText;
        mCategoryId = categoryId;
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
        List<Humor> oldHumor = mHumorList;
        mHumorList = humorList;

        if (isStarted()) {
            super.deliverResult(humorList);
        }

        if (oldHumor != null && oldHumor != humorList) {
            releaseResources(oldHumor);
        }
    }

    @Override
    protected void onStartLoading() {

        if (mHumorList != null) {
            deliverResult(mHumorList);
        }

        // takeContentChanged also clears the changed flag, so one content change triggers one
        // reload.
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
