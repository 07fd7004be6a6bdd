/* Stand-in for the RateThisApp library: counts starts and asks once in a while to rate the app on the market. */
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class RateThisApp {

	private static final String PREFS = "RateThisApp";
	private static final String KEY_COUNT = "launch_count";
	private static final String KEY_FIRST = "first_start_time";
	private static final String KEY_OPT_OUT = "opt_out";

	private static final int LAUNCH_THRESHOLD = 10;
	private static final int DAYS_THRESHOLD = 7;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private RateThisApp() {
	}

	public static void onStart(Context context) {
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getLong(KEY_FIRST, 0) == 0) {
			editor.putLong(KEY_FIRST, System.currentTimeMillis());
		}
		editor.putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1);
		editor.apply();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getBoolean(KEY_OPT_OUT, false)) {
			return;
		}
		long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST, System.currentTimeMillis())) / DAY_MILLIS;
		if (prefs.getInt(KEY_COUNT, 0) < LAUNCH_THRESHOLD && days < DAYS_THRESHOLD) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName()));
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(context, "No store app found", Toast.LENGTH_SHORT).show();
						}
						prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs(context).edit().putInt(KEY_COUNT, 0)
								.putLong(KEY_FIRST, System.currentTimeMillis()).apply();
					}
				})
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.show();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
