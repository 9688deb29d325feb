/*
 * Stand-in for Toast's GameAnalytics SDK, which can't be had here: each call is logged under the
 * tag "GameAnalytics".
 */
package com.toast.android.analytics;

import android.content.Context;
import android.util.Log;

public class GameAnalytics {

	private static final String TAG = "GameAnalytics";

	public static int initializeSdk(Context context, String appKey, String companyId, String appVersion, boolean useLoggingUserId) {
		Log.i(TAG, "initializeSdk " + appKey + " " + companyId + " " + appVersion + " " + useLoggingUserId);
		// Returns a fixed 0 and sends nothing, unlike the real SDK.
		return 0;
	}

	public static int traceFacebookInstall(Context context, String url) {
		Log.i(TAG, "traceFacebookInstall " + url);
		return 0;
	}
}
