/*
 * Keeps a ListView of category names in step with the search box. loadCategories asks
 * CategoryUtil.allCategory for the box's text once when the view is made and again on every text
 * change. It rebuilds mCategories and the adapter's names together, so a tapped position maps to
 * the category at that index, and that category's id goes to the host. Taps and the bookmark and
 * share menu actions reach the host activity through mCallback, which onAttach sets before
 * onCreateView runs.
 */
package com.rilixtech.humorultimate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.model.Category;
import com.rilixtech.humorultimate.utility.CategoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the categories whose name starts with the text in the search box; a tap opens the
 * category. The host activity must implement OnCategoryFragmentListener.
 */
public class CategoryFragment extends Fragment {

    /**
     * The categories shown, in the same order as the adapter's names.
     */
    private List<Category> mCategories = new ArrayList<Category>();

    private ArrayAdapter<String> mAdapter;

    private EditText mSearchEditText;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu is never called, and the bookmark and
        // share actions would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        mSearchEditText = (EditText) rootView.findViewById(R.id.category_searchbox_edit);
        ListView categoryListView = (ListView) rootView.findViewById(R.id.category_list);

        // Created empty. loadCategories fills it with names only, and the built-in
        // simple_list_item_1 layout shows each as one text row.
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        categoryListView.setAdapter(mAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read against whatever list loadCategories stored last, which has
                // the same order as the adapter's names.
                mCallback.onCategoryFragmentItemClicked(mCategories.get(position).getId());
            }
        });

        // Each change of the box's text reloads the list at once, with no delay between
        // keystrokes.
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loadCategories();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the list for the box's current text before any typing.
        loadCategories();

        return rootView;
    }

    private void loadCategories() {
        // The field is replaced, not edited, so the click listener must read the field each time
        // instead of keeping a reference to an older list.
        mCategories = CategoryUtil.allCategory(getActivity(), mSearchEditText.getText().toString());
        // Clearing and then adding in the same loop order keeps the adapter's names at the same
        // indexes as mCategories.
        mAdapter.clear();
        for (Category category : mCategories) {
            mAdapter.add(category.getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.global_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Actions handled here return true, which ends the event. Other items go to the base
        // Fragment, which returns false for them.
        switch (item.getItemId()) {

            case R.id.global_action_bookmark:
                mCallback.onCategoryFragmentActionBookmarkClicked();
                result = true;

                break;

            case R.id.global_action_share:
                mCallback.onCategoryFragmentActionShareClicked();
                result = true;

                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Set in onAttach from the host activity; it stays null until the fragment is attached.
     */
    OnCategoryFragmentListener mCallback;

    public interface OnCategoryFragmentListener {
        void onCategoryFragmentItemClicked(int categoryId);

        void onCategoryFragmentActionShareClicked();

        void onCategoryFragmentActionBookmarkClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast is rethrown with a message that names the activity. A host that lacks the
        // interface then fails at attach time instead of at its first tap.
        try {
            mCallback = (OnCategoryFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategoryFragmentListener");
        }
    }
}
