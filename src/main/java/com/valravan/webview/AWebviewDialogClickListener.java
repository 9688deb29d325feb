/*
 * Callback that AWebviewDialogControl calls when its close button is clicked.
 */
package com.valravan.webview;

public interface AWebviewDialogClickListener {

	void onClickClose();

}
