/*
 * Shows AWebviewDialog on the test activity, checks that the WebView loads the URL with the user
 * ID appended as kakao_id, and checks that the close button calls the listener that was set.
 */
package com.valravan.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valravan.magicschool.AppTestBase;
import com.valravan.magicschool.R;
import com.valravan.util.AValue;

import org.junit.Test;

public class AWebviewDialogTest extends AppTestBase {

	@Test
	public void showsUrlWithUserIdAndCloseCallsListener() {
		AValue.setUniqueUserID("wizard42");
		// A one-element array lets the lambda record the close.
		final boolean[] closed = { false };
		AWebviewDialog dialog = new AWebviewDialog(m_activity);
		dialog.setOnClickListener(() -> closed[0] = true);
		dialog.show();
		dialog.loadUrl("http://event-host.example/board?no=1");
		WebView webView = (WebView) dialog.findViewById(R.id.AWebview);
		assertEquals("http://event-host.example/board?no=1&kakao_id=wizard42", shadowOf(webView).getLastLoadedUrl());
		dialog.findViewById(R.id.btnCloseAWebview).performClick();
		assertTrue(closed[0]);
	}
}
