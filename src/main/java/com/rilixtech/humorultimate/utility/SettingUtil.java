/*
 * Styles a background ImageView from the default shared preferences, either with a solid colour or
 * with a decoded image file and a chosen scale type. It can also reset those preferences to fixed
 * defaults and toggle the window's keep-screen-on flag. Each method fetches the preferences again
 * into the shared static field before reading it, so no setup call is needed and the order of
 * calls does not matter. Image paths are read from preferences and decoded through
 * FileUtil.imageFilePathToBitmap.
 */
package com.rilixtech.humorultimate.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class SettingUtil {

    /**
     * Preference keys. resetSetting writes every one of these except RESET_SETTING_KEY and
     * SCREEN_DEVICE_KEY.
     */
    public static final String THEME_KEY = "themePref";
    public static final String USE_COLOR_KEY = "useColorPref";
    public static final String BACKGROUND_COLOR_KEY = "bgColorPref";
    public static final String USE_IMAGE_KEY = "useImagePref";
    public static final String BACKGROUND_IMAGE_KEY = "bgImagePref";
    public static final String ENABLE_UTILITY_KEY = "enableUtilityPref";
    public static final String RESET_SETTING_KEY = "resetSettingPref";
    public static final String IMAGE_BACKGROUND_SCALE_KEY = "imageScaleTypePref";
    public static final String SCREEN_DEVICE_KEY = "screenDevicePref";

    /**
     * Codes matched against the scale preference, which is stored as a string and parsed. For
     * example "4" selects FIT_XY.
     */
    private static final int CENTER_CROP_SCALE = 0;
    private static final int CENTER_INSIDE_SCALE = 1;
    private static final int CENTER_SCALE = 2;
    private static final int MATRIX_SCALE = 3;
    private static final int FIT_XY_SCALE = 4;
    private static final int FIT_START_SCALE = 5;
    private static final int FIT_CENTER_SCALE = 6;
    private static final int FIT_END_SCALE = 7;

    /**
     * Overwritten by every method before it is read, so it never carries state from one call to
     * the next.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Set background based on user settings [color/image]
     *
     * @param context         application context
     * @param imageBackground image to set as a background
     */
    public static void setBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so when nothing has been saved the colour path is used.
        boolean useColor = mSharedPreferences.getBoolean(USE_COLOR_KEY, true);

        if (useColor) {
            setColorBackground(context, imageBackground);
        } else {
            setImageBackground(context, imageBackground);
        }
    }

    /**
     * To set image as a background.
     *
     * @param context         application context
     * @param imageBackground image to set as a background
     */
    private static void setImageBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        String imageFilePath = mSharedPreferences
                .getString(SettingUtil.BACKGROUND_IMAGE_KEY, "");

        // If the file cannot be opened, FileUtil logs a warning and returns null, so the view ends
        // up with no image.
        Bitmap bitmap = FileUtil.imageFilePathToBitmap(context, imageFilePath);

        imageBackground.setImageBitmap(bitmap);

        // Defaults to "0", which is centre crop. A stored value that is not an integer makes
        // parseInt throw NumberFormatException.
        int scaleValue = Integer.parseInt(mSharedPreferences.getString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, "0"));

        switch (scaleValue) {
            case CENTER_CROP_SCALE:
                imageBackground.setScaleType(ScaleType.CENTER_CROP);
                break;

            case CENTER_INSIDE_SCALE:
                imageBackground.setScaleType(ScaleType.CENTER_INSIDE);
                break;

            case CENTER_SCALE:
                imageBackground.setScaleType(ScaleType.CENTER);
                break;

            case MATRIX_SCALE:
                imageBackground.setScaleType(ScaleType.MATRIX);
                break;

            case FIT_XY_SCALE:
                imageBackground.setScaleType(ScaleType.FIT_XY);
                break;

            case FIT_START_SCALE:
                imageBackground.setScaleType(ScaleType.FIT_START);
                break;

            case FIT_CENTER_SCALE:
                imageBackground.setScaleType(ScaleType.FIT_CENTER);
                break;

            case FIT_END_SCALE:
                imageBackground.setScaleType(ScaleType.FIT_END);
                break;

            // Out-of-range codes such as 9 fall back to centre crop, the same result as code 0.
            default:
                imageBackground.setScaleType(ScaleType.CENTER_CROP);
                break;
        }
    }

    /**
     * To set background with selected color
     *
     * @param context         application context
     * @param imageBackground image to set as a background
     */
    private static void setColorBackground(Context context, ImageView imageBackground) {
        mSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // The colour must be stored as an int, as resetSetting does with putInt. White is used
        // when nothing is saved.
        int color = mSharedPreferences.getInt(SettingUtil.BACKGROUND_COLOR_KEY, Color.WHITE);
        // An image set before would cover the colour.
        imageBackground.setImageDrawable(null);
        imageBackground.setBackgroundColor(color);
    }

    /**
     * Reset the setting to the default
     *
     * @param activity selected activity
     */
    public static void resetSetting(Activity activity) {
        mSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        // The theme is stored as the string "2". commit() persists the values synchronously, so
        // they are saved before ThemeUtils.applyTheme runs.
        mSharedPreferences.edit()
                .putString(THEME_KEY, String.valueOf(2))
                .putBoolean(USE_COLOR_KEY, true)
                .putInt(BACKGROUND_COLOR_KEY, Color.WHITE)
                .putBoolean(USE_IMAGE_KEY, false)
                .putString(BACKGROUND_IMAGE_KEY, "")
                .putString(IMAGE_BACKGROUND_SCALE_KEY, "0")
                .putBoolean(ENABLE_UTILITY_KEY, false)
                .commit();
        ThemeUtils.applyTheme(activity);
    }

    /**
     * To decide whether to keep the screen turn on/off
     *
     * @param activity application activity
     */
    public static void keepScreenOn(Activity activity, boolean inStartActivty) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // With the preference on, the start activity adds the flag and other activities clear it.
        // With it off, only the start activity clears it and other activities leave the window
        // unchanged.
        boolean isTurnOn = mSharedPreferences.getBoolean(SCREEN_DEVICE_KEY, true);
        if (isTurnOn) {
            if (inStartActivty) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (inStartActivty) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
