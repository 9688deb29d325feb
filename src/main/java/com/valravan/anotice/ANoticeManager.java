/*
 * Fetches the notices for the app's locale with a Volley POST that carries the three cp values
 * from manifest meta-data. It parses the JSON reply and, when STAT_CODE is "1", builds and shows a
 * list dialog from NOTICE_LIST. Every resource of the dialog is looked up by name in the host
 * app's package, so the app must provide the layout anotice with aNoticelistView and
 * btnCloseANotice. Network errors and bad JSON are only traced.
 */
package com.valravan.anotice;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valravan.util.AKey;
import com.valravan.util.ALocale;
import com.valravan.util.ATrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANoticeManager {

	private static RequestQueue queue = null;

	/**
	 * Asks the server for the notices of the app's locale and lists them in a dialog. Any
	 * STAT_CODE other than "1" shows nothing.
	 */
	public static void showANotice(final Context _context) {

		// Built lazily once from the application context and shared by every request.
		if (queue == null) queue = Volley.newRequestQueue(_context.getApplicationContext());
		StringRequest ANoticeRequest = new StringRequest(Request.Method.POST, "https://notice-host.example/mobile/api/get_notice.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				ATrace.trace("get_notice :" + response);

				try {
					JSONObject jObject = new JSONObject(response);
					// A reply without STAT_CODE or NOTICE_LIST throws JSONException and ends in
					// the trace below, not in a dialog.
					if (jObject.getString("STAT_CODE").equals("1")) {
						showNoticeDialog(_context, jObject.getJSONArray("NOTICE_LIST"));
					}
				} catch (JSONException e) {
					ATrace.trace("" + e);
				}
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
				params.put("locale", ALocale.getCurrentDefaultLocaleStr(_context));

				return params;
			}
		};
		queue.add(ANoticeRequest);
	}

	private static void showNoticeDialog(Context _context, JSONArray _noticeList) {

		// Each notice becomes a map whose TITLE and CONTENTS keys feed the two-line rows;
		// optString turns a missing field into an empty string.
		List<Map<String, String>> notices = new ArrayList<Map<String, String>>();
		for (int i = 0; i < _noticeList.length(); i++) {
			Map<String, String> notice = new HashMap<String, String>();
			notice.put("TITLE", _noticeList.optJSONObject(i).optString("TITLE"));
			notice.put("CONTENTS", _noticeList.optJSONObject(i).optString("CONTENTS"));
			notices.add(notice);
		}

		final Dialog anotice = new Dialog(_context);
		// Window features must be requested before setContentView.
		anotice.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getIdentifier finds the layout by name in the host package and returns 0 when there is
		// none.
		anotice.setContentView(_context.getResources().getIdentifier("anotice", "layout", _context.getPackageName()));

		ListView listView = (ListView) anotice.findViewById(_context.getResources().getIdentifier("aNoticelistView", "id", _context.getPackageName()));
		// TITLE goes to text1 and CONTENTS to text2 of the platform's two-line list row.
		listView.setAdapter(new SimpleAdapter(_context, notices, android.R.layout.simple_list_item_2,
				new String[] { "TITLE", "CONTENTS" }, new int[] { android.R.id.text1, android.R.id.text2 }));

		Button closeButton = (Button) anotice.findViewById(_context.getResources().getIdentifier("btnCloseANotice", "id", _context.getPackageName()));
		// The close button dismisses the dialog it was found in.
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				anotice.dismiss();
			}
		});

		anotice.show();
	}

}
