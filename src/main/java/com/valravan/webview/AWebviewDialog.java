/*
 * A full-screen, untitled dialog with a transparent background that hosts an AWebviewDialogControl
 * built from the same context. Click listeners and URLs are passed straight to that control.
 */
package com.valravan.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.valravan.util.AValue;

public class AWebviewDialog extends Dialog {
	
	private AWebviewDialogControl aWebviewDialogControl = null;

	public AWebviewDialog(Context context) {
		super(context);
		aWebviewDialogControl = new AWebviewDialogControl(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(aWebviewDialogControl);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	void setOnClickListener(AWebviewDialogClickListener listener) {
		aWebviewDialogControl.setOnClickListener(listener);
	}
	
	void loadUrl(String url) {
		// The URL must already contain a query string, because the user ID is joined with "&". For
		// example, "page?x=1" becomes "page?x=1&kakao_id=" followed by the ID.
		aWebviewDialogControl.loadUrl(url + "&kakao_id=" + AValue.getUniqueUserID());
	}
	
}
