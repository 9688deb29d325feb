/*
 * Asks a remote server for the latest version code. When that code exceeds the installed app's
 * versionCode, it shows a dialog that cannot be cancelled and whose button opens the app's store
 * page. A single Volley request queue is created on the first call and reused afterward. The POST
 * body carries three values read from manifest metadata. The response listener parses the body,
 * compares the two versions and builds the dialog from a layout and an id looked up by name at
 * runtime.
 */
package com.valravan.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AUpdate {
	
	/**
	 * Both version fields are static, are overwritten by each response, and are shared across
	 * calls.
	 */
	static int updateVersionCode;
	static int nowAppVersionCode;
	static RequestQueue queue = null;
	
	public static void showUpdatePopup(final Context _context) {
		
		// The application context is used because the queue is static and outlives any single
		// Activity.
		if (queue == null) queue = Volley.newRequestQueue(_context.getApplicationContext());
		
		StringRequest AUpdateRequest = new StringRequest(Request.Method.POST,
				"https://api.update-service.example/mobile/api/get_versioncode.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ATrace.trace(response);
						try {
							// The body must be a plain integer, and trim allows surrounding
							// whitespace, so " 42\n" gives 42. Anything else is traced and the
							// listener returns without showing a dialog.
							updateVersionCode = Integer.parseInt(response.trim());
						} catch (NumberFormatException e) {
							ATrace.trace(e + "");
							return;
						}
						
						nowAppVersionCode = 0;
						try {
							nowAppVersionCode = _context.getPackageManager ().getPackageInfo (_context.getPackageName (), 0).versionCode;
						} catch (PackageManager.NameNotFoundException e) {
							// If the package lookup fails, the installed version counts as 0, so
							// any nonzero server code shows the dialog.
							nowAppVersionCode = 0;
						}
						
						ATrace.trace("nowAppVersionCode : " + nowAppVersionCode + "/" + "updateVersionCode : " + updateVersionCode);
						
						// A server code of 0 means no update. With a server code of 42, an app at
						// 40 gets the dialog and an app at 42 gets none.
						if(updateVersionCode != 0) {
							if(updateVersionCode > nowAppVersionCode) {
								final Dialog aupdate = new Dialog(_context);
								aupdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
								// The layout and button are looked up by name in the host app's
								// package, so the host must provide resources named aupdate and
								// btnAUpdate.
								aupdate.setContentView(_context.getResources().getIdentifier("aupdate", "layout", _context.getPackageName()));
								// Back does not dismiss the dialog, and the button opens the store
								// without dismissing it, so the dialog stays up.
								aupdate.setCancelable(false);
								
								Button updateButton = (Button) aupdate.findViewById(_context.getResources().getIdentifier("btnAUpdate", "id", _context.getPackageName()));
								updateButton.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
										marketLaunch.setData(Uri.parse("market://details?id=" + _context.getPackageName()));
										_context.startActivity(marketLaunch);
									}
								});
								
								aupdate.show();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server errors are only traced, and no dialog is shown.
						ATrace.trace(error + "");
					}
				}
				) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these entries as form fields in the POST body.
				Map<String, String> params = new HashMap<String, String>();
				
				params.put("cp_id", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_id"));
				params.put("cp_key", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_key"));
				params.put("cp_os", AKey.getApiKeyFromManifest(_context, "com.valravan.cp_os"));
				
				return params;
			}
		};
		queue.add(AUpdateRequest);
	}
	
}
