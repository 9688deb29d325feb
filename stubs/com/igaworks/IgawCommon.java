/*
 * Stand-in for the IGAWorks SDK, which can't be had here: each call is logged under the tag
 * "IGAWorks" with its values.
 */
package com.igaworks;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class IgawCommon {

	public static final String TAG = "IGAWorks";

	public static void startSession(Context context) {
		Log.i(TAG, "startSession");
	}

	public static void endSession() {
		Log.i(TAG, "endSession");
	}

	public static void autoSessionTracking(Application application) {
		Log.i(TAG, "autoSessionTracking " + application.getPackageName());
	}

	public static void setUserId(Context context, String userId) {
		Log.i(TAG, "setUserId " + userId);
	}

	public static void setReferralUrlForFacebook(Context context, String url) {
		Log.i(TAG, "setReferralUrlForFacebook " + url);
	}
}
