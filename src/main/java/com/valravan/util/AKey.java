/*
 * Reads application meta-data values by name.
 */
package com.valravan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AKey {

	/**
	 * The value of the application's <meta-data> named _name, or "" where there is none.
	 */
	public static String getApiKeyFromManifest(Context _context, String _name) {
		try {
			ApplicationInfo appInfo = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns any value type into text, so an integer entry 7 gives "7".
			if (appInfo.metaData != null && appInfo.metaData.get(_name) != null) {
				return String.valueOf(appInfo.metaData.get(_name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Failing to find the app's own package is traced and also ends in "".
			ATrace.trace(e + "");
		}
		return "";
	}

}
