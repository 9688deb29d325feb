/*
 * Builds and shows an alert dialog with a fixed "Alert" title, the stored message and an OK
 * button; nothing is built until HProcManager's main-thread callback onMainThreadProc is invoked.
 */
package com.fenbedor.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.fenbedor.Manager.HProcManager;

class AlertMessageProc implements HProcManager.MainThreadProc {
	private final Context context;
	private final String message;
	
	AlertMessageProc(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void onMainThreadProc() {
		AlertDialog.Builder alert = new AlertDialog.Builder (context);
		alert.setTitle("Alert");
		alert.setMessage(message); 
		
		// The listener does nothing, but AlertDialog buttons dismiss the dialog on click anyway,
		// so OK just closes it.
		alert.setPositiveButton("OK", new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		alert.show();
	}
}
