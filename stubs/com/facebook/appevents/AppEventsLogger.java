/*
 * Stand-in for the Facebook SDK's app events: each call is logged under the tag "Facebook".
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	private final String applicationId;

	private AppEventsLogger(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Only logs, whereas the SDK records an app-activation event.
	 */
	public static void activateApp(Context context, String applicationId) {
		Log.i(FacebookSdk.TAG, "activateApp " + applicationId);
	}

	public static AppEventsLogger newLogger(Context context, String applicationId) {
		return new AppEventsLogger(applicationId);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.i(FacebookSdk.TAG, "logPurchase " + applicationId + " " + purchaseAmount + " " + currency);
	}
}
