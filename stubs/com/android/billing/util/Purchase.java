/*
 * Stand-in for the in-app billing helper's Purchase: what the stand-in IabHelper's paid flow
 * makes.
 */
package com.android.billing.util;

public class Purchase {

	private final String orderId;
	private final String sku;
	private final String token;
	private final String signature;

	/**
	 * Takes the fields as given, whereas the helper's Purchase parses them from the purchase JSON.
	 */
	public Purchase(String orderId, String sku, String token, String signature) {
		this.orderId = orderId;
		this.sku = sku;
		this.token = token;
		this.signature = signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getSignature() {
		return signature;
	}
}
