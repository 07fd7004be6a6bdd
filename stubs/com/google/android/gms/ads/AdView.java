/* Stand-in for Google's mobile ads AdView: a plain grey placeholder bar, no ads and no network traffic. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		// Nothing is requested: the placeholder stays as it is.
	}

	public void destroy() {
		// Nothing to release: the placeholder holds no web view.
	}
}
