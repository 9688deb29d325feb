/*
 * Debug logging for the SDK under one fixed tag.
 */
package com.valravan.util;

import android.util.Log;

public class ATrace {

	public static void trace(String _message) {
		Log.d("AvocadoSDK", _message);
	}

}
