/*
 * Exercises the Unity plugin's static entry points: banners and notices fetched from the stub
 * server and shown as dialogs, log rows sent to the server, and SDK start-up as seen through the
 * Facebook, IGAWorks and GameAnalytics log tags. Target URLs are checked with the user ID set
 * before each test appended as kakao_id.
 */
package com.valravan.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.applinks.AppLinkData;
import com.valravan.magicschool.AppTestBase;
import com.valravan.magicschool.R;
import com.valravan.util.AValue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AvocadoSDKTest extends AppTestBase {

	@Before
	public void userId() {
		AValue.setUniqueUserID("wizard42");
	}

	// Waits for the banner dialog with its image downloaded.
	private Dialog banner() throws Exception {
		// The image comes over the network from the stub server, so the main looper runs until the
		// dialog exists and its ImageView has a drawable.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.ivABanner)).getDrawable() != null));
		return ShadowDialog.getLatestDialog();
	}

	private String tap(Dialog a_dialog, int a_nId) {
		a_dialog.findViewById(a_nId).performClick();
		// Reads and consumes the activity the click started, so each tap sees its own; a click
		// that starts nothing gives a NullPointerException.
		return shadowOf(m_activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void bannersShowInTurnOpenTargetsAndClose() throws Exception {
		AvocadoSDK_Android_Unity_Plugin.showABanner();
		Dialog dialog = banner();
		assertTrue(AvocadoSDK_Android_Unity_Plugin.checkFlagABanner());
		assertEquals("http://event-host.example/event?no=101&kakao_id=wizard42", tap(dialog, R.id.ibtnTarget));
		assertEquals("http://event-host.example/shop?no=101&kakao_id=wizard42", tap(dialog, R.id.ibtnTarget2));

		// Closing the first banner shows the next one, no=103, in the same dialog.
		dialog.findViewById(R.id.btnCloseABanner).performClick();
		assertEquals("http://event-host.example/cafe?no=103&kakao_id=wizard42", tap(dialog, R.id.ibtnTarget3));
		// With no banner left, the second close hides the dialog and clears the flag.
		dialog.findViewById(R.id.btnCloseABanner).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(AvocadoSDK_Android_Unity_Plugin.checkFlagABanner());
	}

	@Test
	public void bannerTickedTodayIsPassedOver() throws Exception {
		AvocadoSDK_Android_Unity_Plugin.showABanner();
		Dialog dialog = banner();
		((CheckBox) dialog.findViewById(R.id.chkToday)).setChecked(true);
		dialog.findViewById(R.id.btnCloseABanner).performClick();
		dialog.findViewById(R.id.btnCloseABanner).performClick();
		// Both banners are closed first; reset then drops the old dialog, so banner() waits for
		// the new one.
		ShadowDialog.reset();

		AvocadoSDK_Android_Unity_Plugin.showABanner();
		// The banner ticked for today, no=101, is passed over, so the new run opens at no=103.
		assertEquals("http://event-host.example/event?no=103&kakao_id=wizard42", tap(banner(), R.id.ibtnTarget));
	}

	@Test
	public void sendALogReachesLogServer() throws Exception {
		AvocadoSDK_Android_Unity_Plugin.sendALog("mage7", "stage_clear", "stage1", "500");
		// sendALog also makes its first argument the unique user ID, replacing wizard42.
		assertEquals("mage7", AValue.getUniqueUserID());
		// The line the stub server prints for the log row it received, which the reader thread
		// stores.
		String strRow = "ALOG {\"col_type\": \"stage_clear\", \"col_value1\": \"stage1\", \"col_value2\": \"500\", \"cp_id\": \"magicschool\", "
				+ "\"cp_key\": \"sample-cp-key\", \"cp_os\": \"android\", \"unique_user_id\": \"mage7\"}";
		assertTrue(waitFor(() -> {
			// The reader thread appends to this list, so it is read under the same lock.
			synchronized (m_serverLines) {
				return m_serverLines.contains(strRow);
			}
		}));
	}

	@Test
	public void noticeListsServerNoticesForLocale() throws Exception {
		AvocadoSDK_Android_Unity_Plugin.showANotice();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.aNoticelistView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Server maintenance", ((Map<?, ?>) list.getAdapter().getItem(0)).get("TITLE"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseANotice).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void initStartsSdksAndDeepLinkIsReported() {
		AvocadoSDK_Android_Unity_Plugin.initAvocadoSDK();
		AvocadoSDK_Android_Unity_Plugin.toastDeeLink("magicschool://open?recfrom=FRIEND7");
		assertTrue(logs("Facebook").contains("sdkInitialize"));
		assertTrue(logs("IGAWorks").contains("autoSessionTracking com.valravan.magicschool"));
		assertEquals("initializeSdk sample-toast-key YOUR_COMPANY_ID 1.0 true", logs("GameAnalytics").get(0));
		assertEquals("traceFacebookInstall magicschool://open?recfrom=FRIEND7", logs("GameAnalytics").get(1));

		// A deferred link whose arguments lack the native URL is still traced.
		AppLinkData.setDeferredAppLinkData(new Bundle(), Uri.parse("magicschool://open?recfrom=FB1"));
		AvocadoSDK_Android_Unity_Plugin.initAvocadoSDK();
		// The link is handed out once, to this second init, so its trace comes after the earlier
		// lines.
		assertEquals("traceFacebookInstall magicschool://open?recfrom=FB1", logs("GameAnalytics").get(3));
	}
}
