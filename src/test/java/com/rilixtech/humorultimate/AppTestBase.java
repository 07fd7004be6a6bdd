/*
 * A base for Robolectric tests that drive MainActivity through its real views. start builds and
 * resumes the activity, and the helpers read rows by calling an adapter's getView. click and
 * tapDrawer fire item clicks, while openCategory and type wait for a category's loader to finish.
 * Before each test, five static fields are set to null by reflection and MainActivity's global
 * click count goes back to 0, so no test sees objects left by an earlier one.
 */
package com.rilixtech.humorultimate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.rilixtech.humorultimate.helper.DBHelper;
import com.rilixtech.humorultimate.navigationdrawer.NavDrawerItem;
import com.rilixtech.humorultimate.utility.BookmarkUtil;
import com.rilixtech.humorultimate.utility.CategoryUtil;
import com.rilixtech.humorultimate.utility.HumorUtil;
import com.rilixtech.humorultimate.utility.ReadStatusUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts MainActivity as the launcher does and acts on it as a user would. The app keeps its
 * database and data sources in static fields, which outlive the database that Robolectric closes
 * after each test, so they are cleared before each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by start; it stays null in a test that never calls it.
     */
    protected MainActivity activity;

    @Before
    public void clearStatics() throws Exception {
        // The fields are looked up by name as strings, so renaming one in the app makes this fail
        // with NoSuchFieldException.
        setStatic(DBHelper.class, "sInstance");
        setStatic(BookmarkUtil.class, "bookmarkDS");
        setStatic(CategoryUtil.class, "categoryDS");
        setStatic(HumorUtil.class, "humorDS");
        setStatic(ReadStatusUtil.class, "hasReadHumorDS");
        MainActivity.mGlobalClickCount = 0;
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target object is how a static field is set through reflection.
        field.set(null, null);
    }

    protected static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SQLiteDatabase db() {
        return DBHelper.getInstance(context()).getWritableDatabase();
    }

    protected static long count(String table) {
        return android.database.DatabaseUtils.queryNumEntries(db(), table);
    }

    protected MainActivity start() {
        // setup runs create, start, postCreate, resume and visible in order, as a real launch
        // would.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during launch before the test looks at any
        // view.
        idle();
        return activity;
    }

    protected boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loaders run on a background thread and deliver on the main looper; the looper's clock moves
     * on with the wall clock.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Tries up to 500 rounds of 10 ms, about five seconds in all. Each round sleeps so the
        // background thread can progress, then moves the looper 10 ms forward to run what it
        // posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of passing silently.
        assertTrue(condition.call());
    }

    protected ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    protected static String text(ListView list, int position, int textViewId) {
        // Builds a new row with no recycled view, so the text comes from the adapter's data rather
        // than from what is on screen.
        View row = list.getAdapter().getView(position, null, list);
        // A textViewId of 0 means the row itself is the TextView, as in simple_list_item_1 rows
        // and drawer rows.
        return ((TextView) (textViewId == 0 ? row : row.findViewById(textViewId))).getText().toString();
    }

    protected static List<String> texts(ListView list, int textViewId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list, i, textViewId));
        }
        return texts;
    }

    protected static void click(ListView list, int position) {
        // The listener receives the same position and id the list would send for a real tap on
        // that row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        // Lets any work posted by the click's handler run before the test goes on.
        idle();
    }

    /** Taps the drawer entry with this id. */
    protected void tapDrawer(int id) {
        ListView drawer = list(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Entries are matched by id rather than position, because section headers also take
            // positions.
            if (((NavDrawerItem) drawer.getAdapter().getItem(i)).getId() == id) {
                click(drawer, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + id);
    }

    protected Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the named category and waits for its humors to load. */
    protected ListView openCategory(String name) throws Exception {
        ListView categories = list(R.id.category_list);
        // Reads the names from the rows themselves and taps the first row whose text equals name.
        click(categories, texts(categories, 0).indexOf(name));
        waitForLoad();
        return list(R.id.search_specific_list);
    }

    /** Types into a category's search box and waits for the list to load. */
    protected void type(TextView box, String text) throws Exception {
        // setText fires the box's text watcher, which starts the load that waitForLoad then waits
        // on.
        box.setText(text);
        waitForLoad();
    }

    private void waitForLoad() throws Exception {
        final View progress = activity.findViewById(R.id.search_specific_progress_load);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only GONE counts as finished; a progress view that is merely INVISIBLE keeps the
                // wait going.
                return progress.getVisibility() == View.GONE;
            }
        });
    }
}
