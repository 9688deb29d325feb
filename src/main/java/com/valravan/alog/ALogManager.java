/*
 * Sends analytics rows to a fixed log endpoint with Volley. sendALog records the user ID in AValue
 * and then queues a form POST. Volley gathers its fields from getParams: the three cp values read
 * from manifest meta-data by AKey, the user ID, the type and the numbered values. Responses and
 * errors are only traced.
 */
package com.valravan.alog;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valravan.util.AKey;
import com.valravan.util.ATrace;
import com.valravan.util.AValue;

import java.util.HashMap;
import java.util.Map;

public class ALogManager {

	private static RequestQueue queue = null;

	/**
	 * Keeps the user ID in AValue and posts one log row: the type and each value as col_value1,
	 * col_value2 and so on.
	 */
	public static void sendALog(final Context _context, final String _unique_user_id, final String _col_type, final String... _col_values) {

		AValue.setUniqueUserID(_unique_user_id);

		// One queue is shared by all calls and is built lazily from the application context, so it
		// holds no activity.
		if (queue == null) queue = Volley.newRequestQueue(_context.getApplicationContext());
		StringRequest ALogRequest = new StringRequest(Request.Method.POST, "https://log-host.example/mobile/api/set_alog.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ATrace.trace("set_alog :" + response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ATrace.trace("" + error);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();

				params.put("cp_id", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_id"));
				params.put("cp_key", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_key"));
				params.put("cp_os", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_os"));
				params.put("unique_user_id", _unique_user_id);
				params.put("col_type", _col_type);
				// Fields are numbered from 1: the values ("lv", "5") become col_value1=lv and
				// col_value2=5, and with no values only col_type is sent.
				for (int i = 0; i < _col_values.length; i++) {
					params.put("col_value" + (i + 1), _col_values[i]);
				}

				return params;
			}
		};
		queue.add(ALogRequest);
	}

}
