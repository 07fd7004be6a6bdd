/*
 * Hosts the app's navigation-drawer screen and routes between its content fragments, ads and
 * outside intents. Drawer selections arrive in onNavItemSelected, and fragment events arrive
 * through the listener interfaces it implements. Both kinds of navigation build transactions on
 * the support FragmentManager that hide the current list (category, search or bookmark) and add
 * the next screen on the back stack, so Back returns to the hidden one. Share, copy and bookmark
 * callbacks turn the passed title-and-content list or ids into send intents, clipboard writes or
 * BookmarkUtil calls. A banner and an interstitial are set up only when onCreate finds a network,
 * and some item selections count toward showing the interstitial.
 */
package com.rilixtech.humorultimate;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kskkbys.rate.RateThisApp;
import com.rilixtech.humorultimate.fragment.AboutFragment;
import com.rilixtech.humorultimate.fragment.BookmarkFragment;
import com.rilixtech.humorultimate.fragment.CategoryFragment;
import com.rilixtech.humorultimate.fragment.CategorySearchFragment;
import com.rilixtech.humorultimate.fragment.HumorFragment;
import com.rilixtech.humorultimate.fragment.SettingFragment;
import com.rilixtech.humorultimate.fragment.SuggestionFragment;
import com.rilixtech.humorultimate.navigationdrawer.AbstractNavDrawerActivity;
import com.rilixtech.humorultimate.navigationdrawer.NavDrawerActivityConfiguration;
import com.rilixtech.humorultimate.navigationdrawer.NavDrawerAdapter;
import com.rilixtech.humorultimate.navigationdrawer.NavDrawerItem;
import com.rilixtech.humorultimate.navigationdrawer.NavMenuBuilder;
import com.rilixtech.humorultimate.utility.BookmarkUtil;
import com.rilixtech.humorultimate.utility.NetworkUtility;
import com.rilixtech.humorultimate.utility.ReadStatusUtil;
import com.rilixtech.humorultimate.utility.ThemeUtils;
import com.rilixtech.sharethisapp.ShareThisApp;

import java.util.List;

/**
 * Receives the callbacks of the bookmark, category, category-search and humor fragment listener
 * interfaces and turns each into navigation, sharing or storage work.
 */
public class MainActivity extends AbstractNavDrawerActivity implements
		BookmarkFragment.OnBookmarkFragmentListener,
		CategoryFragment.OnCategoryFragmentListener,
		CategorySearchFragment.OnCategorySearchFragmentListener,
		HumorFragment.OnHumorFragmentClickListener {

	private static final String TAG = "MainActivity";
	/**
	 * Later transactions find the fragments they hid by these tags through findFragmentByTag;
	 * drawer and bookmark navigation look up the category tag to hide or reshow the list.
	 */
	public static final String CATEGORY_FRAGMENT_TAG = "CategoryFragment";
	public static final String CATEGORY_SEARCH_FRAGMENT_TAG = "CategorySearchFragment";
	public static final String BOOKMARK_FRAGMENT_TAG = "BookmarkFragment";
	public static final String SUGGESTION_FRAGMENT_TAG = "SuggestionFragment";
	public static final String HUMOR_FRAGMENT_TAG = "HumorFragment";
	public static final String ABOUT_FRAGMENT_TAG = "AboutFragment";
	public static final String SETTING_FRAGMENT_TAG = "SettingFragment";

	/**
	 * Overwritten by each share or copy method before it is used, so it carries nothing from one
	 * call to the next; mUrlToShare is set the same way by shareApplication.
	 */
	private String mTextToShare;
	private String mUrlToShare;

	// for interstitial ad
	public static int mGlobalClickCount = 0;
	/**
	 * Cleared in onCreate when no network is found, which stops canShowInterstitialAds from
	 * counting; otherwise it stays true. mGlobalClickCount is static, so its count is shared by
	 * all instances and survives activity recreation.
	 */
	private boolean mCanShowAd = true;
	/**
	 * Created only in setupAds, which runs only when a network was found, and replaced with a new
	 * instance after each close.
	 */
	private InterstitialAd iAd;
	private AdView mAdView;

	// define for main activity
	private Fragment mFragment = null;
	/**
	 * Holds the category fragment while drawer and bookmark navigation hide it; mFragment holds it
	 * when it is reshown or hidden for a category search.
	 */
	private Fragment mOtherFragment = null;
	/**
	 * A new transaction is begun for each navigation; a committed one is not reused.
	 */
	private FragmentTransaction mFragmentTransaction = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Check theme, before super.onCreate makes the views with it
		ThemeUtils.onActivityCreateSetTheme(this);
		super.onCreate(savedInstanceState);
		// Only on a fresh start: after recreation the FragmentManager restores the tagged
		// fragments itself, and replacing again would build a second category list.
		if (savedInstanceState == null) {
			mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			mFragmentTransaction.replace(R.id.content_frame,
					CategoryFragment.newInstance(), CATEGORY_FRAGMENT_TAG);

			mFragmentTransaction.commit();
		}
		// Implementation for admob interstitial
		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.content_adview);
		// Without a network the banner is removed from layout and interstitial counting is turned
		// off for this activity's lifetime.
		if (NetworkUtility.isNetworkAvailable(this)) {
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
			mAdView.loadAd(adRequest);
			// The interstitial starts loading now so it can be ready by the tenth counted
			// selection.
			setupAds();
		} else {
			mAdView.setVisibility(View.GONE);
			mCanShowAd = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the banner's ad view with the activity, e.g. on rotation
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		RateThisApp.onStart(this);
		// If the criteria is satisfied, "Rate for this app" dialog is shown
		RateThisApp.showRateDialogIfNeeded(this);
		ShareThisApp.onStart(this);

		// Show the dialog only if the critera is satisfied
		ShareThisApp.showShareDialogIfNeeded(this,
				getString(R.string.text_to_share));

	}

	/**
	 * Builds the drawer menu and layout ids used by AbstractNavDrawerActivity. The numeric ids
	 * given to addSectionItem are the values onNavItemSelected switches on (102 content, 104
	 * bookmark, 105 settings, 205 to 208 the More items), so changing one needs the matching case
	 * changed; the section ids 100 and 200 have no case.
	 */
	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
		// Set the navigation item here
		NavMenuBuilder navBuilder = new NavMenuBuilder()
				.addSection(100,
						R.string.navdrawer_main)
				.addSectionItem(102,
						R.string.navdrawer_content, 0, true, true)
				.addSectionItem(104,
						R.string.navdrawer_bookmark, 0, false, false)
				.addSectionItem(105,
						R.string.navdrawer_setting, 0, false, false)
				.addSection(200,
						R.string.navdrawer_more)
				.addSectionItem(205,
						R.string.navdrawer_rating, 0, false, false)
				.addSectionItem(206,
						R.string.navdrawer_about, 0, false, false)
				.addSectionItem(207,
						R.string.navdrawer_suggestion, 0, false, false)
				.addSectionItem(208,
						R.string.navdrawer_developer_page, 0, false, false);

		NavDrawerItem[] menu = navBuilder.build();
		NavDrawerAdapter adapter = new NavDrawerAdapter(
				this, R.layout.navdrawer_item);
		adapter.setData(menu);

		// Create an instance of NavDrawerActivityConfiguration object
		return new NavDrawerActivityConfiguration.Builder()
				.mainLayout(R.layout.main)
				.drawerLayoutId(R.id.drawer_layout)
				.leftDrawerId(R.id.left_drawer)
				.imageViewBackground(R.id.iv_background)
				.adapter(adapter)
				.drawerIcon(R.drawable.ic_drawer)
				.build();
	}

	@Override
	protected void onNavItemSelected(int id) {
		// Begun up front for every id, though only cases 102, 104 and 105 commit it; the dialog
		// and intent cases leave it unused.
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		FragmentManager fragmentManager;
		switch (id) {
		// Bookmark: unwind the back stack, hide the category list and add the bookmark list on the
		// back stack, so Back reshows the list.
		case 104:
			fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0) {
				// Each pass queues one popBackStack, which runs later, so the count read in the
				// condition stays the same during the loop; a stack of 2 entries queues 3 pops.
				for (int i = 0; i <= fragmentManager.getBackStackEntryCount(); i++) {
					fragmentManager.popBackStack();
				}
			}
			// Hide category fragment first
			mOtherFragment = getSupportFragmentManager().findFragmentByTag(
					CATEGORY_FRAGMENT_TAG);
			mFragmentTransaction.hide(mOtherFragment);

			// add bookmark fragment
			mFragmentTransaction.add(R.id.content_frame,
					new BookmarkFragment(), BOOKMARK_FRAGMENT_TAG);
			mFragmentTransaction.addToBackStack(null);
			mFragmentTransaction.commit();
			break;
		// Content: after unwinding, reshow the category list if it exists, or create it under its
		// tag if it is missing.
		case 102:
			fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0) {
				for (int i = 0; i <= fragmentManager.getBackStackEntryCount(); i++) {
					fragmentManager.popBackStack();
				}
			}
			// Find category fragment first
			mFragment = getSupportFragmentManager().findFragmentByTag(
					CATEGORY_FRAGMENT_TAG);
			if (mFragment == null) {
				// Since the category fragment is not found
				mFragmentTransaction.replace(R.id.content_frame,
						CategoryFragment.newInstance(), CATEGORY_FRAGMENT_TAG);
			} else {
				// show existing category fragment
				mFragmentTransaction.show(mFragment);
			}

			mFragmentTransaction.commit();
			break;
		// Settings: same unwinding and hide/add as the bookmark case, with SettingFragment as the
		// added screen.
		case 105:
			fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0) {
				for (int i = 0; i <= fragmentManager.getBackStackEntryCount(); i++) {
					fragmentManager.popBackStack();
				}
			}
			// Hide category fragment first
			mOtherFragment = getSupportFragmentManager().findFragmentByTag(
					CATEGORY_FRAGMENT_TAG);
			mFragmentTransaction.hide(mOtherFragment);
			mFragmentTransaction.add(R.id.content_frame,
					new SettingFragment(), SETTING_FRAGMENT_TAG);
			mFragmentTransaction.addToBackStack(null);
			mFragmentTransaction.commit();
			break;
		// About and suggestion are dialog fragments shown over the current screen, so the back
		// stack and the category list are left alone.
		case 206:
			AboutFragment aboutDialog = new AboutFragment();
			aboutDialog.show(getSupportFragmentManager(), ABOUT_FRAGMENT_TAG);
			break;
		case 207:
			SuggestionFragment suggestDialog = new SuggestionFragment();
			suggestDialog.show(getSupportFragmentManager(),
					SUGGESTION_FRAGMENT_TAG);
			break;
		// Developer page and rating leave the app through store intents.
		case 208:
			findApplicationByDeveloper();
			break;
		case 205:
			startAppRating();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back pops the last hide/add transaction, which removes the added screen and reshows the
		// one it hid.
		super.onBackPressed();
	}

	public void startAppRating() {
		// The market scheme needs a store app to handle it; without one the user is told so.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ getPackageName()));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.no_store_app, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shares the app itself rather than an item: the subject carries the share text and the body a
	 * store web link built from the package name, and the chooser lets the user pick the target
	 * app.
	 */
	private void shareApplication() {
		mTextToShare = getString(R.string.text_to_share);
		mUrlToShare = "https://play.google.com/store/apps/details?id="
				+ getPackageName();

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, mTextToShare);
		sendIntent.putExtra(Intent.EXTRA_TEXT, mUrlToShare);
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share_via)));
	}

	/**
	 * Find application by the developer's name.
	 */
	private void findApplicationByDeveloper() {
		// The market search with a pub: prefix lists apps by the publisher named in
		// developer_name; as in startAppRating, a toast is shown when no store app handles it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=pub:"
				+ getString(R.string.developer_name)));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.no_store_app, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing here; opening a bookmark goes through onBookmarkFragmentItemSelected.
	 */
	@Override
	public void onBookmarkItemSelected(int bookmarkId) {
	}

	@Override
	public void onBookmarkItemDeleted(int bookmarkId) {
		// Only removes the stored bookmark through BookmarkUtil with the base context; the
		// bookmark list on screen is not touched here.
		BookmarkUtil.removeBookmark(getBaseContext(), bookmarkId);
	}

	@Override
	public void onBookmarkActionShareClicked() {
		shareApplication();
	}

	@Override
	public void onCategoryFragmentActionShareClicked() {
		shareApplication();
	}

	@Override
	public void onCategoryFragmentActionBookmarkClicked() {
		openBookmark();
	}

	@Override
	public void onCategorySearchFragmentItemBookmarked(int humorId) {
		bookmarkItem(humorId);
	}

	@Override
	public void onCategorySearchFragmentItemShared(List<String> humorTitleAndContent) {
		shareItem(humorTitleAndContent);
	}

	private void shareItem(List<String> humorTitleAndContent) {
		// Expects the title at index 0 and the content at index 1; a list shorter than two throws
		// IndexOutOfBoundsException. The shared text is the two joined by a newline.
		mTextToShare = humorTitleAndContent.get(0) + "\n" + humorTitleAndContent.get(1);
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, mTextToShare);
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share_via)));
	}

	private void bookmarkItem(int humorId) {
		BookmarkUtil.bookmarkHumor(getBaseContext(), humorId);
	}

	private void openBookmark() {
		// Same unwinding and hide/add as drawer item 104, reached from the fragments' bookmark
		// action instead of the drawer.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			for (int i = 0; i <= getSupportFragmentManager()
					.getBackStackEntryCount(); i++) {
				getSupportFragmentManager().popBackStack();
			}
		}
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Hide category fragment first
		mOtherFragment = getSupportFragmentManager().findFragmentByTag(
				CATEGORY_FRAGMENT_TAG);
		mFragmentTransaction.hide(mOtherFragment);
		mFragmentTransaction.add(R.id.content_frame,
				new BookmarkFragment(), BOOKMARK_FRAGMENT_TAG);
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
	}

	@Override
	public void onCategoryFragmentItemClicked(int categoryId) {
		// Hides the category list and adds a search list for the chosen category on the back
		// stack, so Back returns to the list; each category opened counts toward the interstitial.
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mFragment = getSupportFragmentManager().findFragmentByTag(
				CATEGORY_FRAGMENT_TAG);
		mFragmentTransaction.hide(mFragment);
		mFragmentTransaction.add(R.id.content_frame,
				CategorySearchFragment.newInstance(categoryId),
				CATEGORY_SEARCH_FRAGMENT_TAG);
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
		canShowInterstitialAds();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean copyToClipboard(List<String> humorTitleAndContent) {
		mTextToShare = humorTitleAndContent.get(0) + "\n" + humorTitleAndContent.get(1);
		boolean operationResult = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(mTextToShare);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(
						humorTitleAndContent.get(0), mTextToShare);
				clipboard.setPrimaryClip(clip);
			}
			operationResult = true;
		} catch (Exception e) {
		}
		return operationResult;
	}

	/**
	 * Reports the copy outcome in a short toast that starts with the item's title.
	 */
	private void copyToClipboardResult(List<String> humorTitleAndContent) {
		if (copyToClipboard(humorTitleAndContent)) {
			Toast.makeText(
					this,
					humorTitleAndContent.get(0) + " "
							+ getString(R.string.search_item_copied),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					this,
					humorTitleAndContent.get(0) + " "
							+ getString(R.string.search_item_fail_copied),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCategorySearchFragmentItemCopied(List<String> humorTitleAndContent) {
		copyToClipboardResult(humorTitleAndContent);
	}

	@Override
	public void onCategorySearchActionShareClicked() {
		shareApplication();
	}

	@Override
	public void onCategorySearchActionBookmarkClicked() {
		openBookmark();
	}

	@Override
	public void onHumorFragmentActionShareClicked() {
		shareApplication();
	}

	@Override
	public void onHumorFragmentActionBookmarkClicked() {
		openBookmark();
	}

	@Override
	public void onCategorySearchFragmentItemSelected(int humorId) {
		// Opens the joke over the hidden search list, then marks it read through ReadStatusUtil
		// and counts the selection toward the interstitial.
		Fragment searchFragment = getSupportFragmentManager()
				.findFragmentByTag(CATEGORY_SEARCH_FRAGMENT_TAG);
		getSupportFragmentManager().beginTransaction()
				.addToBackStack(null)
				.add(R.id.content_frame, HumorFragment.newInstance(humorId), HUMOR_FRAGMENT_TAG)
				.hide(searchFragment).commit();
		ReadStatusUtil.humorIsRead(getBaseContext(), humorId);
		canShowInterstitialAds();
	}

	@Override
	public void onBookmarkFragmentItemSelected(int bookmarkId) {
		// The fragment hidden here is the bookmark list. The bookmark id is mapped to the joke id
		// through BookmarkUtil before the HumorFragment is made; unlike a search selection, this
		// neither marks the joke read nor counts toward ads.
		Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(BOOKMARK_FRAGMENT_TAG);
		getSupportFragmentManager().beginTransaction()
				.addToBackStack(null)
				.add(R.id.content_frame,
						HumorFragment.newInstance(BookmarkUtil.getHumorId(getBaseContext(), bookmarkId)),
						HUMOR_FRAGMENT_TAG)
				.hide(searchFragment).commit();
	}

	/**
	 * Counts one selection only while ads are enabled. Counts 1 to 9 are only logged; the 10th
	 * calls showInterstitial and resets the count to 0, whether or not an ad was loaded.
	 */
	public void canShowInterstitialAds() {
		if (mCanShowAd) {
			// Show ad after every 10 clicks/selections

			mGlobalClickCount++;
			Log.d(TAG, "mGlobalClickCount = " + mGlobalClickCount);
			if (mGlobalClickCount >= 10) {
				showInterstitial();
				mGlobalClickCount = 0;
			}
		}
	}

	/**
	 * Creates a new InterstitialAd each time and starts loading it. onAdClosed calls back here, so
	 * after an ad is shown the next one is already loading for the following ten selections.
	 */
	private void setupAds() {
		// init iAd
		iAd = new InterstitialAd(this);
		iAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// listener for interstitial
		iAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(TAG, "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("Failed to load add : "
						+ getErrorReason(errorCode));
				Log.d(TAG, message);
			}

			@Override
			public void onAdClosed() {
				setupAds();
			}

			@Override
			public void onAdLeftApplication() {

			}
		});
		loadInterstitial();
	}

	/**
	 * Starts a load on the current iAd, with the emulator marked as a test device; setupAds must
	 * have created iAd first.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		iAd.loadAd(adRequest);
	}

	private void showInterstitial() {
		// Only a loaded ad is shown; otherwise this turn passes without an ad and is only logged.
		if (iAd.isLoaded()) {
			iAd.show();
		} else {
			Log.d(TAG, "Interstitial ad is not loaded yet");
		}
	}

	/**
	 * Maps the ad library's error codes to log text; any other code stays "unknown error".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "unknown error";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "no fill";
			break;
		}
		return errorReason;
	}
}
