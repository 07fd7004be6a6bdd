/* Stand-in for Google's mobile ads AdRequest: holds nothing; only the constants and the builder callers use. */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			// Test devices mean nothing without an ad service.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
