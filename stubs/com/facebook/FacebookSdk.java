/*
 * Stand-in for the Facebook SDK, which can't be had here: each call is logged under the tag
 * "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

	public static final String TAG = "Facebook";

	/**
	 * Only logs, whereas the SDK's own call sets the SDK up.
	 */
	public static void sdkInitialize(Context context) {
		Log.i(TAG, "sdkInitialize");
	}

	public static void setIsDebugEnabled(boolean enabled) {
		Log.i(TAG, "setIsDebugEnabled " + enabled);
	}
}
