/*
 * Reports the locale of the current configuration as text for server requests.
 */
package com.valravan.util;

import android.content.Context;

public class ALocale {

	/**
	 * The locale of the context's current configuration, such as ko_KR.
	 */
	public static String getCurrentDefaultLocaleStr(Context _context) {
		return _context.getResources().getConfiguration().locale.toString();
	}

}
