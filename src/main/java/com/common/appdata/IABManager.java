/*
 * Wraps IabHelper so that every purchase is consumed as soon as it succeeds or turns up in the
 * inventory. Init starts setup and reports the outcome through OnInitComplete; CheckInventory and
 * BuyItem both use the helper that Init builds. Purchase results return through the host activity,
 * which passes its results to onActivityResult. After OnDestroy disposes the helper,
 * onActivityResult returns false.
 */
package com.common.appdata;

import android.app.Activity;
import android.content.Intent;

import com.android.billing.util.IabHelper;
import com.android.billing.util.IabResult;
import com.android.billing.util.Inventory;
import com.android.billing.util.Purchase;

/**
 * In-app billing through IabHelper. Every purchase is consumed as soon as it is made or found in
 * the inventory, and each step is reported to the listener.
 */
public class IABManager {

	public static final int REQUEST_CODE_PURCHASE = 10001;

	private Activity m_activity = null;
	private IABManagerListener m_listener = null;
	private IabHelper m_iabHelper = null;

	public interface IABManagerListener {
		void OnInitComplete(boolean a_bSuccess);
		void OnConsumeSuccess(Purchase purchase, IabResult result);
		void OnConsumeFailed(Purchase purchase, IabResult result);
		void OnPurchaseSuccess(Purchase purchase, IabResult result);
	}

	public void Init(Activity a_activity, String a_strPublicKey, IABManagerListener a_listener) {

		m_activity = a_activity;
		m_listener = a_listener;

		m_iabHelper = new IabHelper(a_activity, a_strPublicKey);
		m_iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				m_listener.OnInitComplete(result.isSuccess());
			}
		});

	}

	public void CheckInventory() {

		m_iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

				if (result.isSuccess()) {
					// Each owned purchase is consumed in turn, and each consume reports on its
					// own.
					for (Purchase purchase : inventory.getAllPurchases()) {
						ConsumeItem(purchase);
					}
				}
			}
		});

	}

	public void BuyItem(String a_strSku) {

		m_iabHelper.launchPurchaseFlow(m_activity, a_strSku, REQUEST_CODE_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {

			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

				if (!result.isSuccess()) {
					// A failed purchase is reported through OnConsumeFailed, with whatever
					// purchase the helper passed.
					m_listener.OnConsumeFailed(purchase, result);
					return;
				}

				// OnPurchaseSuccess comes before the consume starts, so the listener hears of the
				// purchase even if consuming then fails.
				m_listener.OnPurchaseSuccess(purchase, result);
				ConsumeItem(purchase);
			}
		}, "");

	}

	private void ConsumeItem(Purchase a_purchase) {

		m_iabHelper.consumeAsync(a_purchase, new IabHelper.OnConsumeFinishedListener() {

			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {

				if (result.isSuccess()) {
					m_listener.OnConsumeSuccess(purchase, result);
				}
				else {
					m_listener.OnConsumeFailed(purchase, result);
				}
			}
		});

	}

	public boolean onActivityResult(int a_nRequestCode, int a_nResultCode, Intent a_data) {

		// False when the helper is gone or doesn't own the request code, so the caller can offer
		// the result elsewhere.
		return m_iabHelper != null && m_iabHelper.handleActivityResult(a_nRequestCode, a_nResultCode, a_data);

	}

	public void OnDestroy() {

		if (m_iabHelper != null) {
			m_iabHelper.dispose();
			// Set to null so that onActivityResult stops forwarding after dispose.
			m_iabHelper = null;
		}

	}

}
