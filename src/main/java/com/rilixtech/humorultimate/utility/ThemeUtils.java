package com.rilixtech.humorultimate.utility;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * ThemeUtils class
 * <p>for applying the theme stored under SettingUtil.THEME_KEY</p>
 */
public class ThemeUtils {

    /**
     * Set the stored theme: "0" dark, "1" light, "2" (the default) light with a dark action bar
     *
     * @param activity activity to set the theme on, before its views are made
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        // The default "2" must match the default that SettingFragment compares against.
        String theme = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SettingUtil.THEME_KEY, "2");
        if (theme.equals("0")) {
            activity.setTheme(android.R.style.Theme_Holo);
        } else if (theme.equals("1")) {
            activity.setTheme(android.R.style.Theme_Holo_Light);
        } else {
            // Any value other than "0" or "1" falls back to the default theme.
            activity.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        }
    }

    /**
     * Restart the activity so that a changed theme shows
     *
     * @param activity activity to restart
     */
    public static void applyTheme(Activity activity) {
        // The new instance gets a plain intent, so the old intent's extras are not carried over.
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }
}
