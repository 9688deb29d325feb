/*
 * Tests the util-package helpers on the launched activity: the update popup, a single banner, the
 * ADbrix and Facebook wrappers checked through the IGAWorks, Facebook and GameAnalytics log tags,
 * and the IGAWorks session following the activity's lifecycle. Each log list holds everything
 * logged under its tag since launch, in order.
 */
package com.valravan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.valravan.abanner.ABannerManager;
import com.valravan.magicschool.AppTestBase;
import com.valravan.magicschool.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class AUtilTest extends AppTestBase {

	@Test
	public void updatePopupOpensMarketWhenServerIsNewer() throws Exception {
		AUpdate.showUpdatePopup(m_activity);
		// The popup appears only after the stub server has answered, hence the wait; its button
		// then opens the market page of this package.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.btnAUpdate).performClick();
		assertEquals("market://details?id=com.valravan.magicschool", shadowOf(m_activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void singleBannerOpensItsTargetsWithoutTodayBox() {
		AValue.setUniqueUserID("wizard42");
		// Only the image and the second target URL are given; the empty first target opens
		// nothing, as the single started activity shows.
		ABannerManager.showABanner(m_activity, "http://banner-host.example/images/banner1.jpg", "", "http://event-host.example/t2?a=1", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.chkToday).getVisibility());
		dialog.findViewById(R.id.ibtnTarget).performClick();
		dialog.findViewById(R.id.ibtnTarget2).performClick();
		// Here the target already has a query, and kakao_id follows it after an ampersand.
		assertEquals("http://event-host.example/t2?a=1&kakao_id=wizard42", shadowOf(m_activity).getNextStartedActivity().getDataString());
		assertEquals(null, shadowOf(m_activity).getNextStartedActivity());
	}

	@Test
	public void adbrixRecordsUserPurchaseAndActivity() {
		AValue.setUniqueUserID("wizard42");
		ADbrix.initADBrix(m_activity);
		// The price string is parsed as a number and shows as 1200.0; a price such as "free"
		// throws NumberFormatException, as the last line checks.
		ADbrix.sendPurchase(m_activity, "1200", "gem_100", "order1", "Gem pack");
		ADbrix.sendCustomActivity("tutorial");
		assertEquals(Arrays.asList("startSession", "setUserId wizard42", "firstTimeExperience LoginSuccess",
				"purchase order1 gem_100 Gem pack 1200.0 0.0 x1 KR_KRW MobilePayment",
				"firstTimeExperience tutorial", "retention tutorial"), logs("IGAWorks"));
		assertThrows(NumberFormatException.class, () -> ADbrix.sendPurchase(m_activity, "free", "gem_100", "order2", "Gem pack"));
	}

	@Test
	public void facebookActivatesAppAndLogsWholePrices() {
		// A deferred link without arguments is traced, and nothing is opened.
		AppLinkData.setDeferredAppLinkData(null, Uri.parse("magicschool://open?recfrom=FB2"));
		AFacebook.initFacebook(m_activity);
		assertEquals(Arrays.asList("traceFacebookInstall magicschool://open?recfrom=FB2"), logs("GameAnalytics"));
		assertEquals(null, shadowOf(m_activity).getNextStartedActivity());
		AFacebook.sendPurchase("1200");
		// The fractional 1200.5 adds an activateApp line but no logPurchase line, while 1200 logs
		// the purchase in KRW.
		AFacebook.sendPurchase("1200.5");
		assertEquals(Arrays.asList("sdkInitialize", "setIsDebugEnabled false", "fetchDeferredAppLinkData", "activateApp sample-facebook-app-id",
				"activateApp sample-facebook-app-id", "logPurchase sample-facebook-app-id 1200 KRW", "activateApp sample-facebook-app-id"),
				logs("Facebook"));
	}

	@Test
	public void sessionFollowsMainActivity() {
		m_controller.pause().stop().destroy();
		// Logs since launch: the launch's startSession, then two endSession lines from the pause,
		// stop and destroy steps.
		assertEquals(Arrays.asList("startSession", "endSession", "endSession"), logs("IGAWorks"));
	}
}
