/*
 * Unity player activity whose static methods, called from Unity, set up the Facebook, IGAWorks and
 * Toast GameAnalytics SDKs and show or log through the ALog, ABanner and ANotice managers. Most of
 * these methods post their work to the UI thread of UnityPlayer.currentActivity; toastDeeLink and
 * checkFlagABanner run on the caller's thread. includeInit also fetches deferred Facebook app-link
 * data: the native URL is passed to IGAWorks as a referral, and the target URI is reported to
 * GameAnalytics.
 */
package com.valravan.unity.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valravan.abanner.ABannerManager;
import com.valravan.alog.ALogManager;
import com.valravan.anotice.ANoticeManager;
import com.valravan.util.AKey;
import com.valravan.util.ATrace;
import com.valravan.util.AValue;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.igaworks.IgawCommon;
import com.toast.android.analytics.GameAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AvocadoSDK_Android_Unity_Plugin extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/* Initialize Avocado SDK (UNITY) */
	public static void initAvocadoSDK(){
		// Initialization is posted to the UI thread of the activity Unity currently holds, not run
		// on the calling thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ATrace.trace("AvocadoSDKUnityPluginAOS.java initAvocadoSDK");
				includeInit(UnityPlayer.currentActivity);
			}
		});
	}
	
	/* Initialize Avocado SDK (ANDROID) */
	public static void includeInit(final Context mContext){
		// The Facebook SDK is initialized before fetchDeferredAppLinkData below, which relies on
		// it.
		FacebookSdk.sdkInitialize(mContext);
		// The cast assumes the application context is an Application, as it is for a running app.
		IgawCommon.autoSessionTracking((Application) mContext.getApplicationContext());
		// The analytics API key is read from manifest meta-data under the given name.
		GameAnalytics.initializeSdk(mContext, AKey.getApiKeyFromManifest(mContext, "com.toast.android.analytics.key"), "YOUR_COMPANY_ID", "1.0", true);

		AppLinkData.fetchDeferredAppLinkData(mContext, new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				ATrace.trace("appLinkData : "+appLinkData);
				// The handler can receive null when there is no deferred link, and then nothing is
				// reported.
				if (appLinkData != null) {
					ATrace.trace("String.valueOf(appLinkData.getTargetUri()) : "+ appLinkData.getTargetUri());

					// A link without an argument bundle or native URL is still reported below.
					Bundle arguments = appLinkData.getArgumentBundle();
					String uri = arguments == null ? null : arguments.getString("com.facebook.platform.APPLINK_NATIVE_URL");
					if (uri != null) {
						IgawCommon.setReferralUrlForFacebook(mContext, uri);

						Intent i = new Intent(Intent.ACTION_VIEW); 
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(uri));
					}

					// Add deep link info to GameAnalytics
					GameAnalytics.traceFacebookInstall(mContext, String.valueOf(appLinkData.getTargetUri()));
				}
			}
		});

		ATrace.trace("AvocadoSDKUnityPluginAOS.java includeInit");
	}

	/* Report deep link info to GameAnalytics (ANDROID) */
	public static void toastDeeLink( String url) {
		ATrace.trace("url : " + url);
		// The URL is reported directly on the calling thread, unlike the runOnUiThread wrappers.
		GameAnalytics.traceFacebookInstall(UnityPlayer.currentActivity, url);
	}

	public static void sendALog(final String _unique_user_id, final String _col_type, final String... _col_values){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The varargs column values are forwarded as one array, together with the user id
				// and column type.
				ALogManager.sendALog(UnityPlayer.currentActivity, _unique_user_id, _col_type, _col_values);
			}
		});
	}

	public static void showABanner(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ABannerManager.showABanner(UnityPlayer.currentActivity);
			}
		});
	}

	public static void showANotice(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ANoticeManager.showANotice(UnityPlayer.currentActivity);
			}
		});
	}

	public static boolean checkFlagABanner(){
		// The flag is read and returned on the caller's thread.
		return AValue.getFlagABanner();
	}
}
