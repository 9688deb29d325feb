package com.common.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billing.util.IabHelper;
import com.fenbedor.Objects.HString;
import com.valravan.magicschool.AppTestBase;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class IABManagerTest extends AppTestBase {

	@After
	public void answerUnpaid() {
		IabHelper.setAnswerPaid(false);
	}

	@Test
	public void unpaidPurchaseReportsFailureCode() {
		AppDataManager.CallBuyItemIAB("gem_100");
		idle();
		assertEquals(Arrays.asList("<rc>" + IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED + "</rc>"), unity("OnProcessIABResult"));
	}

	@Test
	public void paidPurchaseIsReportedThenConsumed() {
		IabHelper.setAnswerPaid(true);
		AppDataManager.CallBuyItemIAB("gem_100");
		idle();
		String strReport = unity("OnProcessIABReport").get(0);
		String strResult = unity("OnProcessIABResult").get(0);
		// Order ID and token are random for each purchase, so they are read from the report and
		// only checked to be non-empty and in place.
		String strOrder = HString.ParsingXml(strReport, "orderid").ToString();
		String strToken = HString.ParsingXml(strReport, "ptoken").ToString();
		assertFalse(strOrder.isEmpty() || strToken.isEmpty());
		assertEquals("<rc>0</rc><orderid>" + strOrder + "</orderid><pid>gem_100</pid><ptoken>" + strToken + "</ptoken>", strReport);
		assertEquals(strReport + "<signature></signature>", strResult);
	}

	@Test
	public void inventoryIsQueriedOnceBillingIsReady() {
		AppDataManager.CallCheckIabInventory();
		idle();
		assertTrue(AppDataManager.shared().GetDataItem().viewAndroidMain.m_bInitIAB);
		assertEquals(Arrays.asList("startSetup"), logs("IabHelper"));

		// The first call only ran setup, as the lone startSetup line shows; this one queries, and
		// since nothing was bought, 0 are owned.
		AppDataManager.CallCheckIabInventory();
		idle();
		assertTrue(logs("IabHelper").contains("queryInventory: 0 owned"));
	}
}
