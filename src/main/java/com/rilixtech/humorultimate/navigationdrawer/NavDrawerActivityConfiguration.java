/*
 * Holds six values that only the nested Builder sets: five resource ids and a BaseAdapter. Any
 * value left unset stays 0 or null. The Builder fills a single instance, and build returns that
 * same object, so Builder calls made after build still change it.
 */
package com.rilixtech.humorultimate.navigationdrawer;

import android.widget.BaseAdapter;

/**
 * NavDrawerActivityConfiguration
 * <p>Holds the layout, view ids, adapter and icon that AbstractNavDrawerActivity builds the
 * navigation drawer from.</p>
 */
public class NavDrawerActivityConfiguration {

    private int mainLayout;
    private int drawerLayoutId;
    private int leftDrawerId;
    /**
     * Id of the ImageView that receives the background from SettingUtil.setBackground.
     */
    private int imageViewBackground;
    private BaseAdapter adapter;
    /**
     * Drawable id handed to ActionBarDrawerToggle as the drawer indicator.
     */
    private int drawerIcon;

    public int getMainLayout() {
        return mainLayout;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public int getLeftDrawerId() {
        return leftDrawerId;
    }

    public int getImageViewBackground() {
        return imageViewBackground;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public int getDrawerIcon() {
        return drawerIcon;
    }

    public static class Builder {
        /**
         * A Builder owns exactly one configuration; build hands it out without copying.
         */
        private final NavDrawerActivityConfiguration conf = new NavDrawerActivityConfiguration();

        public Builder mainLayout(int mainLayout) {
            conf.mainLayout = mainLayout;
            return this;
        }

        public Builder drawerLayoutId(int drawerLayoutId) {
            conf.drawerLayoutId = drawerLayoutId;
            return this;
        }

        public Builder leftDrawerId(int leftDrawerId) {
            conf.leftDrawerId = leftDrawerId;
            return this;
        }

        public Builder imageViewBackground(int imageViewBackground) {
            conf.imageViewBackground = imageViewBackground;
            return this;
        }

        public Builder adapter(BaseAdapter adapter) {
            conf.adapter = adapter;
            return this;
        }

        public Builder drawerIcon(int drawerIcon) {
            conf.drawerIcon = drawerIcon;
            return this;
        }

        public NavDrawerActivityConfiguration build() {
            return conf;
        }
    }
}
