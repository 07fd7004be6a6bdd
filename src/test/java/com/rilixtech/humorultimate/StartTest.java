/*
 * Starts MainActivity and checks its first screen: the drawer labels, the category names and
 * whether the ad banner shows, both online and with no active network.
 */
package com.rilixtech.humorultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.rilixtech.humorultimate.navigationdrawer.NavDrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The start: the README's start command runs {@link #firstScreen()}, which prints the first screen.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstScreen() {
        start();
        ListView drawer = list(R.id.left_drawer);
        List<String> entries = new ArrayList<String>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Drawer items hold string resource ids, so each label is resolved through the
            // activity before it is compared with English text.
            entries.add(activity.getString(((NavDrawerItem) drawer.getAdapter().getItem(i)).getLabel()));
        }
        List<String> categories = texts(list(R.id.category_list), 0);

        System.out.println("Action bar: " + activity.getActionBar().getTitle());
        System.out.println("Drawer: " + entries);
        System.out.println("Categories: " + categories);

        assertEquals(Arrays.asList("Main", "Content", "Bookmarks", "Settings", "More",
                "Rate this app", "About", "Suggestion", "Developer page"), entries);
        assertEquals(Arrays.asList("Animals", "Astronomy", "Computers", "School"), categories);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_adview).getVisibility());
    }

    @Test
    public void bannerHiddenOffline() {
        ConnectivityManager manager = (ConnectivityManager) context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before start(), so anything that checks it while the activity
        // starts already sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.content_adview).getVisibility());
    }
}
