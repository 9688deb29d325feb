/*
 * Stand-in for IGAWorks' commerce types: the currency and payment method values that the app uses.
 */
package com.igaworks.commerce;

public class IgawCommerce {

	public enum Currency {
		KR_KRW
	}

	public enum IgawPaymentMethod {
		MobilePayment
	}
}
