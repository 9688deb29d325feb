/*
 * Stand-in for Google Play services' ConnectionResult, for the sign-in stand-in in
 * com.google.android.gms.common.api.GoogleApiClient: a status code and, where there is one, the
 * screen that resolves it.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {

	public static final int SIGN_IN_REQUIRED = 4;

	private final int statusCode;
	private final Intent resolution;

	public ConnectionResult(int statusCode, Intent resolution) {
		this.statusCode = statusCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return statusCode;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		// Starts the Intent directly, whereas Play services sends a PendingIntent and can throw
		// SendIntentException.
		activity.startActivityForResult(resolution, requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + resolution + "}";
	}
}
