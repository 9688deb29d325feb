package com.valravan.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.valravan.util.AValue;

public class AWebviewDialog extends Dialog {
	
	private AWebviewDialogControl aWebviewDialog = null;

	public AWebviewDialog(Context context) {
		super(context);
		aWebviewDialog = new AWebviewDialogControl(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(aWebviewDialog);
		// -1 is MATCH_PARENT and 1024 is FLAG_FULLSCREEN, and the window background is made
		// transparent.
		getWindow().setLayout(-1, -1);
		getWindow().setFlags(1024, 1024);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
	
	void setOnClickListener(AWebviewDialogClickListener listener) {
		aWebviewDialog.setOnClickListener(listener);
	}
	
	void loadUrl(String url) {
		// The user id is joined with "&", so url must already carry a query string.
		aWebviewDialog.loadUrl(url + "&kakao_id=" + AValue.getUniqueUserID());
	}
	
}
