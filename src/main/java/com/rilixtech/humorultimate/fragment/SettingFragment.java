/*
 * Writes each setting to the default SharedPreferences and then applies it. A theme change
 * restarts the activity through ThemeUtils, and a background change redraws the activity's
 * iv_background through SettingUtil.setBackground. Theme, colour and scale share one list dialog
 * in choose, and the chosen position reaches onChosen with the id of the button that opened the
 * dialog. The image comes back from a picker in onActivityResult. useImage is the only place that
 * writes the two background flags, and it also keeps the use-image check box in step with them.
 */
package com.rilixtech.humorultimate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.rilixtech.humorultimate.R;
import com.rilixtech.humorultimate.utility.FileUtil;
import com.rilixtech.humorultimate.utility.SettingUtil;
import com.rilixtech.humorultimate.utility.ThemeUtils;

/**
 * Sets the preferences that SettingUtil and ThemeUtils read: theme, colour or image background
 * and its scale, keep screen on, and a reset to the defaults.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private SharedPreferences mSharedPreferences;

    /**
     * Kept as a field so useImage can tick or untick the box when a colour, scale or image choice
     * switches the background kind.
     */
    private CheckBox mUseImageCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // All five buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        int[] buttonIds = {R.id.setting_theme, R.id.setting_color, R.id.setting_image,
                R.id.setting_scale, R.id.setting_reset};
        for (int id : buttonIds) {
            rootView.findViewById(id).setOnClickListener(this);
        }

        mUseImageCheck = (CheckBox) rootView.findViewById(R.id.setting_use_image);
        // The box is set from the stored flag (false when unset) before its listener is attached,
        // so this first setChecked does not call useImage.
        mUseImageCheck.setChecked(mSharedPreferences.getBoolean(SettingUtil.USE_IMAGE_KEY, false));
        mUseImageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // useImage itself checks the box after storing, and then there is nothing to do.
                if (isChecked != mSharedPreferences.getBoolean(SettingUtil.USE_IMAGE_KEY, false)) {
                    useImage(isChecked);
                }
            }
        });

        CheckBox screenOnCheck = (CheckBox) rootView.findViewById(R.id.setting_screen_on);
        // Keep-screen-on counts as true when the key has never been stored.
        screenOnCheck.setChecked(mSharedPreferences.getBoolean(SettingUtil.SCREEN_DEVICE_KEY, true));
        screenOnCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously before returning, unlike apply.
                mSharedPreferences.edit().putBoolean(SettingUtil.SCREEN_DEVICE_KEY, isChecked).commit();
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_theme:
                // The button's own id is passed along so the dialog's callback knows which setting
                // was chosen.
                choose(v.getId(), R.string.setting_theme, R.array.theme_names);
                break;
            case R.id.setting_color:
                choose(v.getId(), R.string.setting_color, R.array.color_names);
                break;
            case R.id.setting_scale:
                choose(v.getId(), R.string.setting_scale, R.array.scale_names);
                break;
            case R.id.setting_image:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                break;
            case R.id.setting_reset:
                SettingUtil.resetSetting(getActivity());
                break;
        }
    }

    /**
     * Shows the choices of a setting; the chosen position is what gets stored.
     */
    private void choose(final int settingId, int title, int choices) {
        // A list dialog built with setItems closes on a tap and passes the tapped index as which.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onChosen(settingId, which);
                    }
                })
                .show();
    }

    private void onChosen(int settingId, int which) {
        switch (settingId) {
            case R.id.setting_theme:
                // The position is stored as a string: the first, second and third entries become
                // "0", "1" and "2". These are the values ThemeUtils.onActivityCreateSetTheme
                // compares, and the "2" default matches its default.
                String theme = String.valueOf(which);
                // Choosing the theme already stored does nothing. Any other choice restarts the
                // activity, since a theme is set only while the activity is being created.
                if (!theme.equals(mSharedPreferences.getString(SettingUtil.THEME_KEY, "2"))) {
                    mSharedPreferences.edit().putString(SettingUtil.THEME_KEY, theme).commit();
                    ThemeUtils.applyTheme(getActivity());
                }
                break;
            case R.id.setting_color:
                // color_values is read at the same index as the tapped color_names entry, so both
                // arrays must list their entries in the same order. An index with no colour falls
                // back to white.
                TypedArray colors = getResources().obtainTypedArray(R.array.color_values);
                mSharedPreferences.edit()
                        .putInt(SettingUtil.BACKGROUND_COLOR_KEY, colors.getColor(which, Color.WHITE))
                        .commit();
                // A TypedArray must be recycled once its value has been read.
                colors.recycle();
                // Choosing a colour also switches the background to colour mode and redraws it.
                useImage(false);
                break;
            case R.id.setting_scale:
                // Like the theme, the scale is stored as its position string; the third entry is
                // stored as "2". Choosing a scale then switches the background to image mode.
                mSharedPreferences.edit()
                        .putString(SettingUtil.IMAGE_BACKGROUND_SCALE_KEY, String.valueOf(which))
                        .commit();
                useImage(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves every setting as it was.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // What is stored is the file path that FileUtil derives from the returned content URI,
            // not the URI itself.
            mSharedPreferences.edit()
                    .putString(SettingUtil.BACKGROUND_IMAGE_KEY,
                            FileUtil.uriToFilePath(getActivity(), data.getData().toString()))
                    .commit();
            useImage(true);
        }
    }

    /**
     * Stores the background kind, USE_IMAGE_KEY kept the opposite of USE_COLOR_KEY, and shows the
     * background at once.
     */
    private void useImage(boolean useImage) {
        // Both flags are written in one edit and one commit, so USE_COLOR_KEY is stored as the
        // opposite of USE_IMAGE_KEY.
        mSharedPreferences.edit()
                .putBoolean(SettingUtil.USE_IMAGE_KEY, useImage)
                .putBoolean(SettingUtil.USE_COLOR_KEY, !useImage)
                .commit();
        // If the state changes, setChecked fires the box's listener. The listener finds the stored
        // flag already equal and returns without calling useImage again.
        mUseImageCheck.setChecked(useImage);
        // The view is looked up in the host activity's layout by the iv_background id, and it is
        // redrawn from the preferences just stored.
        SettingUtil.setBackground(getActivity(),
                (ImageView) getActivity().findViewById(R.id.iv_background));
    }
}
