/*
 * Shows long toasts with one context that Init keeps statically, so Init must run before
 * ShowToastLong.
 */
package com.fenbedor.Objects;

import android.content.Context;
import android.widget.Toast;

public class HToast {

	private static Context m_context = null;

	public static void Init(Context a_context) {

		m_context = a_context;

	}

	public static void ShowToastLong(String a_strMessage) {

		Toast.makeText(m_context, a_strMessage, Toast.LENGTH_LONG).show();

	}

}
