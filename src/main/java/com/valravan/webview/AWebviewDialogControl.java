/*
 * A frame that inflates the awebview layout into itself and exposes only URL loading and the close
 * callback.
 */
package com.valravan.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * The view that AWebviewDialog shows: the layout "awebview", found by name, with its web view and
 * close button.
 */
public class AWebviewDialogControl extends FrameLayout {

	private WebView aWebview;
	private Button btnCloseAWebview;

	public AWebviewDialogControl(Context context) {
		super(context);
		// attachToRoot true makes the inflated layout a child of this frame, and the ids are then
		// resolved by name in the host package.
		LayoutInflater.from(context).inflate(context.getResources().getIdentifier("awebview", "layout", context.getPackageName()), this, true);
		aWebview = (WebView) findViewById(context.getResources().getIdentifier("AWebview", "id", context.getPackageName()));
		btnCloseAWebview = (Button) findViewById(context.getResources().getIdentifier("btnCloseAWebview", "id", context.getPackageName()));
	}

	public void loadUrl(String url) {
		aWebview.loadUrl(url);
	}

	/**
	 * This overload takes an AWebviewDialogClickListener, so it sets the close button's listener
	 * and leaves the frame's own click listener untouched; a later call replaces the earlier one.
	 */
	public void setOnClickListener(final AWebviewDialogClickListener listener) {
		btnCloseAWebview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClickClose();
			}
		});
	}

}
