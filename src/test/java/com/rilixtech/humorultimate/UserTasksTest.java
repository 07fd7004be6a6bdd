/*
 * Drives MainActivity through each user task: filtering and opening categories, searching and
 * reading humors, the long-press quick actions, the bookmark list with swipe-to-delete, the
 * settings screen, the drawer's about, suggestion, rate and developer entries, and the
 * interstitial click counter. Each test calls start() and then acts through views, menu items or
 * drawer ids. Results are read back from views, toasts, started intents, preferences and table row
 * counts. The helpers read a row's icon resource, unwrap a share's chooser intent and pick an item
 * in a settings dialog. Tests that seed rows through BookmarkUtil or ReadStatusUtil do so before
 * start(), so the screens load them.
 */
package com.rilixtech.humorultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.rilixtech.humorultimate.utility.BookmarkUtil;
import com.rilixtech.humorultimate.utility.ReadStatusUtil;
import com.rilixtech.humorultimate.utility.SettingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test for each task a user does with the app, each from MainActivity as a user reaches it.
 */
public class UserTasksTest extends AppTestBase {

    private static final String PRINTER = "Printer Mood Swings";
    /**
     * The text shared and copied for a humor is its title, a newline, then its body, and the
     * quick-action checks compare against this exact string.
     */
    private static final String PRINTER_TEXT = PRINTER + "\nYesterday my printer refused to print"
            + " because it was out of cyan. I was printing a black and white shopping list.";

    private TextView textView(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Builds the row view anew through the adapter, so the icon reflects the data at call time,
     * and returns the resource id its drawable was created from.
     */
    private static int icon(ListView list, int position, int imageViewId) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Share actions wrap their send intent in a chooser, so this checks the wrapper and returns
     * the inner intent. Each call takes the next started activity off the shadow's queue.
     */
    private Intent sentText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens a setting's list dialog with its button, clicks an item in the newest alert dialog,
     * then calls idle() so the choice is applied before any assertion.
     */
    private void choose(int settingButton, int position) {
        activity.findViewById(settingButton).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle();
    }

    @Test
    public void categoriesFilterAndOpen() throws Exception {
        start();
        textView(R.id.category_searchbox_edit).setText("As");
        // Of the four categories, only Astronomy starts with "As".
        assertEquals(Arrays.asList("Astronomy"), texts(list(R.id.category_list), 0));
        ListView humors = openCategory("Astronomy");

        assertEquals("Astronomy", textView(R.id.search_specific_title).getText().toString());
        assertEquals(4, humors.getAdapter().getCount());
        // Opening a category hides the category fragment rather than removing it.
        assertTrue(fragment(MainActivity.CATEGORY_FRAGMENT_TAG).isHidden());
    }

    @Test
    public void humorSearchByTitleAndContent() throws Exception {
        start();
        ListView humors = openCategory("Computers");
        TextView box = textView(R.id.search_specific_searchbox_edit);

        type(box, "Wire");
        assertEquals(Arrays.asList("Wireless Mouse Worries"), texts(humors, R.id.search_item_title));
        // The printer joke's title lacks "yesterday" while its body starts with "Yesterday", so
        // this match shows that the search covers body text and ignores case.
        type(box, "yesterday");
        assertEquals(Arrays.asList(PRINTER), texts(humors, R.id.search_item_title));
        type(box, "Zz");
        // When nothing matches, the list is hidden rather than shown empty.
        assertEquals(View.GONE, humors.getVisibility());
    }

    @Test
    public void readingRecordsReadAndZoomStopsAtLimits() throws Exception {
        start();
        ListView humors = openCategory("Animals");
        // Rows are found by title, and the same position is reused after reopening, which relies
        // on the list order staying the same.
        int position = texts(humors, R.id.search_item_title).indexOf("The Slow Snail");
        assertEquals(R.drawable.ic_not_read, icon(humors, position, R.id.search_item_read));
        click(humors, position);

        TextView title = textView(R.id.humor_title);
        assertEquals("The Slow Snail", title.getText().toString());
        assertTrue(textView(R.id.humor_text).getText().toString().startsWith("A "));
        assertTrue(keepsScreenOn());
        // The check right after commit shows that the screen reacts to the preference with no
        // further call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(SettingUtil.SCREEN_DEVICE_KEY, false).commit();
        assertFalse(keepsScreenOn());

        ViewGroup zoom = (ViewGroup) activity.findViewById(R.id.humor_zoom_control_text);
        // Child 1 enlarges the text and child 0 shrinks it. Thirty clicks up and forty down are
        // more than each end needs, so the sizes reached are the limits, 40 sp and 12 sp.
        for (int i = 0; i < 30; i++) {
            zoom.getChildAt(1).performClick();
        }
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels, so dividing by scaledDensity turns it back into sp.
        assertEquals(40f, title.getTextSize() / scaledDensity, 0.01f);
        for (int i = 0; i < 40; i++) {
            zoom.getChildAt(0).performClick();
        }
        assertEquals(12f, title.getTextSize() / scaledDensity, 0.01f);

        // Two back presses leave the humor and then the list. Reopening builds the list again, so
        // its icon reflects the stored read row.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        humors = openCategory("Animals");
        assertEquals(R.drawable.ic_read, icon(humors, position, R.id.search_item_read));
    }

    private View quickAction(ListView humors, String title, int entry) {
        int position = texts(humors, R.id.search_item_title).indexOf(title);
        // The long-click listener is called directly with a freshly built row view, and the
        // position doubles as the row id.
        humors.getOnItemLongClickListener().onItemLongClick(humors,
                humors.getAdapter().getView(position, null, humors), position, position);
        PopupWindow popup = shadowOf(context()).getLatestPopupWindow();
        // The popup holds three entries, used below as 0 bookmark, 1 share and 2 copy.
        assertEquals(3, ((ViewGroup) popup.getContentView()).getChildCount());
        return ((ViewGroup) popup.getContentView()).getChildAt(entry);
    }

    @Test
    public void quickActionsBookmarkShareCopy() throws Exception {
        start();
        ListView humors = openCategory("Computers");

        quickAction(humors, PRINTER, 0).performClick();
        assertEquals(PRINTER + " bookmarked", ShadowToast.getTextOfLatestToast());
        quickAction(humors, PRINTER, 0).performClick();
        // A second bookmark of the same humor still leaves one row.
        assertEquals(1, count("Bookmark"));

        quickAction(humors, PRINTER, 1).performClick();
        assertEquals(PRINTER_TEXT, sentText().getStringExtra(Intent.EXTRA_TEXT));

        quickAction(humors, PRINTER, 2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PRINTER_TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bookmarksListOpenAndDelete() throws Exception {
        BookmarkUtil.bookmarkHumor(context(), 1);
        BookmarkUtil.bookmarkHumor(context(), 5);
        // Seeded before start(): humor 1 is bookmarked and unread, humor 5 is bookmarked and read.
        ReadStatusUtil.humorIsRead(context(), 5);
        start();
        // Each drawer id opens the screen the tests then check: 104 bookmarks, 105 settings, 102
        // content, 205 rate, 206 about, 207 suggestion, 208 developer page.
        tapDrawer(104);
        final ListView bookmarks = list(R.id.bookmark_listview);
        // The adapter can appear or fill after tapDrawer returns, so the test polls until both
        // rows are there.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bookmarks.getAdapter() != null && bookmarks.getAdapter().getCount() == 2;
            }
        });
        assertEquals(Arrays.asList("The Polite Penguin", "Moon Diet Plan"),
                texts(bookmarks, R.id.bookmark_item_title));
        assertEquals(R.drawable.ic_not_read, icon(bookmarks, 0, R.id.bookmark_item_read));
        assertEquals(R.drawable.ic_read, icon(bookmarks, 1, R.id.bookmark_item_read));

        click(bookmarks, 1);
        assertEquals("Moon Diet Plan", textView(R.id.humor_title).getText().toString());
        activity.onBackPressed();
        idle();

        ((ContextualUndoAdapter) bookmarks.getAdapter()).swipeViewAtPosition(0);
        // Swiping only shows the undo bar, and the row stays in the table until the bar runs out.
        idle();
        assertEquals(2, count("Bookmark"));
        // The undo bar counts its 3 s down by the wall clock.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return count("Bookmark") == 1;
            }
        });
        // Bookmark row 2, holding humor 5, survives, so the swipe at position 0 removed row 1.
        assertEquals(5, BookmarkUtil.getHumorId(context(), 2));
    }

    @Test
    public void menuSharesStoreLinkAndOpensBookmarks() {
        start();
        // The share text is the app's store page link with its package name as the id.
        shadowOf(activity).clickMenuItem(R.id.global_action_share);
        assertEquals("https://play.google.com/store/apps/details?id=com.rilixtech.humorultimate",
                sentText().getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.global_action_bookmark);
        idle();
        // The bookmark menu item shows the bookmark fragment and only hides the category fragment.
        assertTrue(fragment(MainActivity.BOOKMARK_FRAGMENT_TAG).isVisible());
        assertTrue(fragment(MainActivity.CATEGORY_FRAGMENT_TAG).isHidden());
    }

    @Test
    public void settingsBackgroundScreenThemeAndReset() throws Exception {
        start();
        tapDrawer(105);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        ImageView background = (ImageView) activity.findViewById(R.id.iv_background);

        // A small PNG is written to app storage so that the picker's result points at a real file.
        File image = new File(activity.getFilesDir(), "background.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.findViewById(R.id.setting_image).performClick();
        // No picker runs, so its intent is taken from the shadow and answered by hand. The app
        // then stores the file path and shows the image.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        assertEquals(image.getPath(), preferences.getString(SettingUtil.BACKGROUND_IMAGE_KEY, null));
        assertNotNull(background.getDrawable());
        choose(R.id.setting_scale, 4);
        assertEquals(ImageView.ScaleType.FIT_XY, background.getScaleType());

        // Choosing a colour paints the background and clears the image drawable, so colour and
        // image don't show together.
        choose(R.id.setting_color, 2);
        assertEquals(0xFF87CEEB, ((ColorDrawable) background.getBackground()).getColor());
        assertNull(background.getDrawable());

        activity.findViewById(R.id.setting_screen_on).performClick();
        // The screen-on button stores false for that preference.
        assertFalse(preferences.getBoolean(SettingUtil.SCREEN_DEVICE_KEY, true));

        // Picking a theme finishes the activity and starts MainActivity again, so the theme is
        // applied to a new instance.
        choose(R.id.setting_theme, 0);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The drawer's background is the theme's colour, black in the dark theme.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(0xFF000000, ((ColorDrawable) restarted.findViewById(R.id.left_drawer).getBackground()).getColor());

        // Reset turns colour back on, empties the image path, sets theme "2" and again starts a
        // new activity.
        activity.findViewById(R.id.setting_reset).performClick();
        assertTrue(preferences.getBoolean(SettingUtil.USE_COLOR_KEY, false));
        assertEquals("", preferences.getString(SettingUtil.BACKGROUND_IMAGE_KEY, null));
        assertEquals("2", preferences.getString(SettingUtil.THEME_KEY, null));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutOpens() {
        start();
        tapDrawer(206);
        assertTrue(((DialogFragment) fragment(MainActivity.ABOUT_FRAGMENT_TAG)).getDialog().isShowing());
    }

    @Test
    public void suggestionRefusesEmptyAndMailsText() {
        start();
        tapDrawer(207);
        DialogFragment suggestion = (DialogFragment) fragment(MainActivity.SUGGESTION_FRAGMENT_TAG);
        View send = suggestion.getDialog().findViewById(R.id.suggestion_send);

        // An empty suggestion only shows a toast and starts no activity.
        send.performClick();
        assertEquals("Please write a suggestion first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) suggestion.getDialog().findViewById(R.id.suggestion_text)).setText("More cat jokes");
        send.performClick();
        // The mail intent carries the address in its mailto data and the typed text as EXTRA_TEXT.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:suggestion@example.com", mail.getDataString());
        assertEquals("More cat jokes", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndDeveloperPageOpenTheStore() {
        start();
        tapDrawer(205);
        // Rate opens the app's own store page, while the developer entry opens a store search for
        // the publisher.
        assertEquals("market://details?id=com.rilixtech.humorultimate",
                shadowOf(activity).getNextStartedActivity().getDataString());
        tapDrawer(208);
        assertEquals("market://search?q=pub:Rilixtech",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app both are told, not crashed.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapDrawer(205);
        assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
        // The toast is reset between taps so that the second check can't pass on the first toast.
        ShadowToast.reset();
        tapDrawer(208);
        assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentAndSettingsLeaveNoOpenList() throws Exception {
        start();
        click(openCategory("Animals"), 0);
        tapDrawer(102);
        // Content removes the open category list and humor fragments instead of hiding them, and
        // the category list shows again.
        assertNull(fragment(MainActivity.CATEGORY_SEARCH_FRAGMENT_TAG));
        assertNull(fragment(MainActivity.HUMOR_FRAGMENT_TAG));
        assertTrue(fragment(MainActivity.CATEGORY_FRAGMENT_TAG).isVisible());

        click(openCategory("Animals"), 0);
        tapDrawer(105);
        // Settings likewise removes the open category list before it shows.
        assertNull(fragment(MainActivity.CATEGORY_SEARCH_FRAGMENT_TAG));
        assertTrue(fragment(MainActivity.SETTING_FRAGMENT_TAG).isVisible());
    }

    @Test
    public void interstitialOnEveryTenthSelection() throws Exception {
        start();
        for (int i = 1; i <= 10; i++) {
            click(list(R.id.category_list), 0);
            // mGlobalClickCount is static and rises with each category selection, returning to 0
            // on the tenth: i % 10 expects 1 to 9, then 0.
            assertEquals(i % 10, MainActivity.mGlobalClickCount);
            // Back closes the opened category so that the next click lands on the category list
            // again.
            activity.onBackPressed();
            idle();
        }
    }
}
