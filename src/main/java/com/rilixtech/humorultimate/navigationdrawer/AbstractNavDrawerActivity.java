/*
 * onCreate asks the subclass for its NavDrawerActivityConfiguration once, sets the content view,
 * and finds the drawer, list and background views by the ids it holds. The drawer list shows the
 * configured adapter. A tap goes through selectItem, which checks the row, may change the title,
 * closes the drawer and finally calls onNavItemSelected. An ActionBarDrawerToggle ties the drawer
 * to the action bar's home button. Its indicator is synced after creation, and it is told of every
 * configuration change.
 */
package com.rilixtech.humorultimate.navigationdrawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.utility.SettingUtil;

/**
 * AbstractNavDrawerActivity
 * <p>An activity with a left navigation drawer built from getNavDrawerConfiguration; a tap on
 * a drawer entry is handed to onNavItemSelected with the entry's id.</p>
 */
public abstract class AbstractNavDrawerActivity extends FragmentActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavDrawerActivityConfiguration mNavConf;

    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    protected abstract void onNavItemSelected(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The configuration is requested before setContentView, so a subclass must build it
        // without looking up any of its views.
        mNavConf = getNavDrawerConfiguration();
        setContentView(mNavConf.getMainLayout());

        mDrawerLayout = (DrawerLayout) findViewById(mNavConf.getDrawerLayoutId());
        mDrawerList = (ListView) findViewById(mNavConf.getLeftDrawerId());
        mDrawerList.setAdapter(mNavConf.getAdapter());
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // The toggle draws the configured icon and passes the drawer_open and drawer_close strings
        // as its accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mNavConf.getDrawerIcon(),
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // The background is set once, from the stored settings, when the activity is created.
        SettingUtil.setBackground(this, (ImageView) findViewById(mNavConf.getImageViewBackground()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after any saved state is restored, so the indicator matches a drawer that was
        // left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the home icon opens or closes the drawer and is consumed; every other item goes
        // to the base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void selectItem(int position) {
        // The item is read from the configured adapter, the same one the list shows, so positions
        // match. Every item must be a NavDrawerItem for the cast.
        NavDrawerItem selectedItem = (NavDrawerItem) mNavConf.getAdapter().getItem(position);

        // The list checks every tapped row in single choice mode; only a checkable one stays so.
        mDrawerList.setItemChecked(position, selectedItem.isCheckable());
        if (selectedItem.updateActionBarTitle()) {
            setTitle(selectedItem.getLabel());
        }
        mDrawerLayout.closeDrawer(mDrawerList);
        // Called last, with the item's own id rather than its position, so section rows do not
        // shift the ids.
        onNavItemSelected(selectedItem.getId());
    }
}
