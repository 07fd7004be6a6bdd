/*
 * Calls the data sources and SettingUtil directly and checks what they return for unknown ids,
 * repeated inserts and mixed case. Each test builds new data source objects from context(), and
 * rows written in one step show up in later queries of the same test. Only the SettingUtil test
 * calls start(), because those methods act on the activity's preferences and window.
 */
package com.rilixtech.humorultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rilixtech.humorultimate.datasource.BookmarkDataSource;
import com.rilixtech.humorultimate.datasource.CategoryDataSource;
import com.rilixtech.humorultimate.datasource.HasReadHumorDataSource;
import com.rilixtech.humorultimate.datasource.HumorDataSource;
import com.rilixtech.humorultimate.model.Bookmark;
import com.rilixtech.humorultimate.model.BookmarkedHumor;
import com.rilixtech.humorultimate.model.HasReadHumor;
import com.rilixtech.humorultimate.model.Humor;
import com.rilixtech.humorultimate.utility.SettingUtil;

import java.util.List;

import org.junit.Test;

/**
 * The rules that the user's tasks rest on: the data sources' matching and flags, and SettingUtil's
 * branches.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void dataSourcesMatchPrefixesWithinOneCategory() {
        CategoryDataSource categories = new CategoryDataSource(context());
        // A case-sensitive match would give 1 (only Animals holds a small a), so a count of 2
        // shows that the match ignores case.
        assertEquals(2, categories.getAllCategory("a").size());
        assertEquals("", categories.getCategoryName(99));

        HumorDataSource humors = new HumorDataSource(context());
        // The same word gives one match in categories 3 and 4 and none in 1, so each search stays
        // inside the given category id.
        assertEquals(1, humors.getAllHumor(3, "Homework").size());
        assertEquals(1, humors.getAllHumor(4, "Homework").size());
        assertEquals(0, humors.getAllHumor(1, "Homework").size());
        assertEquals(0, humors.getAllHumor(3, "Yesterday").size());
        assertEquals(0, humors.getAllHumorBasedOnTitleAndContent(99, "").size());
        // A missing id yields a Humor whose title is null, not null itself, so a null check on the
        // result alone does not detect it.
        assertNull(humors.getHumor(99).getTitle());
    }

    @Test
    public void readAndBookmarkRowsAreKeptOncePerHumor() {
        HasReadHumorDataSource read = new HasReadHumorDataSource(context());
        assertTrue(read.createHasReadHumor(new HasReadHumor(0, 12)) > 0);
        // Inserting the same humor id again returns 0 instead of a new row id, so there is one
        // read row per humor.
        assertEquals(0, read.createHasReadHumor(new HasReadHumor(0, 12)));
        List<Humor> school = new HumorDataSource(context()).getAllHumorBasedOnTitleAndContent(4, "");
        assertEquals(4, school.size());
        for (Humor humor : school) {
            // Only humor 12, marked above, reports read, and every other row of category 4 reports
            // unread.
            assertEquals(humor.getId() == 12, humor.isRead());
        }

        BookmarkDataSource bookmarks = new BookmarkDataSource(context());
        long id = bookmarks.createBookmark(new Bookmark(0, 12));
        assertEquals(0, bookmarks.createBookmark(new Bookmark(0, 12)));
        assertEquals(0, bookmarks.getHumorId(99));
        List<BookmarkedHumor> bookmarked = bookmarks.getAllBookmarkedHumor();
        assertEquals(1, bookmarked.size());
        assertTrue(bookmarked.get(0).isRead());
        // Deletion takes the bookmark's own row id, cast from the long that createBookmark
        // returned.
        bookmarks.deleteBookmark(new Bookmark((int) id, 12));
        assertEquals(0, count("Bookmark"));
    }

    @Test
    public void settingUtilScaleFallbackAndKeepScreenOnBranches() {
        start();
        // Colour is off so the image branch runs, and the scale value "12" picks no type, so
        // setBackground falls back to CENTER_CROP. FIT_XY is set beforehand so that a call that
        // left the scale alone would fail.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(SettingUtil.USE_COLOR_KEY, false)
                .putString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, "12").commit();
        ImageView background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        SettingUtil.setBackground(activity, background);
        assertEquals(ImageView.ScaleType.CENTER_CROP, background.getScaleType());

        SettingUtil.keepScreenOn(activity, true);
        SettingUtil.keepScreenOn(activity, false);
        assertFalse(keepsScreenOn());

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(SettingUtil.SCREEN_DEVICE_KEY, false).commit();
        // With the screen preference off, a false call leaves a FLAG_KEEP_SCREEN_ON that is
        // already set in place.
        SettingUtil.keepScreenOn(activity, false);
        assertTrue(keepsScreenOn());
    }
}
