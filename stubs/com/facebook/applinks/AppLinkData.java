/*
 * Stand-in for the Facebook SDK's deferred app links: the handler gets the link that a test's own
 * call to setDeferredAppLinkData left waiting, once, else null.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppLinkData {

	private static AppLinkData deferred = null;

	private final Bundle argumentBundle;
	private final Uri targetUri;

	private AppLinkData(Bundle argumentBundle, Uri targetUri) {
		this.argumentBundle = argumentBundle;
		this.targetUri = targetUri;
	}

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	/**
	 * Calls the handler at once, whereas the SDK fetches the link from its server on a background
	 * thread.
	 */
	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		Log.i(FacebookSdk.TAG, "fetchDeferredAppLinkData");
		AppLinkData appLinkData = deferred;
		deferred = null;
		completionHandler.onDeferredAppLinkDataFetched(appLinkData);
	}

	public static void setDeferredAppLinkData(Bundle argumentBundle, Uri targetUri) {
		deferred = new AppLinkData(argumentBundle, targetUri);
	}

	public Bundle getArgumentBundle() {
		return argumentBundle;
	}

	public Uri getTargetUri() {
		return targetUri;
	}
}
