/*
 * Starts the Facebook SDK, handles a deferred app link once it is fetched, and logs purchases in
 * KRW. initFacebook stores its context in the static mContext, which sendPurchase later reads, so
 * initFacebook must run first or sendPurchase passes a null context. The deferred-link callback
 * runs after initFacebook has returned.
 */
package com.valravan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.igaworks.IgawCommon;
import com.toast.android.analytics.GameAnalytics;

import java.math.BigDecimal;
import java.util.Currency;

public class AFacebook  {
	
	/**
	 * Written only by initFacebook and read by sendPurchase.
	 */
	static Context mContext;
	
	public static void initFacebook(final Context _context)   {
		ATrace.trace("initFacebook");
		mContext = _context;
		FacebookSdk.sdkInitialize(_context);
		FacebookSdk.setIsDebugEnabled(false);
		
		AppLinkData.fetchDeferredAppLinkData(_context,
				new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				//Process app link data
				ATrace.trace("appLinkData : " + appLinkData);
				// With a deferred link, the referral URL is reported and the link is opened as a
				// browsable view intent; a link without a native URL is only traced.
				if(appLinkData != null) {
					Bundle arguments = appLinkData.getArgumentBundle();
					String deeplink = arguments == null ? null : arguments.getString("com.facebook.platform.APPLINK_NATIVE_URL");

					if(deeplink != null) {
						IgawCommon.setReferralUrlForFacebook(_context, deeplink);

						Intent i = new Intent(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(deeplink));
						_context.startActivity(i);
					}
					// Runs for any non-null link data, even when there is no native URL. A null
					// target URI is passed as the string "null".
					GameAnalytics.traceFacebookInstall(_context, String.valueOf(appLinkData.getTargetUri()));
				}
			}
		});
		
		// The application ID comes from the manifest metadata key
		// "com.facebook.sdk.ApplicationId".
		AppEventsLogger.activateApp(_context, AKey.getApiKeyFromManifest(_context, "com.facebook.sdk.ApplicationId"));
	}
	
	public static void sendPurchase(String _price) {
		// The app is activated again on every purchase, using the context stored by initFacebook.
		AppEventsLogger.activateApp(mContext, AKey.getApiKeyFromManifest(mContext, "com.facebook.sdk.ApplicationId"));
		AppEventsLogger logger = AppEventsLogger.newLogger(mContext, AKey.getApiKeyFromManifest(mContext, "com.facebook.sdk.ApplicationId"));
		try {
			// The price is parsed as a long, so "1100" logs 1100 KRW. A decimal such as "1100.5"
			// throws here and is dropped, unlike the double parsing used for Adbrix purchases.
			logger.logPurchase(BigDecimal.valueOf(Long.parseLong(_price)),
					Currency.getInstance("KRW"));	
		} catch(NumberFormatException nf) {
			// non-numeric price: the purchase is not logged
		}
	}
}
