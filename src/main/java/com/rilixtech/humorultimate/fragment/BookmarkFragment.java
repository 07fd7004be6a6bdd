/*
 * Shows the user's bookmarked humor items in a list that is filled in the background, and lets the
 * user open an item by tapping it or remove it by swiping, with a timed undo. onActivityCreated
 * builds the adapter over mBookmarkedHumors and starts the loader. onLoadFinished fills the
 * adapter, wraps it in a ContextualUndoAdapter, attaches that to the list and hides the progress
 * bar. Taps, the share menu action and final deletions go to the hosting activity through
 * OnBookmarkFragmentListener, which onAttach requires the activity to implement.
 */
package com.rilixtech.humorultimate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.adapter.BookmarkedHumorAdapter;
import com.rilixtech.humorultimate.adapter.BookmarkedHumorListLoader;
import com.rilixtech.humorultimate.model.BookmarkedHumor;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFragment extends Fragment implements ContextualUndoAdapter.DeleteItemCallback,
                                                          LoaderManager.LoaderCallbacks<List<BookmarkedHumor>> {
    private static final String TAG = "BookmarkFragment";
    /**
     * Fixed loader id, so initLoader reconnects to the existing loader after the view is rebuilt
     * instead of creating a second one.
     */
    private static final int LOADER_ID = 6003;

    /**
     * Backing list shared with the adapter. deleteItem looks items up in it by the position the
     * undo adapter reports.
     */
    private List<BookmarkedHumor> mBookmarkedHumors = new ArrayList<BookmarkedHumor>();

    private BookmarkedHumorAdapter mBookmarkedHumorAdapter;

    private ViewStub mEmptyView;

    private ListView mHumorListView;
    private ProgressBar mLoadItemProgressBar;

    private ContextualUndoAdapter mContextualAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the fields across configuration changes, while onCreateView
        // still rebuilds the views each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);

        // Get reference to bookmark_listview
        mHumorListView = (ListView) rootView.findViewById(R.id.bookmark_listview);
        mLoadItemProgressBar = (ProgressBar) rootView.findViewById(R.id.bookmark_progress_load);
        mEmptyView = (ViewStub) rootView.findViewById(R.id.bookmark_empty);
        // The stub is registered as the list's empty view and then hidden, so it does not show
        // before the first load. The list toggles it again whenever its adapter changes or reports
        // no items.
        mHumorListView.setEmptyView(mEmptyView);
        mEmptyView.setVisibility(View.GONE);
        // Return View
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is not attached to the list here. onLoadFinished attaches it inside the undo
        // adapter once data arrives.
        mBookmarkedHumorAdapter = new BookmarkedHumorAdapter(
                getActivity(),
                R.layout.fragment_bookmark_items,
                mBookmarkedHumors);
        mHumorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Item clicked");
                // Forwards the bookmark id of the tapped row, not its list position.
                mCallback.onBookmarkFragmentItemSelected(mBookmarkedHumorAdapter
                        .getItem(position).getBookmarkId());
            }
        });
        // On the first call this creates the loader through onCreateLoader. If a loader with this
        // id already exists, its last result is delivered to onLoadFinished again.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            case R.id.bookmark_action_share:
                mCallback.onBookmarkActionShareClicked();
                result = true;

                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Set in onAttach. The click, menu and delete handlers call it directly, so they depend on the
     * fragment being attached.
     */
    OnBookmarkFragmentListener mCallback;

    public interface OnBookmarkFragmentListener {
        void onBookmarkFragmentItemSelected(int bookmarkId);

        void onBookmarkActionShareClicked();

        void onBookmarkItemSelected(int bookmarkId);

        void onBookmarkItemDeleted(int bookmarkId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast with a message naming the activity if the host does not implement the
            // listener.
            mCallback = (OnBookmarkFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnBookmarkFragmentListener");
        }
    }

    /**
     * Called by the ContextualUndoAdapter when a swiped item's removal becomes final. The bookmark
     * id is read and reported first, because after remove the same index refers to the next item.
     */
    @Override
    public void deleteItem(int index) {
        mCallback.onBookmarkItemDeleted(mBookmarkedHumors.get(index).getBookmarkId());
        mBookmarkedHumorAdapter.remove(mBookmarkedHumors.get(index));
        // Refreshes the rows so the removed item disappears from the list.
        mBookmarkedHumorAdapter.notifyDataSetChanged();
    }

    @Override
    public Loader<List<BookmarkedHumor>> onCreateLoader(int id, Bundle args) {
        return new BookmarkedHumorListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<BookmarkedHumor>> loader, List<BookmarkedHumor> data) {
        mBookmarkedHumorAdapter.setData(data);

        // A swiped row is replaced by fragment_bookmark_undo_row with its undo button. If it is
        // left alone for 3000 ms, the removal goes through deleteItem on this fragment.
        mContextualAdapter = new ContextualUndoAdapter(mBookmarkedHumorAdapter, R.layout.fragment_bookmark_undo_row, 
                R.id.undo_row_undobutton, 3000, this);
        // The undo adapter needs the list itself to attach its swipe handling before it is set as
        // the list's adapter.
        mContextualAdapter.setAbsListView(mHumorListView);
        mHumorListView.setAdapter(mContextualAdapter);
        mLoadItemProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoaderReset(Loader<List<BookmarkedHumor>> loader) {
        // Clears the adapter when the loader's data is no longer valid, so no rows point at
        // released results.
        mBookmarkedHumorAdapter.setData(null);
    }
}
