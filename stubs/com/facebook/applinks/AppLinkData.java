/*
 * Stand-in for the Facebook SDK's deferred app links: there is no deferred link here, so the
 * handler gets null.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppLinkData {

	private final Bundle argumentBundle;
	private final Uri targetUri;

	private AppLinkData(Bundle argumentBundle, Uri targetUri) {
		this.argumentBundle = argumentBundle;
		this.targetUri = targetUri;
	}

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		Log.i(FacebookSdk.TAG, "fetchDeferredAppLinkData");
		completionHandler.onDeferredAppLinkDataFetched(null);
	}

	public Bundle getArgumentBundle() {
		return argumentBundle;
	}

	public Uri getTargetUri() {
		return targetUri;
	}
}
