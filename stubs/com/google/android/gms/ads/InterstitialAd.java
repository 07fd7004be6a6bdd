/* Stand-in for Google's mobile ads InterstitialAd: "loads" at once and closes as soon as it is shown, no network traffic. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		// No ad service to identify the unit to.
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Nothing is displayed: the ad counts as shown and closed right away.
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
