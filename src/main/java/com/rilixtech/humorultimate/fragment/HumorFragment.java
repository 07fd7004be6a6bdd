/*
 * Shows the title and content of one humor item, chosen by an id argument, with zoom controls that
 * resize both texts together. The share and bookmark menu actions are forwarded to the host
 * activity. The screen is kept on in onCreate, onResume and when the SettingUtil.SCREEN_DEVICE_KEY
 * preference changes, and released in onPause and onDestroyView. The preference listener is
 * registered only between onResume and onPause, so changes are handled only while the fragment is
 * in the foreground.
 */
package com.rilixtech.humorultimate.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.model.Humor;
import com.rilixtech.humorultimate.utility.HumorUtil;
import com.rilixtech.humorultimate.utility.SettingUtil;
import com.rilixtech.humorultimate.utility.TextUtil;

public class HumorFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private static final String TAG = "HumorFragment";
    private static final String HUMOR_ID = "humorId";

    private int mHumorId;

    private TextView mTitleText;
    private TextView mHumorText;
    private ZoomControls mZoomControl;

    /**
     * Limits in sp. Only the title's size is checked against them, and the content text is stepped
     * along with it.
     */
    private final int MAX_FONT_SIZE = 40;
    private final int MIN_FONT_SIZE = 12;

    /**
     * Scratch value, recomputed from the title on every zoom click.
     */
    private int mCurrentTitleTextSize;

    public static HumorFragment newInstance(int humorId) {
        HumorFragment humorFragment = new HumorFragment();

        Bundle args = new Bundle();
        args.putInt(HUMOR_ID, humorId);
        humorFragment.setArguments(args);

        return humorFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);
        
        SettingUtil.keepScreenOn(getActivity(), true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.humor_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            case R.id.action_share:
                mCallback.onHumorFragmentActionShareClicked();
                result = true;

                break;

            case R.id.action_bookmark:
                mCallback.onHumorFragmentActionBookmarkClicked();
                result = true;

                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_humor, container, false);

        // Get reference to the textviews displaying title and text
        mTitleText = (TextView) rootview.findViewById(R.id.humor_title);
        mHumorText = (TextView) rootview.findViewById(R.id.humor_text);

        mZoomControl = (ZoomControls) rootview.findViewById(R.id.humor_zoom_control_text);

        mZoomControl.setOnZoomInClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getTextSize returns pixels, so the value is converted to sp and truncated to int
                // before the check. Example: a title at 39.6 sp truncates to 39, passes the check
                // and becomes 40.6 sp.
                mCurrentTitleTextSize = (int) TextUtil.pixelsToSp(getActivity(), mTitleText.getTextSize());

                // A step is taken only below the limit, so the title stops at 40 sp.
                if(mCurrentTitleTextSize < MAX_FONT_SIZE)
                {
                    // Both sizes are set in sp units, so +1 means one sp more than each view's
                    // current size.
                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            TextUtil.pixelsToSp(getActivity(), mTitleText.getTextSize()) + 1);
                    mHumorText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            TextUtil.pixelsToSp(getActivity(), mHumorText.getTextSize()) + 1);
                }
            }
        });

        mZoomControl.setOnZoomOutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentTitleTextSize = (int) TextUtil.pixelsToSp(getActivity(), mTitleText.getTextSize());

                // As with zoom in, the title stops at 12 sp.
                if(mCurrentTitleTextSize > MIN_FONT_SIZE)
                {
                    mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            TextUtil.pixelsToSp(getActivity(), mTitleText.getTextSize()) - 1);
                    mHumorText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            TextUtil.pixelsToSp(getActivity(), mHumorText.getTextSize()) - 1);
                }
            }
        });

        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get arguments back from calling activity
        Bundle args = getArguments();

        // Verify Arguments
        if (args != null && args.containsKey(HUMOR_ID)) {

            // Without the argument the id falls back to 0, and that item is what gets loaded and
            // shown.
            mHumorId = args.getInt(HUMOR_ID);
        } else mHumorId = 0;

        // Retrieve data for humor
        Humor humor = HumorUtil.humorData(getActivity(), mHumorId);

        // Set title data
        mTitleText.setText(humor.getTitle());

        // Set text data
        mHumorText.setText(humor.getContent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turned on again here because onPause turns it off.
        SettingUtil.keepScreenOn(getActivity(), true);
        // Registration is paired with the unregister call in onPause, so no preference callbacks
        // arrive while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        Log.d(TAG, "onDestroyView called");
        
        // Releases the screen when the view is torn down, in addition to the release in onPause.
        SettingUtil.keepScreenOn(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
        SettingUtil.keepScreenOn(getActivity(), false);
    }
    
    OnHumorFragmentClickListener mCallback;

    public interface OnHumorFragmentClickListener {
        void onHumorFragmentActionShareClicked();

        void onHumorFragmentActionBookmarkClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (OnHumorFragmentClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHumorFragmentClickListener");
        }
    }

    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The key can be null, so it is checked before comparing it. Only the screen setting's key
		// re-applies keepScreenOn; other keys are ignored.
		if (key != null) {
			if (key.equals(SettingUtil.SCREEN_DEVICE_KEY)) {
				SettingUtil.keepScreenOn(getActivity(), true);
			}
		}
	}
}
