/*
 * Lists the humor items of one category and filters them by the text typed in a search box; the
 * category comes in as a fragment argument set by newInstance. Each text change may restart a
 * loader keyed by the category id, which builds a CategoryHumorListLoader from the current search
 * text. The results replace the adapter's data and hide the progress bar. A tap reports the item's
 * id to the host activity. A long press records that item's id, title and content and opens a
 * QuickAction popup; its bookmark, share and copy entries pass those values to the host through
 * OnCategorySearchFragmentListener.
 */
package com.rilixtech.humorultimate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.adapter.CategoryHumorListLoader;
import com.rilixtech.humorultimate.adapter.HumorAdapter;
import com.rilixtech.humorultimate.model.Humor;
import com.rilixtech.humorultimate.utility.CategoryUtil;
import com.rilixtech.humorultimate.utility.HumorUtil;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class CategorySearchFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Humor>> {
    private static final String TAG = "CategorySearchFragment";

    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String CATEGORY_ID_ARG = "CATEGORY_ID";

    private List<Humor> mHumorList = new ArrayList<Humor>();

    /**
     * Search text of the last started load. startLoading compares it with the search box so that
     * unchanged text does not restart the loader.
     */
    private String mTextToSearch = "";

    private TextView mCategoryTitleTextView;
    private ListView mHumorListView;

    private HumorAdapter mAdapter;

    private EditText mSearchEditText;

    private ProgressBar mLoadItemProgressBar;

    /**
     * Id of the most recently long-pressed item. It is set before the popup is shown and read by
     * the bookmark action.
     */
    private int mSelectedHumorId;
    /**
     * Ids given to the popup entries. The click handler tells entries apart by title, not by these
     * ids.
     */
    private static final int ID_BOOKMARK = 1;
    private static final int ID_SHARE = 2;
    private static final int ID_COPY = 3;
    /**
     * Holds exactly two entries after each long press: index 0 is the title and index 1 the
     * content. It is cleared and rebuilt every time, and the bookmark toast reads index 0.
     */
    private List<String> mHumorTitleAndContent = new ArrayList<String>();

    private ViewStub mEmptyStub;

    private int mCategoryId;

    /**
     * Puts the category into the arguments bundle, so the value is still available when the
     * framework recreates the fragment.
     */
    public static CategorySearchFragment newInstance(int categoryId) {
        CategorySearchFragment fragmentSearch = new CategorySearchFragment();

        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID_ARG, categoryId);
        fragmentSearch.setArguments(args);

        return fragmentSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);

        Bundle args = getArguments();

        // The category is read once here, and the retained instance keeps it across configuration
        // changes.
        mCategoryId = args.getInt(CATEGORY_ID_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_specific, container, false);

        // Get reference to search_specific_title
        mCategoryTitleTextView = (TextView) rootView.findViewById(R.id.search_specific_title);
        mLoadItemProgressBar = (ProgressBar) rootView.findViewById(R.id.search_specific_progress_load);
        mEmptyStub = (ViewStub) rootView.findViewById(R.id.search_specific_empty);
        mHumorListView = (ListView) rootView.findViewById(R.id.search_specific_list);
        mSearchEditText = (EditText) rootView.findViewById(R.id.search_specific_searchbox_edit);

        // return root View
        return rootView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionItem bookmarkItem = new ActionItem(ID_BOOKMARK, getString(R.string.search_action_bookmark),
                                                 getResources().getDrawable(R.drawable.ic_bookmark_item));

        ActionItem shareItem = new ActionItem(ID_SHARE, getString(R.string.search_action_share),
                                              getResources().getDrawable(R.drawable.ic_social_share_item));

        ActionItem copyItem = new ActionItem(ID_COPY, getString(R.string.search_action_copy),
                                             getResources().getDrawable(R.drawable.ic_content_copy));

        // One popup is built each time onActivityCreated runs. The long-press listener below
        // captures it and reuses it for every item.
        final QuickAction quickAction = new QuickAction(getActivity(), 5);
        quickAction.addActionItem(bookmarkItem);
        quickAction.addActionItem(shareItem);
        quickAction.addActionItem(copyItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                ActionItem actionItem = quickAction.getActionItem(pos);

                // The action is chosen by comparing the entry's title with the string resources.
                // Any entry that matches neither bookmark nor share is treated as copy.
                if (actionItem.getTitle().equals(getString(R.string.search_action_bookmark))) {
                    mCallback.onCategorySearchFragmentItemBookmarked(mSelectedHumorId);
                    // The toast shows the item's title followed by the bookmarked message.
                    Toast.makeText(getActivity(),
                            mHumorTitleAndContent.get(0) + " "
                                    + getString(R.string.search_item_bookmarked),
                            Toast.LENGTH_SHORT).show();
                } else if (actionItem.getTitle().equals(getString(R.string.search_action_share))) {
                    mCallback.onCategorySearchFragmentItemShared(mHumorTitleAndContent);
                } else mCallback.onCategorySearchFragmentItemCopied(mHumorTitleAndContent);
            }
        });

        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // The adapter is attached at once over the empty list, and onLoadFinished later only swaps
        // its data. The empty stub is hidden until the list next updates its empty state.
        mHumorListView.setEmptyView(mEmptyStub);
        mAdapter = new HumorAdapter(getActivity(), R.layout.search_items, mHumorList);
        mHumorListView.setAdapter(mAdapter);
        mEmptyStub.setVisibility(View.GONE);

        mHumorListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id, title and content are gathered before the popup opens, so every popup
                // action sees the item that was pressed. The content is fetched by id through
                // HumorUtil.
                mSelectedHumorId = mAdapter.getItem(position).getId();
                mHumorTitleAndContent.clear();
                mHumorTitleAndContent.add(mAdapter.getItem(position).getTitle());
                mHumorTitleAndContent.add(HumorUtil.humorContent(getActivity(), mSelectedHumorId));
                quickAction.show(view);

                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same touch.
                return true;
            }
        });

        mHumorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Item clicked");
                mCallback.onCategorySearchFragmentItemSelected(mAdapter.getItem(position).getId());
            }
        });

        // Every edit to the search box calls startLoading. Whether a new query actually runs is
        // decided there.
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startLoading();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The header shows the category's name, looked up from the category id.
        mCategoryTitleTextView.setText(CategoryUtil.categoryName(getActivity(), mCategoryId));

        // The category id doubles as the loader id, so each category gets its own loader in this
        // fragment's LoaderManager.
        getLoaderManager().initLoader(mCategoryId, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.global_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            case R.id.global_action_bookmark:
                mCallback.onCategorySearchActionBookmarkClicked();
                result = true;

                break;

            case R.id.global_action_share:
                mCallback.onCategorySearchActionShareClicked();
                result = true;

                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Shows the progress bar, then restarts the loader only if the box text differs from the last
     * search. mTextToSearch must be updated before restartLoader, because onCreateLoader reads it
     * when building the new loader. For example, typing "a" and then "ab" restarts twice, once
     * with "a" and once with "ab".
     */
    private void startLoading() {
        mLoadItemProgressBar.setVisibility(View.VISIBLE);

        // if text is the same, no need to update
        if (!mTextToSearch.equals(mSearchEditText.getText().toString())) {

            mTextToSearch = mSearchEditText.getText().toString();
            mLoadItemProgressBar.setVisibility(View.VISIBLE);
            getLoaderManager().restartLoader(mCategoryId, null, this);
        }
    }

    @Override
    public Loader<List<Humor>> onCreateLoader(int id, Bundle args) {
        // The query comes from the fields, not from id or args. The current search text and
        // category decide what is loaded.
        return new CategoryHumorListLoader(getActivity(), mTextToSearch, mCategoryId);
    }

    @Override
    public void onLoadFinished(Loader<List<Humor>> loader, List<Humor> data) {
        mAdapter.setData(data);
        mLoadItemProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Humor>> loader) {
        // Drops the adapter's data once the loader's results are no longer valid.
        mAdapter.setData(null);
    }

    /**
     * Set in onAttach. The popup, click and menu handlers call it directly.
     */
    OnCategorySearchFragmentListener mCallback;

    public interface OnCategorySearchFragmentListener {
        void onCategorySearchFragmentItemSelected(int humorId);

        void onCategorySearchActionBookmarkClicked();

        void onCategorySearchFragmentItemBookmarked(int currentDetailHumorItemId);

        void onCategorySearchActionShareClicked();

        void onCategorySearchFragmentItemShared(List<String> titleAndContent);

        void onCategorySearchFragmentItemCopied(List<String> titleAndContent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast with a message naming the activity if the host does not implement the
            // listener.
            mCallback = (OnCategorySearchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategorySearchFragmentListener");
        }
    }

}
